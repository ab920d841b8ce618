/*
 * Implements UserDao over a Room database for the TUser table. Adapters and a shared clear-all
 * statement are built once in the constructor. Each write runs in a transaction that commits only
 * when it completes, and reads map cursor rows back to objects. Values move through TUser getters
 * and setters, and each row is rebuilt with the no-argument constructor followed by one setter per
 * column. Finally blocks release cursors and pooled statements even when a call fails.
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

import ps.intro.GSHAREtv.model.TUser;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl extends UserDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TUser> __insertionAdapterOfTUser;

  public final EntityDeletionOrUpdateAdapter<TUser> __deletionAdapterOfTUser;

  public final EntityDeletionOrUpdateAdapter<TUser> __updateAdapterOfTUser;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTUser = new EntityInsertionAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes on a unique key instead of failing. nullif(?,
        // 0) stores an id of 0 as NULL, so SQLite can choose the key for a new user, while a known
        // id such as 3 replaces row 3.
        return "INSERT OR REPLACE INTO `TUser` (`id`,`code`,`activationUsername`,`activationPassword`,`name`,`password`,`avatar`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TUser value) {
        // Bind positions follow the column list: 1 is the id, 2 to 7 the text fields, and 8 the
        // type. Each text getter is called twice, once for the null test and once to bind.
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so absent text is bound as SQL NULL.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getActivationUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivationUsername());
        }
        if (value.getActivationPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActivationPassword());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getType());
      }
    };
    this.__deletionAdapterOfTUser = new EntityDeletionOrUpdateAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // Only the id finds the row, so the other fields of the user passed in are ignored.
        return "DELETE FROM `TUser` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTUser = new EntityDeletionOrUpdateAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // On a constraint clash this statement aborts and throws. That skips
        // setTransactionSuccessful, so the caller's transaction rolls back.
        return "UPDATE OR ABORT `TUser` SET `id` = ?,`code` = ?,`activationUsername` = ?,`activationPassword` = ?,`name` = ?,`password` = ?,`avatar` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TUser value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getActivationUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivationUsername());
        }
        if (value.getActivationPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActivationPassword());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getType());
        // The id is bound a second time as the WHERE key. If no row has that id, nothing changes
        // and no error is raised.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM TUser";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TUser... tUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users in the array are written in one transaction, so an exception on any row rolls
      // back the whole batch.
      __insertionAdapterOfTUser.insert(tUser);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded, so the transaction is always closed. It commits
      // only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TUser tUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTUser.insert(tUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TUser... tUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each user is updated by id in array order, and the returned count of changed rows is not
      // used.
      __updateAdapterOfTUser.handleMultiple(tUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TUser tUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTUser.handle(tUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TUser... tUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each user by id inside one transaction, so if one delete fails, none in the batch
      // take effect.
      __deletionAdapterOfTUser.handleMultiple(tUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TUser tUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTUser.handle(tUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteAllUser() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so a
    // thrown error still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUser.release(_stmt);
    }
  }

  @Override
  public List<TUser> getAllUser() {
    final String _sql = "SELECT * FROM TUser";
    // There are 0 bind slots because the query has no parameters. The pooled object is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor live rather than copying it, and null supplies no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per query, and getColumnIndexOrThrow throws if
      // the table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfActivationUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "activationUsername");
      final int _cursorIndexOfActivationPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "activationPassword");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The list is presized to the row count, so with no rows the method returns an empty list,
      // not null.
      final List<TUser> _result = new ArrayList<TUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TUser _item;
        // A fresh object is made per row, then filled by setters in column order.
        _item = new TUser();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCode;
        // isNull is tested before reading, so a stored NULL reaches the setter as null.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpActivationUsername;
        if (_cursor.isNull(_cursorIndexOfActivationUsername)) {
          _tmpActivationUsername = null;
        } else {
          _tmpActivationUsername = _cursor.getString(_cursorIndexOfActivationUsername);
        }
        _item.setActivationUsername(_tmpActivationUsername);
        final String _tmpActivationPassword;
        if (_cursor.isNull(_cursorIndexOfActivationPassword)) {
          _tmpActivationPassword = null;
        } else {
          _tmpActivationPassword = _cursor.getString(_cursorIndexOfActivationPassword);
        }
        _item.setActivationPassword(_tmpActivationPassword);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because each column maps directly to an int or a string, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
