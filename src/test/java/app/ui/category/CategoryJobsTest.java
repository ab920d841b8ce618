package app.ui.category;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.core.AppHub;
import app.util.AppUtils;
import ps.intro.GSHAREtv.Panel;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

// The Movies, Series and Kids tabs of home: categories, their items, favourites and the filter box.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CategoryJobsTest {

    /**
     * Runs after each test. It removes the panel account and closes the shared database helper,
     * then clears it, so the next test does not start with this test's favourites or reuse the
     * closed helper.
     */
    @After
    public void cleanUp() {
        Panel.removeAccount();
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
    }

    /**
     * Reads the login data saved by Panel.logIn(), so logIn must run first. The idle after setup
     * lets the panel's answers arrive before the tab is clicked, and the second idle lets the
     * tab's lists load.
     */
    static HomeActivity_ openTab(int tab) throws Exception {
        Intent intent = HomeActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .withLoginModel(AppUtils.loadLoginModel(LoginModel.class)).get();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        Panel.idle();
        home.findViewById(tab).performClick();
        Panel.idle();
        return home;
    }

    /**
     * Searches only the RecyclerView's attached children, so a row scrolled out of view counts as
     * not shown. A title must equal one whole text in the row. On failure the message lists
     * everything visible in the list.
     */
    static View row(View list, String title) {
        androidx.recyclerview.widget.RecyclerView recycler = list.findViewById(R.id.my_recyclerView);
        for (int i = 0; i < recycler.getChildCount(); i++)
            if (Panel.texts(recycler.getChildAt(i)).contains(title)) return recycler.getChildAt(i);
        throw new AssertionError(title + " not shown in " + Panel.texts(list));
    }

    /**
     * The holder id is the clickable part of the row: item_holder for category rows, holder for
     * item rows.
     */
    static void click(View list, String title, int holder) throws Exception {
        row(list, title).findViewById(holder).performClick();
        Panel.idle();
    }

    @Test
    public void moviesTabListsCategoriesItemsFavouritesAndFilters() throws Exception {
        Panel.logIn();
        // One movie and one series favourite are stored before the tab opens, so each tab's
        // Favorites must show only its own kind.
        DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(1003, "Olive Season", "", "", TFavorite.TYPE_MOVIE));
        DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(2001, "Harbor Detectives", "", "", TFavorite.TYPE_SERIES));
        HomeActivity_ home = openTab(R.id.main_menu_item_movies);
        View categories = home.findViewById(R.id.rv_categories_vod);
        View items = home.findViewById(R.id.rv_items_vod);

        assertEquals("Movies", ((TextView) home.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals(Arrays.asList("Favorites", "Action", "Drama"), Panel.texts(categories));
        // The tab opens on Action, not on Favorites, even though Favorites is listed first.
        assertTrue(row(categories, "Action").findViewById(R.id.item_holder).isSelected());
        assertEquals(Arrays.asList("Desert Chase", "Night Harbor"), Panel.texts(items));

        EditText filter = home.findViewById(R.id.etxt_search);
        // Filtering needs only the main looper, since no panel request is involved.
        filter.setText("Night");
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Night Harbor"), Panel.texts(items));
        filter.setText("Nothing like it");
        shadowOf(getMainLooper()).idle();
        // When nothing matches, the list shows a single "No data" row instead of going empty.
        assertEquals(Arrays.asList("No data"), Panel.texts(items));
        // Clearing the filter brings Desert Chase back. Without this, row() would throw when the
        // next line looks for it.
        filter.setText("");
        shadowOf(getMainLooper()).idle();
        click(items, "Desert Chase", R.id.holder);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(MoviesDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(1001, details.getIntExtra("iMovieID", 0));

        click(categories, "Drama", R.id.item_holder);
        assertEquals(Arrays.asList("Olive Season"), Panel.texts(items));
        // Choosing Drama stores its id, 11, as the remembered movie category.
        assertEquals(11, (int) AppHub.AppPreferences.movieCategoryId().get());

        // the remembered category is the one selected when the tab opens again
        home.findViewById(R.id.btnHome).performClick();
        home.findViewById(R.id.main_menu_item_movies).performClick();
        Panel.idle();
        // Looked up again, because after reopening the tab the old references may point to
        // replaced views.
        categories = home.findViewById(R.id.rv_categories_vod);
        items = home.findViewById(R.id.rv_items_vod);
        assertTrue(row(categories, "Drama").findViewById(R.id.item_holder).isSelected());
        assertEquals(Arrays.asList("Olive Season"), Panel.texts(items));

        // Favorites in Movies holds only the movie favourite and leaves out the series one stored
        // above.
        click(categories, "Favorites", R.id.item_holder);
        assertEquals(Arrays.asList("Olive Season"), Panel.texts(items));
    }

    @Test
    public void seriesAndKidsTabsShowTheirOwnKind() throws Exception {
        Panel.logIn();
        DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(1003, "Olive Season", "", "", TFavorite.TYPE_MOVIE));
        DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(2001, "Harbor Detectives", "", "", TFavorite.TYPE_SERIES));
        HomeActivity_ home = openTab(R.id.main_menu_item_series);
        View categories = home.findViewById(R.id.rv_categories_vod);
        View items = home.findViewById(R.id.rv_items_vod);

        assertEquals("Series", ((TextView) home.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals(Arrays.asList("Favorites", "Crime", "Comedy"), Panel.texts(categories));
        // Series opens on Crime, so its first list is Crime's items.
        assertEquals(Arrays.asList("Harbor Detectives"), Panel.texts(items));
        click(categories, "Comedy", R.id.item_holder);
        assertEquals(Arrays.asList("Corner Shop"), Panel.texts(items));
        assertEquals(31, (int) AppHub.AppPreferences.seriesCategoryId().get());
        click(items, "Corner Shop", R.id.holder);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity_.class.getName(), details.getComponent().getClassName());
        // Series details take the id under "seriesId", while movie details use "iMovieID".
        assertEquals(2002, details.getIntExtra("seriesId", 0));
        click(categories, "Favorites", R.id.item_holder);
        assertEquals(Arrays.asList("Harbor Detectives"), Panel.texts(items));

        // Kids is opened from the same activity. Its category id, 20, is stored without any
        // category click.
        home.findViewById(R.id.main_menu_item_kids).performClick();
        Panel.idle();
        categories = home.findViewById(R.id.rv_categories_vod);
        items = home.findViewById(R.id.rv_items_vod);
        assertEquals("Kids", ((TextView) home.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals(Arrays.asList("Favorites", "Cartoons"), Panel.texts(categories));
        assertEquals(Arrays.asList("Little Comet", "The Paper Kite"), Panel.texts(items));
        assertEquals(20, (int) AppHub.AppPreferences.kidsCategoryId().get());
    }
}
