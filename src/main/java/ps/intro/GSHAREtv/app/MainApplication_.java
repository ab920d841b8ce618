/*
 * Application subclass that publishes itself through a static instance and builds its preference
 * store before the parent's onCreate runs, so both already exist during that call.
 */
package ps.intro.GSHAREtv.app;

import app.core.AppHub;
import app.core.PreferenceStore;

public final class MainApplication_ extends AppHub {
    public static AppHub INSTANCE_;

    public static AppHub getInstance() {
        return INSTANCE_;
    }

    public final void initCache() {
        AppPreferences = new PreferenceStore(this);
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        initCache();
        super.onCreate();
    }
}
