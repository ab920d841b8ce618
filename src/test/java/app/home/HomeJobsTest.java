package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppHub;
import app.util.AppUtils;
import ps.intro.GSHAREtv.Panel;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;
import ps.intro.GSHAREtv.modules.Login.LoginActivity_;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;
import ps.intro.GSHAREtv.modules.Settings.SettingsActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

// Home after login: the account check, the header, the rows and their refresh, the live prefetch, leaving.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HomeJobsTest {

    /**
     * The singleton is cleared after closing, so the next test opens a fresh database and not the
     * closed one.
     */
    @After
    public void cleanUp() {
        Panel.removeAccount();
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
    }

    // a user who has opened home before: the totals of the panel's catalog are kept, so the account check
    // (answered in any order with the live prefetch) drops nothing
    public static void keepPanelTotals() {
        LoginModel login = AppUtils.loadLoginModel(LoginModel.class);
        AppHub.AppPreferences.totalMovies().put(login.getTotal_movies());
        AppHub.AppPreferences.totalSeries().put(login.getTotal_series());
        AppHub.AppPreferences.totalStreams().put(login.getTotal_streams());
    }

    /**
     * Waits for the panel's replies after setup, so the checks see what those replies filled in.
     */
    public static HomeActivity_ openHome() throws Exception {
        Intent intent = HomeActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .withLoginModel(AppUtils.loadLoginModel(LoginModel.class)).get();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        Panel.idle();
        return home;
    }

    // clicks the row showing the title and returns the activity it started
    static Intent open(View list, String title) {
        for (View row : rows(list))
            if (Panel.texts(row).contains(title)) {
                // The click goes to the row's holder view, not the row itself.
                row.findViewById(R.id.holder).performClick();
                // Null when the click started nothing, so the caller then fails on getComponent.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        throw new AssertionError(title + " not shown");
    }

    /**
     * Counts only the recycler's attached children, not every item in its adapter.
     */
    static List<View> rows(View list) {
        ViewGroup recycler = list.findViewById(R.id.my_recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        return rows;
    }

    @Test
    public void homeShowsAccountRowsOpensDetailsRefreshesAndCachesLive() throws Exception {
        Panel.logIn();
        keepPanelTotals();
        HomeActivity_ home = openHome();

        assertEquals("2030-12-31", ((TextView) home.findViewById(R.id.txt_expire)).getText().toString());
        assertEquals("Stand-in panel: a small local catalog", ((TextView) home.findViewById(R.id.txt_osd_message)).getText().toString());
        View trending = home.findViewById(R.id.rv_trending);
        assertEquals(Arrays.asList("Olive Season", "Harbor Detectives"), Panel.texts(trending));
        assertEquals(Arrays.asList("The Paper Kite", "Little Comet", "Olive Season", "Night Harbor", "Desert Chase"),
                Panel.texts(home.findViewById(R.id.rv_latest_movies)));
        assertEquals(Arrays.asList("Corner Shop", "Harbor Detectives"), Panel.texts(home.findViewById(R.id.rv_latest_series)));

        Intent details = open(trending, "Olive Season");
        assertEquals(MoviesDetailsActivity_.class.getName(), details.getComponent().getClassName());
        // Movies travel under "iMovieID" and series under "seriesId". The series key is the one
        // SeriesDetailsActivity_ reads.
        assertEquals(1003, details.getIntExtra("iMovieID", 0));
        details = open(trending, "Harbor Detectives");
        assertEquals(SeriesDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(2001, details.getIntExtra("seriesId", 0));
        details = open(home.findViewById(R.id.rv_latest_movies), "Night Harbor");
        assertEquals(1002, details.getIntExtra("iMovieID", 0));
        details = open(home.findViewById(R.id.rv_latest_series), "Corner Shop");
        assertEquals(2002, details.getIntExtra("seriesId", 0));

        // Live categories and channels are already cached while home opens, before any player is
        // shown.
        assertTrue(AppUtils.getStoredValue("LIVE_CATEGORY").contains("Sports"));
        assertTrue(AppUtils.getStoredValue("LIVE_CHANNEL").contains("City News"));

        // refresh asks the panel again: stale cached rows are not what it shows
        HashMap<String, String> cache = AppUtils.loadStringMap();
        // Every non-live cached entry becomes an empty list. Rows that came from the cache would
        // now show up empty.
        cache.replaceAll((key, value) -> key.startsWith("LIVE") ? value : "[]");
        AppUtils.saveStringMap(cache);
        home.findViewById(R.id.navbar_item_refresh).performClick();
        Panel.idle();
        assertEquals(Arrays.asList("Olive Season", "Harbor Detectives"), Panel.texts(trending));
        // The same five movies and two series as before the cache was blanked.
        assertEquals(5, rows(home.findViewById(R.id.rv_latest_movies)).size());
        assertEquals(2, rows(home.findViewById(R.id.rv_latest_series)).size());
    }

    // a profile's login opens home with no kept login after a refused one: the account check fills the header
    @Test
    public void homeWithoutAKeptLoginShowsTheAccountItChecks() throws Exception {
        Panel.addAccount();
        // Only the activation code is stored. The expiry shown must come from the account check
        // itself.
        AppHub.AppPreferences.code().put(Panel.CODE);
        Intent intent = HomeActivity_.intentBuilder(RuntimeEnvironment.getApplication()).withLoginModel(null).get();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        Panel.idle();
        assertEquals("2030-12-31", ((TextView) home.findViewById(R.id.txt_expire)).getText().toString());
    }

    @Test
    public void changedPanelTotalDropsThatKindOfCachedCatalog() throws Exception {
        Panel.logIn();
        // The movie total (1) differs from the panel's 5 while series (2) matches. So only movie
        // keys are dropped, and 5 is stored as the new movie total.
        AppHub.AppPreferences.totalMovies().put(1L);
        AppHub.AppPreferences.totalSeries().put(2L);
        AppHub.AppPreferences.totalStreams().put(3L);
        AppUtils.putCachedValue("CATEGORY_MOVIES", "[]");
        AppUtils.putCachedValue("MOVIES_BY_CATEGORY10", "[]");
        AppUtils.putCachedValue("CATEGORY_SERIES", "[]");
        openHome();

        Map<String, String> cache = AppUtils.loadStringMap();
        assertFalse(cache.containsKey("CATEGORY_MOVIES"));
        assertFalse(cache.containsKey("MOVIES_BY_CATEGORY10"));
        assertTrue(cache.containsKey("CATEGORY_SERIES"));
        assertEquals(5L, (long) AppHub.AppPreferences.totalMovies().get());
        assertEquals(2L, (long) AppHub.AppPreferences.totalSeries().get());
    }

    @Test
    public void refusedAccountMustLogOut() throws Exception {
        Panel.logIn();
        Panel.removeAccount();
        // A type-2 favorite, so the test shows that logging out also clears stored favorites.
        DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(1001, "Desert Chase", "", "", 2));
        HomeActivity_ home = openHome();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Panel.texts(dialog.getWindow().getDecorView()).contains("Invalid activation code"));
        // Back cannot dismiss it. Confirming is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(getMainLooper()).idle();

        assertFalse(AppHub.AppPreferences.loggedInPref().get());
        assertEquals("", AppHub.AppPreferences.code().get());
        assertEquals("", AppHub.AppPreferences.loginData().get());
        assertTrue(DatabaseHelper.getInstance().getUserDao().getAllUser().isEmpty());
        assertTrue(DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(2).isEmpty());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        // Login opens in a new task and home finishes, so back cannot return to home.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsKeepsTheVlcSwitch() throws Exception {
        Panel.logIn();
        HomeActivity_ home = openHome();
        home.findViewById(R.id.navbar_item_settings).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity_.class.getName(), intent.getComponent().getClassName());

        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get();
        SwitchCompat vlc = settings.findViewById(R.id.vlcSwitch);
        // Off at first because vlcEnabled defaults to false.
        assertFalse(vlc.isChecked());
        // The click toggles the switch, and its listener writes the preference at once.
        vlc.performClick();
        assertTrue(AppHub.AppPreferences.vlcEnabled().get());
        settings.finish();

        // A new settings screen from the same intent shows the stored value.
        settings = Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.vlcSwitch)).isChecked());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Panel.logIn();
        HomeActivity_ home = openHome();

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative means stay, so home must not finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positive means leave.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
