/*
 * Concrete Room database that creates, validates and opens the schema for the TUser and TFavorite
 * tables and hands out one DAO of each kind. createOpenHelper wires a version-1 delegate into the
 * SQLite open helper: it creates the tables on a new file, drops them on destructive migration,
 * and checks on open that the stored columns match what the entities expect. The invalidation
 * tracker watches both tables so observers learn of writes, and the two DAO getters create their
 * instances lazily under the database's lock.
 */
package ps.intro.GSHAREtv.helper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ps.intro.GSHAREtv.model.daoModel.FavoriteDao;
import ps.intro.GSHAREtv.model.daoModel.FavoriteDao_Impl;
import ps.intro.GSHAREtv.model.daoModel.UserDao;
import ps.intro.GSHAREtv.model.daoModel.UserDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseHelper_Impl extends DatabaseHelper {
  // Volatile so the double-checked lookup in getUserDao sees a fully built DAO without taking the
  // lock.
  public volatile UserDao _userDao;

  public volatile FavoriteDao _favoriteDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that Room compares with the file's stored
    // version to decide whether to create, migrate or just open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must match what onValidateSchema expects, or opening
        // the database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored in the fixed row 42 is what Room compares on later opens to
        // detect a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011a86d840bd6b27f5e8e35b6502c7d1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TUser`");
        _db.execSQL("DROP TABLE IF EXISTS `TFavorite`");
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          int _size = DatabaseHelper_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          int _size = DatabaseHelper_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        DatabaseHelper_Impl.this.mDatabase = _db;
        DatabaseHelper_Impl.this.internalInitInvalidationTracker(_db);
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          int _size = DatabaseHelper_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the sync triggers of full-text tables before migrating. There are none here, so
        // this does nothing unless such tables are added.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTUser = new HashMap<>(8);
        _columnsTUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTUser.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationUsername", new TableInfo.Column("activationUsername", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationPassword", new TableInfo.Column("activationPassword", "TEXT", false, 0, null, 1));
        _columnsTUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsTUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsTUser.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTUser = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesTUser = new HashSet<>(0);
        final TableInfo _infoTUser = new TableInfo("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
        final TableInfo _existingTUser = TableInfo.read(_db, "TUser");
        if (!_infoTUser.equals(_existingTUser)) {
          return new RoomOpenHelper.ValidationResult(false,
                  "TUser(ps.intro.GSHAREtv.model.TUser).\n Expected:\n" + _infoTUser + "\n Found:\n" + _existingTUser);
        }
        final HashMap<String, TableInfo.Column> _columnsTFavorite = new HashMap<>(6);
        _columnsTFavorite.put("iPkiId", new TableInfo.Column("iPkiId", "INTEGER", true, 1, null, 1));
        _columnsTFavorite.put("iItemId", new TableInfo.Column("iItemId", "INTEGER", true, 0, null, 1));
        _columnsTFavorite.put("sTitle", new TableInfo.Column("sTitle", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sImage", new TableInfo.Column("sImage", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sUrl", new TableInfo.Column("sUrl", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("iType", new TableInfo.Column("iType", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFavorite = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesTFavorite = new HashSet<>(0);
        final TableInfo _infoTFavorite = new TableInfo("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
        final TableInfo _existingTFavorite = TableInfo.read(_db, "TFavorite");
        if (!_infoTFavorite.equals(_existingTFavorite)) {
          return new RoomOpenHelper.ValidationResult(false,
                  "TFavorite(ps.intro.GSHAREtv.model.TFavorite).\n Expected:\n" + _infoTFavorite + "\n Found:\n" + _existingTFavorite);
        }
        // Reached only when both tables match exactly, so opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "011a86d840bd6b27f5e8e35b6502c7d1", "3edd78d961863a69e601ca7ec87ebf03");
    // Builds the platform open helper with the configured file name and the callback above, so
    // creation, migration and validation all run through the delegate.
    final SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _configBuilder.name(configuration.name);
    _configBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Watches both entity tables. The empty maps mean there are no full-text shadow tables and no
    // views to track.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TUser","TFavorite");
  }

  @Override
  public void clearAllTables() {
    // Starts from a writable connection inside a transaction so both tables are emptied together
    // or not at all.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TUser`");
      _db.execSQL("DELETE FROM `TFavorite`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In the finally block so space is reclaimed even when a delete throws. The checkpoint
      // flushes the write-ahead log, and VACUUM runs only outside a transaction because SQLite
      // rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, which Room checks
    // against the converters supplied to the builder.
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDao getUserDao() {
    // The unlocked read returns quickly once the DAO exists, and the second check inside the lock
    // stops two threads from each building one.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    // Same double-checked pattern as getUserDao, locking on this database object.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }
}
