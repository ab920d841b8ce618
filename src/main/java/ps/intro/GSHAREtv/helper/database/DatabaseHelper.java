package ps.intro.GSHAREtv.helper.database;

import d.v.n0;
import d.v.o0;

import java.util.HashMap;
import java.util.Map;

import app.core.AppHub;

import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.model.TUser;
import ps.intro.GSHAREtv.model.daoModel.FavoriteDao;
import ps.intro.GSHAREtv.model.daoModel.UserDao;

public abstract class DatabaseHelper extends o0 {
    public static volatile DatabaseHelper instance;
    public Map<Class,Object> daoMap= new HashMap<>();

    public synchronized static DatabaseHelper getInstance() {
        if (instance == null) {
            o0.a builder = n0.a(AppHub.context, DatabaseHelper.class, "IPTV.db");
            builder.a();
            instance = (DatabaseHelper) builder.b();
        }
        return instance;
    }

    public void registerDaos() {
        daoMap.clear();
        daoMap.put(TUser.class, getUserDao());
        daoMap.put(TFavorite.class, getFavoriteDao());
    }
    public abstract UserDao getUserDao();
    public abstract FavoriteDao getFavoriteDao();


}
