package ps.intro.GSHAREtv;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.AppHub;
import app.home.HomeJobsTest;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.TUser;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;
import ps.intro.GSHAREtv.modules.Login.LoginActivity_;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// At the TV's size each screen shows what its code binds (posters empty, as in the stand-in's catalog):
// every text whole inside the window. Each screen is also saved as target/screens/<name>.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class ScreensTest {

    /**
     * Same reset as in the other UI tests, so the account and database do not carry over between
     * tests.
     */
    @After
    public void cleanUp() {
        Panel.removeAccount();
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
    }

    // texts cut by a parent, the window's edge or their own height, cut short by their line limit, or a button's label
    // broken over lines
    static List<String> hidden(View view) {
        List<String> hidden = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return hidden;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint, so an empty field showing a hint is checked too.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            Layout layout = text.getLayout();
            Rect visible = new Rect();
            // No visible rect means fully clipped, and a smaller rect means partly clipped. A
            // layout taller than the padded inner height means lines are cut. A last line ending
            // early means truncation, which is not checked for EditText since it scrolls. A Button
            // must fit on one line.
            if (shown != null && shown.length() > 0 && (!text.getGlobalVisibleRect(visible) || visible.isEmpty()
                    || visible.width() < text.getWidth() || visible.height() < text.getHeight()
                    || layout != null && layout.getHeight() > text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom()
                    || !(text instanceof EditText) && layout != null && layout.getLineEnd(layout.getLineCount() - 1) < shown.length()
                    || text instanceof Button && layout != null && layout.getLineCount() > 1))
                hidden.add(shown.toString());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                hidden.addAll(hidden(((ViewGroup) view).getChildAt(i)));
        return hidden;
    }

    /**
     * The idle completes pending layout first. The PNG is saved before the assertion so it exists
     * even when the check fails.
     */
    static void assertAllShown(View root, String name) throws Exception {
        shadowOf(getMainLooper()).idle();
        Panel.screenshot(root, name);
        assertEquals(name + " hides", Collections.emptyList(), hidden(root));
    }

    /**
     * Expects a ColorDrawable; any other background type throws ClassCastException. getCurrent()
     * picks the state's current drawable, so selected and unselected rows differ.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground().getCurrent()).getColor();
    }

    @Test
    public void homeTabsAndSearchShowWhatTheyList() throws Exception {
        Panel.logIn();
        HomeJobsTest.keepPanelTotals();
        HomeActivity_ home = HomeJobsTest.openHome();
        View root = home.getWindow().getDecorView();
        assertTrue(Panel.texts(root).containsAll(Arrays.asList("Home", "Search", "Refresh", "Settings", "Live TV",
                "Movies", "Series", "Kids", "2030-12-31", "Olive Season", "Corner Shop")));
        assertAllShown(root, "home");

        // After this loop Kids is the open tab, which the category check below relies on.
        for (int tab : new int[]{R.id.main_menu_item_movies, R.id.main_menu_item_series, R.id.main_menu_item_kids}) {
            home.findViewById(tab).performClick();
            Panel.idle();
            // The PNGs are named after the tab ids' resource entry names, such as
            // main_menu_item_movies.
            assertAllShown(root, home.getResources().getResourceEntryName(tab));
        }
        // the category the tab opens on is marked
        RecyclerView categories = home.findViewById(R.id.rv_categories_vod).findViewById(R.id.my_recyclerView);
        assertEquals(Arrays.asList("Favorites", "Cartoons"), Panel.texts(categories));
        // Cartoons, the category the tab opened on, is coloured differently from Favorites.
        assertNotEquals(background(categories.getChildAt(0).findViewById(R.id.item_holder)),
                background(categories.getChildAt(1).findViewById(R.id.item_holder)));

        home.findViewById(R.id.navbar_item_search).performClick();
        Panel.idle();
        EditText input = home.findViewById(R.id.etxt_search);
        input.setText("harbor");
        // Search runs on the keyboard's search action, not on text changes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Panel.idle();
        assertTrue(Panel.texts(root).containsAll(Arrays.asList("Night Harbor", "Harbor Detectives")));
        assertAllShown(root, "search");
    }

    @Test
    public void detailsShowTheirButtons() throws Exception {
        Panel.logIn();
        Intent intent = SeriesDetailsActivity_.createBuilder(AppHub.context).setSeriesId(2001).get();
        SeriesDetailsActivity_ series = Robolectric.buildActivity(SeriesDetailsActivity_.class, intent).setup().get();
        Panel.idle();
        assertTrue(Panel.texts(series.getWindow().getDecorView()).containsAll(Arrays.asList("Play", "Rate", "The Ledger")));
        assertAllShown(series.getWindow().getDecorView(), "series_details");

        intent = MoviesDetailsActivity_.createBuilder(AppHub.context).setMovieId(1001).get();
        MoviesDetailsActivity_ movie = Robolectric.buildActivity(MoviesDetailsActivity_.class, intent).setup().get();
        Panel.idle();
        assertAllShown(movie.getWindow().getDecorView(), "movie_details");
    }

    // the popup that the first entry of the login's Profiles tab opens
    static View firstProfilePopup() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, launcher).setup().get();
        Panel.idle();
        // Opens the Profiles tab. The idle lets the profile list lay out before its first row is
        // clicked.
        login.findViewById(R.id.item_accounts).performClick();
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) login.findViewById(R.id.rv_profiles)).getChildAt(0).findViewById(R.id.holder).performClick();
        shadowOf(getMainLooper()).idle();
        // The popup opened by the row is the newest dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void profilePopupsShowAllTheirFields() throws Exception {
        // No account is added and no user is saved here, so the first profile entry opens the
        // create-account popup.
        Panel.start();
        View popup = firstProfilePopup();
        // Switching to user and password reveals those fields before the check.
        popup.findViewById(R.id.rbtn_login_type_userpass).performClick();
        assertAllShown(popup, "popup_create_account");
        // Dismissed so the next getLatestDialog() returns the new popup.
        ShadowDialog.getLatestDialog().dismiss();

        TUser dad = new TUser();
        dad.setName("big dad");
        dad.setAvatar("kids");
        dad.setPassword("1234");
        dad.setCode(Panel.CODE);
        // With a saved user, the first profile entry opens the login-by-account popup instead.
        DatabaseHelper.getInstance().getUserDao().insert(dad);
        assertAllShown(firstProfilePopup(), "popup_login_by_account");
    }
}
