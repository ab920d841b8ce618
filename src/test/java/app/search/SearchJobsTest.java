package app.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.core.AppHub;
import app.util.AppUtils;
import ps.intro.GSHAREtv.Panel;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.Player.VideoActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The search tab of home: movies and series from the panel, live channels from the cache home filled.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SearchJobsTest {

    @After
    public void cleanUp() {
        // Closes the database and drops the helper, so the next test starts from a new one.
        Panel.removeAccount();
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
    }

    static void search(EditText input, String term) throws Exception {
        // setText followed by the search editor action is what the keyboard's search key sends.
        input.setText(term);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The movie and series results come from the panel, so its answers are waited for.
        Panel.idle();
    }

    static Intent open(HomeActivity_ home, View list, String title) {
        RecyclerView recycler = list.findViewById(R.id.my_recyclerView);
        // Only rows already laid out are searched; when none shows the title, the error lists the
        // texts that were shown.
        for (int i = 0; i < recycler.getChildCount(); i++)
            if (Panel.texts(recycler.getChildAt(i)).contains(title)) {
                recycler.getChildAt(i).findViewById(R.id.holder).performClick();
                // Null when the click started nothing.
                return shadowOf(home).getNextStartedActivity();
            }
        throw new AssertionError(title + " not shown in " + Panel.texts(list));
    }

    @Test
    public void searchFindsMoviesSeriesAndCachedChannels() throws Exception {
        Panel.logIn();
        // opened home before: the kept totals match the panel's, so the account check drops no live cache
        LoginModel login = AppUtils.loadLoginModel(LoginModel.class);
        AppHub.AppPreferences.totalMovies().put(login.getTotal_movies());
        AppHub.AppPreferences.totalSeries().put(login.getTotal_series());
        AppHub.AppPreferences.totalStreams().put(login.getTotal_streams());
        Intent intent = HomeActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .withLoginModel(AppUtils.loadLoginModel(LoginModel.class)).get();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        Panel.idle();
        // Opening the search tab may ask the panel, so it is idled before the field is used.
        home.findViewById(R.id.navbar_item_search).performClick();
        Panel.idle();
        EditText input = home.findViewById(R.id.etxt_search);
        View results = home.findViewById(R.id.ll_main);
        View live = home.findViewById(R.id.rv_search_live);
        View movies = home.findViewById(R.id.rv_search_movies);
        View series = home.findViewById(R.id.rv_search_series);

        search(input, "harbor");
        assertEquals(View.VISIBLE, results.getVisibility());
        // A list with no match shows a single "No data" row.
        assertEquals(Collections.singletonList("No data"), Panel.texts(live));
        assertEquals(Collections.singletonList("Night Harbor"), Panel.texts(movies));
        assertEquals(Collections.singletonList("Harbor Detectives"), Panel.texts(series));
        Intent details = open(home, movies, "Night Harbor");
        assertEquals(MoviesDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(1002, details.getIntExtra("iMovieID", 0));
        details = open(home, series, "Harbor Detectives");
        assertEquals(SeriesDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(2001, details.getIntExtra("seriesId", 0));

        search(input, "news");
        assertEquals(Arrays.asList("City News", "World News"), Panel.texts(live));
        assertEquals(Collections.singletonList("No data"), Panel.texts(movies));
        assertEquals(Collections.singletonList("No data"), Panel.texts(series));
        Intent player = open(home, live, "World News");
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("isLive", false));
        // Opening a live channel stores it as the last channel: id 102, and its stream URL ends in
        // 102.ts.
        assertEquals(102, (int) AppHub.AppPreferences.lastChannelId().get());
        assertEquals(1, (int) AppHub.AppPreferences.lastCategoryId().get());
        assertTrue(AppHub.AppPreferences.lastStreamUrl().get().endsWith("/live/viewer/secret/102.ts"));

        search(input, "");
        // An empty term hides the whole results area.
        assertEquals(View.GONE, results.getVisibility());

        // an empty answer leaves no earlier results behind
        search(input, "harbor");
        // With the account gone the panel refuses the search, so the series list has to fall back
        // to "No data" rather than keep "Harbor Detectives".
        Panel.removeAccount();
        search(input, "harbor");
        assertEquals(Collections.singletonList("No data"), Panel.texts(series));
    }
}
