/*
 * Application subclass that, on start, publishes the application context and the app's version
 * name in static fields and then initialises Fresco.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;

public class AppHub extends Application {
    public static PreferenceStore AppPreferences;
    public static Context context;
    public static String appVersion = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry leaves the version as an empty string rather than null.
            appVersion = "";
        }
        Fresco.initialize(this);
    }
}
