package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.IOException;

import app.api.ApiParams;
import panel.PanelServer;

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
            appVersion = "";
        }
        Fresco.initialize(this);
        // the panel cannot be had: its stand-in serves the panel address on this machine
        ApiParams params = new ApiParams();
        try {
            PanelServer.start(Uri.parse(params.getUrl()).getPort(), params.getKey());
        } catch (IOException e) {
            Log.w("AppHub", "panel stand-in not started", e);
        }
    }
}
