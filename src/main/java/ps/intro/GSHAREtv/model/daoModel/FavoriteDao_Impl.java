/*
 * Implements FavoriteDao on a Room database for the TFavorite table. The constructor builds
 * reusable statements once: insert, delete and update adapters that bind entity fields by
 * position, plus shared delete statements. Each write method wraps one of these in a transaction
 * that commits only if no exception escapes. Reads bind their arguments into a pooled query, walk
 * the cursor, and rebuild TFavorite objects through the five-argument constructor before setting
 * the key. Every method first asserts it is not inside a suspending transaction, and finally
 * blocks release cursors and statements even when a query fails.
 */
package ps.intro.GSHAREtv.model.daoModel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ps.intro.GSHAREtv.model.TFavorite;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl extends FavoriteDao {
  // The database that every adapter and statement below is bound to; all transactions in this
  // class begin and end on it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TFavorite> __insertionAdapterOfTFavorite;

  public final EntityDeletionOrUpdateAdapter<TFavorite> __deletionAdapterOfTFavorite;

  public final EntityDeletionOrUpdateAdapter<TFavorite> __updateAdapterOfTFavorite;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteByTypeAndItemId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFavorite;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTFavorite = new EntityInsertionAdapter<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE replaces a row that clashes on a unique key instead of raising an error.
        // nullif(?, 0) stores a key of 0 as NULL, which lets SQLite choose the key when the column
        // is the integer primary key. A new TFavorite with iPkiId 0 gets the next key, while one
        // with iPkiId 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `TFavorite` (`iPkiId`,`iItemId`,`sTitle`,`sImage`,`sUrl`,`iType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TFavorite value) {
        // Parameter positions must match the column list in createQuery: 1 is the key, 2 the item
        // id, 3 to 5 the text fields, and 6 the type.
        stmt.bindLong(1, value.iPkiId);
        stmt.bindLong(2, value.iItemId);
        // Null text is bound with bindNull because bindString does not accept null.
        if (value.sTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sTitle);
        }
        if (value.sImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sImage);
        }
        if (value.sUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sUrl);
        }
        stmt.bindLong(6, value.iType);
      }
    };
    this.__deletionAdapterOfTFavorite = new EntityDeletionOrUpdateAdapter<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // Only the key is matched, so the entity passed in must carry the iPkiId read back from
        // the table; its other fields are ignored.
        return "DELETE FROM `TFavorite` WHERE `iPkiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TFavorite value) {
        stmt.bindLong(1, value.iPkiId);
      }
    };
    this.__updateAdapterOfTFavorite = new EntityDeletionOrUpdateAdapter<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // On a constraint violation, OR ABORT undoes this statement and throws. That skips
        // setTransactionSuccessful, so the caller's transaction rolls back. The key is bound
        // twice: parameter 1 rewrites it and parameter 7 selects the row.
        return "UPDATE OR ABORT `TFavorite` SET `iPkiId` = ?,`iItemId` = ?,`sTitle` = ?,`sImage` = ?,`sUrl` = ?,`iType` = ? WHERE `iPkiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TFavorite value) {
        stmt.bindLong(1, value.iPkiId);
        stmt.bindLong(2, value.iItemId);
        if (value.sTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sTitle);
        }
        if (value.sImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sImage);
        }
        if (value.sUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sUrl);
        }
        stmt.bindLong(6, value.iType);
        // If no row has this key, nothing is updated and no error is raised.
        stmt.bindLong(7, value.iPkiId);
      }
    };
    this.__preparedStmtOfDeleteFavoriteByTypeAndItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A shared statement is compiled once and handed out by acquire, and each acquire must be
        // paired with release.
        final String _query = "DELETE  FROM TFavorite where iType=? and iItemId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM TFavorite";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TFavorite... Favorite) {
    // Throws at once if called inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is written in one transaction, so either every row is stored or, after an
      // exception, none is.
      __insertionAdapterOfTFavorite.insert(Favorite);
      // Without this call endTransaction rolls back, and it is reached only if the insert threw
      // nothing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TFavorite Favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTFavorite.insert(Favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TFavorite... Favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple applies the update to each element in order, and the count of changed rows
      // it returns is discarded.
      __updateAdapterOfTFavorite.handleMultiple(Favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TFavorite Favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTFavorite.handle(Favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TFavorite... Favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTFavorite.handleMultiple(Favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TFavorite Favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTFavorite.handle(Favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteFavoriteByTypeAndItemId(final int iType, final int iItemId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins, and the finally block releases the
    // statement after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteByTypeAndItemId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, iType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, iItemId);
    __db.beginTransaction();
    try {
      // Deletes every row with this type and item id, so duplicates stored for the same pair all
      // go at once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavoriteByTypeAndItemId.release(_stmt);
    }
  }

  @Override
  public void DeleteAllFavorite() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavorite.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFavorite.release(_stmt);
    }
  }

  @Override
  public TFavorite getFavoriteByTypeAndItemId(final int iType, final int iItemId) {
    final String _sql = "SELECT * FROM TFavorite where iType=? and iItemId=?";
    // The 2 is the number of bind slots. The query object is pooled and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, iItemId);
    __db.assertNotSuspendingTransaction();
    // false keeps the live cursor instead of copying it, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and a missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfIPkiId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPkiId");
      final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
      final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
      final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
      final TFavorite _result;
      // Only the first matching row is read, so if several rows share the pair the rest are
      // ignored. With no match the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpIItemId;
        _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
        final String _tmpSTitle;
        if (_cursor.isNull(_cursorIndexOfSTitle)) {
          _tmpSTitle = null;
        } else {
          _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
        }
        final String _tmpSImage;
        if (_cursor.isNull(_cursorIndexOfSImage)) {
          _tmpSImage = null;
        } else {
          _tmpSImage = _cursor.getString(_cursorIndexOfSImage);
        }
        final String _tmpSUrl;
        if (_cursor.isNull(_cursorIndexOfSUrl)) {
          _tmpSUrl = null;
        } else {
          _tmpSUrl = _cursor.getString(_cursorIndexOfSUrl);
        }
        final int _tmpIType;
        _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        // The constructor takes no key, so iPkiId is set afterwards. Without that step the object
        // would keep key 0, and a later update or delete with it would miss the row.
        _result = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
        _result.iPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TFavorite> getAllFavoriteByType(final int iType) {
    final String _sql = "SELECT * FROM TFavorite where iType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIPkiId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPkiId");
      final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
      final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
      final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
      // The list is sized from the row count, so an empty table gives an empty list, never null.
      final List<TFavorite> _result = new ArrayList<TFavorite>(_cursor.getCount());
      // The cursor starts before the first row, so each row is visited once, in whatever order
      // SQLite returns them, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final TFavorite _item;
        final int _tmpIItemId;
        _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
        final String _tmpSTitle;
        if (_cursor.isNull(_cursorIndexOfSTitle)) {
          _tmpSTitle = null;
        } else {
          _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
        }
        final String _tmpSImage;
        if (_cursor.isNull(_cursorIndexOfSImage)) {
          _tmpSImage = null;
        } else {
          _tmpSImage = _cursor.getString(_cursorIndexOfSImage);
        }
        final String _tmpSUrl;
        if (_cursor.isNull(_cursorIndexOfSUrl)) {
          _tmpSUrl = null;
        } else {
          _tmpSUrl = _cursor.getString(_cursorIndexOfSUrl);
        }
        final int _tmpIType;
        _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        _item = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
        _item.iPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column binds directly as a long or a string, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
