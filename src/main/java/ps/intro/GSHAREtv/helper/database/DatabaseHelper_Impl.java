package ps.intro.GSHAREtv.helper.database;

import d.v.g0;
import d.v.o0;
import d.v.q0;
import d.v.z;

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
  public volatile UserDao _userDao;

  public volatile FavoriteDao _favoriteDao;

  @Override
  public d.x.a.c_2 f(z configuration) {
    final q0 _openCallback = new q0(configuration, new q0.a(1) {
      @Override
      public void a(d.x.a.b _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011a86d840bd6b27f5e8e35b6502c7d1')");
      }

      @Override
      public void b(d.x.a.b _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TUser`");
        _db.execSQL("DROP TABLE IF EXISTS `TFavorite`");
        if (DatabaseHelper_Impl.this.g != null) {
          int _size = DatabaseHelper_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ((o0.b) DatabaseHelper_Impl.this.g.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(d.x.a.b _db) {
        if (DatabaseHelper_Impl.this.g != null) {
          int _size = DatabaseHelper_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ((o0.b) DatabaseHelper_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(d.x.a.b _db) {
        DatabaseHelper_Impl.this.a_4 = _db;
        DatabaseHelper_Impl.this.p(_db);
        if (DatabaseHelper_Impl.this.g != null) {
          int _size = DatabaseHelper_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ((o0.b) DatabaseHelper_Impl.this.g.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(d.x.a.b _db) {
      }

      @Override
      public void f(d.x.a.b _db) {
        d.v.x0.c_2.a(_db);
      }

      @Override
      public q0.b g(d.x.a.b _db) {
        final HashMap<String, d.v.x0.f_2.a> _columnsTUser = new HashMap<>(8);
        _columnsTUser.put("id", new d.v.x0.f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTUser.put("code", new d.v.x0.f_2.a("code", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationUsername", new d.v.x0.f_2.a("activationUsername", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationPassword", new d.v.x0.f_2.a("activationPassword", "TEXT", false, 0, null, 1));
        _columnsTUser.put("name", new d.v.x0.f_2.a("name", "TEXT", false, 0, null, 1));
        _columnsTUser.put("password", new d.v.x0.f_2.a("password", "TEXT", false, 0, null, 1));
        _columnsTUser.put("avatar", new d.v.x0.f_2.a("avatar", "TEXT", false, 0, null, 1));
        _columnsTUser.put("type", new d.v.x0.f_2.a("type", "INTEGER", true, 0, null, 1));
        final HashSet<d.v.x0.f_2.b> _foreignKeysTUser = new HashSet<>(0);
        final HashSet<d.v.x0.f_2.d_2> _indicesTUser = new HashSet<>(0);
        final d.v.x0.f_2 _infoTUser = new d.v.x0.f_2("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
        final d.v.x0.f_2 _existingTUser = d.v.x0.f_2.a(_db, "TUser");
        if (!_infoTUser.equals(_existingTUser)) {
          return new q0.b(false,
                  "TUser(ps.intro.GSHAREtv.model.TUser).\n Expected:\n" + _infoTUser + "\n Found:\n" + _existingTUser);
        }
        final HashMap<String, d.v.x0.f_2.a> _columnsTFavorite = new HashMap<>(6);
        _columnsTFavorite.put("iPkiId", new d.v.x0.f_2.a("iPkiId", "INTEGER", true, 1, null, 1));
        _columnsTFavorite.put("iItemId", new d.v.x0.f_2.a("iItemId", "INTEGER", true, 0, null, 1));
        _columnsTFavorite.put("sTitle", new d.v.x0.f_2.a("sTitle", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sImage", new d.v.x0.f_2.a("sImage", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sUrl", new d.v.x0.f_2.a("sUrl", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("iType", new d.v.x0.f_2.a("iType", "INTEGER", true, 0, null, 1));
        final HashSet<d.v.x0.f_2.b> _foreignKeysTFavorite = new HashSet<>(0);
        final HashSet<d.v.x0.f_2.d_2> _indicesTFavorite = new HashSet<>(0);
        final d.v.x0.f_2 _infoTFavorite = new d.v.x0.f_2("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
        final d.v.x0.f_2 _existingTFavorite = d.v.x0.f_2.a(_db, "TFavorite");
        if (!_infoTFavorite.equals(_existingTFavorite)) {
          return new q0.b(false,
                  "TFavorite(ps.intro.GSHAREtv.model.TFavorite).\n Expected:\n" + _infoTFavorite + "\n Found:\n" + _existingTFavorite);
        }
        return new q0.b(true, null);
      }
    }, "011a86d840bd6b27f5e8e35b6502c7d1", "3edd78d961863a69e601ca7ec87ebf03");
    final d.x.a.c_2.b.a _configBuilder = d.x.a.c_2.b.a(configuration.b);
    _configBuilder.c(configuration.c);
    _configBuilder.b(_openCallback);
    final d.x.a.c_2.b _sqliteConfig = _configBuilder.a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public g0 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g0(this, _shadowTablesMap, _viewTables, "TUser","TFavorite");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> k() {
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDao getUserDao() {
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
