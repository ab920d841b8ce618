/*
 * Room database for the app, with two entity tables reached through user and favorite DAOs. Room
 * supplies the concrete subclass, and getInstance opens it once under the name "IPTV.db".
 */
package ps.intro.GSHAREtv.helper.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.Map;

import app.core.AppHub;

import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.model.TUser;
import ps.intro.GSHAREtv.model.daoModel.FavoriteDao;
import ps.intro.GSHAREtv.model.daoModel.UserDao;

public abstract class DatabaseHelper extends RoomDatabase {
    public static volatile DatabaseHelper instance;
    public Map<Class,Object> daoMap= new HashMap<>();

    /**
     * Synchronized lazy creation, so concurrent first callers share one database, and
     * AppHub.context must be set before the first call. Queries are allowed on the main thread.
     */
    public synchronized static DatabaseHelper getInstance() {
        if (instance == null) {
            RoomDatabase.Builder<DatabaseHelper> builder = Room.databaseBuilder(AppHub.context, DatabaseHelper.class, "IPTV.db");
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
        return instance;
    }

    public void registerDaos() {
        // Clearing first means the map holds exactly these two entries after each call, keyed by
        // entity class.
        daoMap.clear();
        daoMap.put(TUser.class, getUserDao());
        daoMap.put(TFavorite.class, getFavoriteDao());
    }
    public abstract UserDao getUserDao();
    public abstract FavoriteDao getFavoriteDao();


}
