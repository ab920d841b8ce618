package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.core.AppHub;
import ps.intro.GSHAREtv.Panel;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Movie and series details as the app opens them (a row/search item's builder), against the panel stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class DetailsJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Comments stay on the panel, so each text carries this stamp; JUnit builds a new instance for
     * every test, so each test's comments differ from those of other tests and runs.
     */
    private final String stamp = "" + System.nanoTime();

    @Before
    public void logIn() throws Exception {
        Panel.logIn();
    }

    @After
    public void cleanUp() {
        Panel.removeAccount();
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
    }

    // a comment another viewer left on the panel
    private void commentOn(String type, String idKey, int id, String name, String text, int rating) throws Exception {
        // Sent straight to the panel, so the comment exists before the details screen loads its
        // list; idKey is "movie_id" or "series_id" to match type.
        JSONObject request = new JSONObject().put("mode", "comment_add").put("for", type).put(idKey, id)
                .put("name", name).put("comment", text).put("ratingPoints", rating).put("code", Panel.CODE);
        Panel.post(request);
    }

    private MoviesDetailsActivity_ openMovie(int id) throws Exception {
        Intent intent = MoviesDetailsActivity_.createBuilder(ctx).setMovieId(id).get();
        MoviesDetailsActivity_ activity = Robolectric.buildActivity(MoviesDetailsActivity_.class, intent).setup().get();
        // Waits for the details answer before the test reads the screen.
        Panel.idle();
        return activity;
    }

    private SeriesDetailsActivity_ openSeries(int id) throws Exception {
        Intent intent = SeriesDetailsActivity_.createBuilder(ctx).setSeriesId(id).get();
        SeriesDetailsActivity_ activity = Robolectric.buildActivity(SeriesDetailsActivity_.class, intent).setup().get();
        Panel.idle();
        return activity;
    }

    private static View rowWith(RecyclerView list, String text) {
        // Lays the list out first, since rows exist only after a layout pass; null when no row
        // holds the text.
        rowsTexts(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Panel.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        return null;
    }

    private static List<String> rowsTexts(RecyclerView list) {
        // Exact specs of 1000 by 5000 pixels bind every row that fits in that height; rows beyond
        // it are not children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return Panel.texts(list);
    }

    private static int iconOf(Button button) {
        // Index 0 of getCompoundDrawables is the left drawable, where the favourite icon is.
        Drawable icon = button.getCompoundDrawables()[0];
        return shadowOf(icon).getCreatedFromResId();
    }

    private static int backgroundOf(RecyclerView seasons, int index) {
        rowsTexts(seasons);
        return shadowOf(seasons.getChildAt(index).findViewById(R.id.container).getBackground()).getCreatedFromResId();
    }

    private static Intent clickForPlayer(android.app.Activity activity, View view) {
        // Playing starts the player without asking the panel, so the next intent is read without
        // idling.
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first, checking root itself first, so it returns the first match in layout order, or
     * null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    // the rating dialog as a viewer fills it in: stars, comment, submit
    private static void rate(int stars, String comment) throws Exception {
        // Has to run right after the click that opens the rating dialog, since it takes whichever
        // dialog was shown last.
        AlertDialog dialog = latestDialog();
        View content = dialog.getWindow().getDecorView();
        find(content, RatingBar.class).setRating(stars);
        find(content, EditText.class).setText(comment);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Panel.idle();
    }

    @Test
    public void movieDetailsShowInfoFavouritePlayAndComments() throws Exception {
        commentOn("movie", "movie_id", 1001, "Salma", "Great chase " + stamp, 4);
        MoviesDetailsActivity_ activity = openMovie(1001);

        assertEquals("Desert Chase", activity.titleView.getText().toString());
        assertEquals("Two couriers race across the desert.", activity.plotView.getText().toString());
        assertEquals("Action", activity.genreView.getText().toString());
        // The bar shows half the panel's rating: 7.1 / 2 = 3.55, and the 0.5 tolerance lets a bar
        // in half or whole steps show 3.5 or 4.
        assertEquals(7.1f / 2, activity.ratingBar.getRating(), 0.5f);
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());

        Button favorite = activity.findViewById(R.id.btn_favorite);
        assertEquals(ctx.getString(R.string.txt_add_favorite), favorite.getText().toString());
        favorite.performClick();
        TFavorite stored = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(2, 1001);
        assertEquals("Desert Chase", stored.getsTitle());
        assertEquals(ctx.getString(R.string.txt_remove_from_favorites), favorite.getText().toString());
        assertEquals(R.drawable.ic_baseline_favorite_24, iconOf(favorite));
        favorite.performClick();
        assertNull(DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(2, 1001));
        assertEquals(ctx.getString(R.string.txt_add_favorite), favorite.getText().toString());
        assertEquals(R.drawable.ic_baseline_favorite_border_24, iconOf(favorite));

        Intent player = clickForPlayer(activity, activity.findViewById(R.id.btn_play));
        assertTrue(player.getStringExtra("videoURL").endsWith("/movie/viewer/secret/1001.mp4"));
        assertEquals("Desert Chase", player.getStringExtra("moviesName"));
        assertEquals(activity.movie.getIcon(), player.getStringExtra("moviesImage"));
        assertEquals("1001", player.getStringExtra("playerKey"));

        View comment = rowWith(activity.commentsList, "Great chase " + stamp);
        assertEquals("Salma", Panel.texts(comment).get(0));
        // The second text of a comment row is its time, as yyyy-MM-dd HH:mm:ss.
        assertTrue(Panel.texts(comment).get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(4f, find(comment, RatingBar.class).getRating(), 0f);
    }

    @Test
    public void ratingAMovieAsksTheNameFirstThenPostsTheComment() throws Exception {
        MoviesDetailsActivity_ activity = openMovie(1002);
        activity.findViewById(R.id.btn_rate).performClick();
        Panel.idle();
        // Rating with no stored user name first shows the dialog tagged "name".
        AlertDialog nameDialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("name")).getDialog();
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty name is refused: the dialog stays open and nothing is stored.
        assertTrue(nameDialog.isShowing());
        assertEquals("", AppHub.AppPreferences.userName().get());
        find(nameDialog.getWindow().getDecorView(), EditText.class).setText("Omar");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Panel.idle();
        assertFalse(nameDialog.isShowing());
        assertEquals("Omar", AppHub.AppPreferences.userName().get());

        activity.findViewById(R.id.btn_rate).performClick();
        // The text has spaces at both ends, and rowWith compares whole texts, so the row is found
        // only if the comment is trimmed before it is posted.
        rate(3, " Loved it, très beau " + stamp + " ");
        assertTrue(Panel.texts(latestDialog().getWindow().getDecorView()).contains("Comment added"));
        View comment = rowWith(activity.commentsList, "Loved it, très beau " + stamp);
        assertEquals("Omar", Panel.texts(comment).get(0));
        assertEquals(3f, find(comment, RatingBar.class).getRating(), 0f);
    }

    @Test
    public void aRefusedCommentShowsThePanelsMessage() throws Exception {
        // With a user name already stored, the rating dialog opens without asking for a name.
        AppHub.AppPreferences.userName().put("Omar");
        MoviesDetailsActivity_ activity = openMovie(1003);
        // The account is removed only after the details have loaded, so the screen works but the
        // comment is refused.
        Panel.removeAccount();
        activity.findViewById(R.id.btn_rate).performClick();
        rate(2, "Refused " + stamp);
        List<String> message = Panel.texts(latestDialog().getWindow().getDecorView());
        assertTrue(message.containsAll(Arrays.asList(ctx.getString(R.string.txt_error), "Unknown account")));
        // A refused comment must not be added to the list.
        assertFalse(rowsTexts(activity.commentsList).contains("Refused " + stamp));
    }

    @Test
    public void seriesDetailsShowSeasonsEpisodesFavouriteAndPlay() throws Exception {
        SeriesDetailsActivity_ activity = openSeries(2001);
        assertEquals("Harbor Detectives", activity.titleText.getText().toString());
        assertEquals("Two detectives work the old port.", activity.plotText.getText().toString());

        assertEquals(Arrays.asList("Season 1", "Season 2"), rowsTexts(activity.seasonsList));
        // The first season starts selected, and its episodes are listed.
        assertTrue(activity.response.getSeasons().get(0).isSelected());
        assertEquals(Arrays.asList("The Ledger", "Episode 1", "Low Tide", "Episode 2"), rowsTexts(activity.episodesList));

        assertEquals(R.drawable.list_item_seasson_bg_select, backgroundOf(activity.seasonsList, 0));
        assertEquals(R.drawable.list_item_seasson_bg, backgroundOf(activity.seasonsList, 1));

        // Picking another season switches both the episode list and the highlight.
        activity.seasonsList.getChildAt(1).findViewById(R.id.container).performClick();
        assertEquals(Arrays.asList("Return", "Episode 1"), rowsTexts(activity.episodesList));
        assertEquals(R.drawable.list_item_seasson_bg, backgroundOf(activity.seasonsList, 0));
        assertEquals(R.drawable.list_item_seasson_bg_select, backgroundOf(activity.seasonsList, 1));

        Intent player = clickForPlayer(activity, activity.episodesList.getChildAt(0).findViewById(R.id.container));
        assertTrue(player.getStringExtra("videoURL").endsWith("/series/viewer/secret/200121.mp4"));
        assertEquals("Return", player.getStringExtra("moviesName"));
        assertEquals(activity.response.getTSeriesInfo().getIcon(), player.getStringExtra("moviesImage"));

        Button favorite = activity.findViewById(R.id.favoriteButton);
        favorite.performClick();
        assertEquals("Harbor Detectives", DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(3, 2001).getsTitle());
        assertEquals(ctx.getString(R.string.txt_remove_from_favorites), favorite.getText().toString());
        assertEquals(R.drawable.ic_baseline_favorite_24, iconOf(favorite));
        favorite.performClick();
        assertNull(DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(3, 2001));
        assertEquals(ctx.getString(R.string.txt_add_favorite), favorite.getText().toString());
        assertEquals(R.drawable.ic_baseline_favorite_border_24, iconOf(favorite));
    }

    @Test
    public void detailsThePanelDoesNotHaveStopLoadingAndSaySo() throws Exception {
        // Ids the panel does not have: loading must stop and a no data dialog must show.
        SeriesDetailsActivity_ series = openSeries(2999);
        assertEquals(View.GONE, series.progressBar.getVisibility());
        assertTrue(Panel.texts(latestDialog().getWindow().getDecorView()).contains(ctx.getString(R.string.no_data)));
        // Dismissed, so the movie's dialog is the latest one checked next.
        latestDialog().dismiss();

        MoviesDetailsActivity_ movie = openMovie(1999);
        assertEquals(View.GONE, movie.progressBar.getVisibility());
        assertTrue(Panel.texts(latestDialog().getWindow().getDecorView()).contains(ctx.getString(R.string.no_data)));
    }

    @Test
    public void ratingASeriesPostsTheCommentAndListsIt() throws Exception {
        commentOn("series", "series_id", 2002, "Salma", "Funny " + stamp, 5);
        // Stored beforehand, so rating skips the name dialog.
        AppHub.AppPreferences.userName().put("Omar");
        SeriesDetailsActivity_ activity = openSeries(2002);
        assertNotNull(rowWith(activity.commentsList, "Funny " + stamp));

        activity.findViewById(R.id.showCommentDialog).performClick();
        rate(4, "Warm " + stamp);
        assertTrue(Panel.texts(latestDialog().getWindow().getDecorView()).contains("Comment added"));
        View comment = rowWith(activity.commentsList, "Warm " + stamp);
        assertEquals("Omar", Panel.texts(comment).get(0));
        assertEquals(4f, find(comment, RatingBar.class).getRating(), 0f);
    }
}
