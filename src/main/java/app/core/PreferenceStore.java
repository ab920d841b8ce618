package app.core;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Typed access to the private "AppPreferences" file. Each method returns a handle bound to one
 * key, and reading a key that was never written gives that method's default.
 */
public final class PreferenceStore extends SharedPreferencesHelper {

    public PreferenceStore(Context context) {
        // The file name and every key below are stored on the device. Renaming one makes the app
        // stop seeing the value users already saved under the old name.
        super(context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
    }

    public StringPrefField code() {
        return stringField("code", "");
    }

    public StringPrefField user() {
        return stringField("user", "");
    }

    public StringPrefField pass() {
        return stringField("pass", "");
    }

    public StringPrefField userName() {
        return stringField("userName", "");
    }

    /**
     * The ids below default to -1, which reads as "nothing stored yet" as long as no stored id is
     * -1.
     */
    public IntPrefField lastCategoryId() {
        return intField("lastCategoryId", -1);
    }

    public IntPrefField lastChannelId() {
        return intField("lastChannelId", -1);
    }

    public StringPrefField lastStreamUrl() {
        return stringField("lastStreamUrl", "");
    }

    public IntPrefField movieCategoryId() {
        return intField("movieCategoryId", -1);
    }

    public IntPrefField kidsCategoryId() {
        return intField("kidsCategoryId", -1);
    }

    public IntPrefField seriesCategoryId() {
        return intField("seriesCategoryId", -1);
    }

    public IntPrefField movieId() {
        return intField("movieId", -1);
    }

    public IntPrefField kidsMovieId() {
        return intField("kidsMovieId", -1);
    }

    public IntPrefField seriesId() {
        return intField("seriesId", -1);
    }

    /**
     * Both flags start false until something is put.
     */
    public BooleanPrefField loggedInPref() {
        return booleanField("loggedInPref", false);
    }

    public BooleanPrefField vlcEnabled() {
        return booleanField("vlcEnabled", false);
    }

    /**
     * Totals default to 0, so any nonzero panel total differs from a never-written one. Home drops
     * the cached catalog of a kind whose stored total differs from the panel's, then stores the
     * panel's total.
     */
    public LongPrefField totalMovies() {
        return longField("totalMovies", 0L);
    }

    public LongPrefField totalSeries() {
        return longField("totalSeries", 0L);
    }

    public LongPrefField totalStreams() {
        return longField("totalStreams", 0L);
    }

    public StringPrefField serialNumber() {
        return stringField("serialNumber", "");
    }

    public StringPrefField macAddress() {
        return stringField("macAddress", "");
    }

    public StringPrefField loginData() {
        return stringField("loginData", "");
    }

    /**
     * Each map is kept as one string. The empty default means nothing has been saved.
     */
    public StringPrefField stringMap() {
        return stringField("stringMap", "");
    }

    public StringPrefField longMap() {
        return stringField("longMap", "");
    }
}
