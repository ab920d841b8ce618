package app.live;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import app.core.AppHub;
import ps.intro.GSHAREtv.Panel;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.modules.Player.VideoActivity_;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The player's jobs as the app opens it (home's live tab, a movie or episode), against the panel stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayerJobsTest {
    private static final String HOST = "http://127.0.0.1:18765";
    /**
     * The path carries the account's user and pass. 1001 matches the player key given in
     * openMovie.
     */
    private static final String MOVIE = HOST + "/movie/viewer/secret/1001.mp4";
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream console;
    private final List<ActivityController<VideoActivity_>> opened = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        console = System.out;
        // keeps what is printed (the stand-in's log) and still prints it
        System.setOut(new PrintStream(log, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                // Each chunk goes both to the buffer the tests search and to the real console.
                console.write(b, off, len);
            }
        });
        Panel.logIn();
    }

    @After
    public void cleanUp() {
        // Activities already destroyed by close() are skipped, so nothing is torn down twice.
        for (ActivityController<VideoActivity_> controller : opened)
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        // Later tests print to the real console again.
        System.setOut(console);
        Panel.removeAccount();
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
    }

    private VideoActivity_ open(VideoActivity_.IntentBuilder_ builder) throws Exception {
        // The controller is recorded before setup, so cleanup still reaches it if setup throws.
        ActivityController<VideoActivity_> controller = Robolectric.buildActivity(VideoActivity_.class, builder.get());
        opened.add(controller);
        controller.setup();
        Panel.idle();
        return controller.get();
    }

    private VideoActivity_ openLive() throws Exception {
        return open(VideoActivity_.intentBuilder(AppHub.context).setIsLive(true));
    }

    private VideoActivity_ openMovie() throws Exception {
        return open(VideoActivity_.intentBuilder(AppHub.context).setPlayerKey("1001").setVideoURL(MOVIE).setMoviesName("Desert Chase"));
    }

    private void close(VideoActivity_ activity) {
        for (ActivityController<VideoActivity_> controller : opened)
            if (controller.get() == activity) controller.pause().stop().destroy();
    }

    // lets the player's clock run
    private static void play(long millis) throws InterruptedException {
        // Runs in 100 ms steps, each moving the looper clock and then sleeping 10 ms of real time
        // so other threads catch up. Any positive millis takes at least one step: play(250)
        // advances 300 ms.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(String.join(" ", Panel.texts(list.getChildAt(i))));
        return texts;
    }

    private static View channelRow(VideoActivity_ activity, int index) {
        RecyclerView channels = activity.channelPopup.channelRecycler.getmRecyclerView();
        // Measured and laid out by hand at 600x400, so the rows exist as children before
        // getChildAt.
        channels.measure(0, 0);
        channels.layout(0, 0, 600, 400);
        // Clicks and long presses go to the row's item_holder.
        return channels.getChildAt(index).findViewById(R.id.item_holder);
    }

    private void keyUp(VideoActivity_ activity, int code) {
        // Down then up, as a remote sends them, so a handler that acts on either one sees a full
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void liveTvPlaysTheChosenChannelAndStartsThereAgain() throws Exception {
        VideoActivity_ activity = openLive();
        // Each row reads as its number, then its name.
        assertEquals(Arrays.asList("1 News", "2 Sports"), rows(activity.channelPopup.categoryRecycler));
        assertEquals(Arrays.asList("1 City News", "2 World News"), rows(activity.channelPopup.channelRecycler.getmRecyclerView()));

        channelRow(activity, 1).performClick();
        Panel.idle();
        // The whole log is the failure message, so a failing run shows what was requested.
        assertTrue(log.toString(), log.toString().contains("GET /live/viewer/secret/102.ts, User-Agent GSHAREtv-stand-in"));
        // Choosing channel 102 in category 1 stores all three values the next open starts from.
        assertEquals(1, (int) AppHub.AppPreferences.lastCategoryId().get());
        assertEquals(102, (int) AppHub.AppPreferences.lastChannelId().get());
        assertTrue(AppHub.AppPreferences.lastStreamUrl().get().endsWith("/102.ts"));

        close(activity);
        VideoActivity_ again = openLive();
        assertEquals(102, again.currentChannel.getId());
        // A new open goes straight to the stored channel's stream.
        assertEquals(HOST + "/live/viewer/secret/102.ts", again.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void aCutOffLiveReplyIsNotKeptAndTheNextOpenLoadsAgain() throws Exception {
        // The reply is cut off mid-array, so it cannot be parsed. Both lists stay empty and
        // nothing is cached.
        Panel.answerWith("[{\"id\":1,\"category_name\":\"News\"");
        VideoActivity_ broken = openLive();
        assertTrue(broken.viewModel.getCategories().getValue().isEmpty());
        assertTrue(broken.viewModel.getChannels().getValue().isEmpty());
        close(broken);

        // With normal replies back, the lists load, which shows the broken reply was not kept.
        Panel.start();
        VideoActivity_ activity = openLive();
        assertEquals(Arrays.asList("1 News", "2 Sports"), rows(activity.channelPopup.categoryRecycler));
    }

    @Test
    public void dpadMovesWithinTheCategoryNotPastEitherEnd() throws Exception {
        VideoActivity_ activity = openLive();
        // Opens on the first channel of the first category.
        assertEquals(101, activity.currentChannel.getId());
        // Up on the first channel and down on the last both leave the channel unchanged. There is
        // no wrap-around.
        keyUp(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(101, activity.currentChannel.getId());
        keyUp(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(102, activity.currentChannel.getId());
        keyUp(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(102, activity.currentChannel.getId());
        keyUp(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(101, activity.currentChannel.getId());
        assertEquals(HOST + "/live/viewer/secret/101.ts", activity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void longPressKeepsFavouriteChannelsAndTheButtonListsThem() throws Exception {
        VideoActivity_ activity = openLive();
        View row = channelRow(activity, 1);
        ImageView icon = row.findViewById(R.id.ivFavorite);
        row.performLongClick();
        // Live channels are stored as favorites of type 1.
        assertNotNull(DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(1, 102));
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row.performLongClick();
        assertNull(DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(1, 102));
        assertEquals(R.drawable.ic_baseline_favorite_border_24, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A third long press adds it back, so the favorites list has exactly one entry.
        row.performLongClick();
        activity.channelPopup.findViewById(R.id.btn_favorite_channels).performClick();
        // Called only to lay out the list before reading its rows.
        channelRow(activity, 0);
        // Here numbering starts at 0, while the full channel list starts at 1.
        assertEquals(Arrays.asList("0 World News"), rows(activity.channelPopup.channelRecycler.getmRecyclerView()));
    }

    @Test
    public void videoPlaysPausesSeeksAndResumesWhereItStopped() throws Exception {
        VideoActivity_ activity = openMovie();
        play(3000);
        assertEquals(MOVIE, activity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(activity.exoPlayer.isPlaying());
        activity.findViewById(R.id.play_pause).performClick();
        assertFalse(activity.exoPlayer.isPlaying());
        activity.findViewById(R.id.play_pause).performClick();
        assertTrue(activity.exoPlayer.isPlaying());
        long position = activity.exoPlayer.getCurrentPosition();
        activity.findViewById(R.id.exo_ffwd_with_amount).performClick();
        // From position p, forward lands at p+15000 and back then at p+10000, each within 200 ms.
        assertEquals(position + 15000, activity.exoPlayer.getCurrentPosition(), 200);
        activity.findViewById(R.id.exo_rew_with_amount).performClick();
        assertEquals(position + 10000, activity.exoPlayer.getCurrentPosition(), 200);
        play(1000);

        long stoppedAt = activity.exoPlayer.getCurrentPosition();
        close(activity);
        // On close the position is saved under the player key "1001".
        assertEquals(stoppedAt, (long) app.util.AppUtils.loadLongMap().get("1001"), 200);
        VideoActivity_ again = openMovie();
        assertEquals(stoppedAt, again.exoPlayer.getCurrentPosition(), 200);
    }

    @Test
    public void vlcModeRunsTheJobsThroughLibVlc() throws Exception {
        AppHub.AppPreferences.vlcEnabled().put(true);
        VideoActivity_ live = openLive();
        assertEquals(HOST + "/live/viewer/secret/101.ts", live.vlcPlayer.getMedia().getUri().toString());
        keyUp(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(HOST + "/live/viewer/secret/102.ts", live.vlcPlayer.getMedia().getUri().toString());
        close(live);

        VideoActivity_ activity = openMovie();
        assertEquals(MOVIE, activity.vlcPlayer.getMedia().getUri().toString());
        // No media is decoded here, so the length is set by hand to 120000 ms.
        activity.vlcPlayer.length = 120000;
        activity.findViewById(R.id.vlc_play_pause).performClick();
        assertFalse(activity.vlcPlayer.isPlaying());
        activity.findViewById(R.id.vlc_play_pause).performClick();
        assertTrue(activity.vlcPlayer.isPlaying());
        activity.findViewById(R.id.vlc_ffwd_with_amount).performClick();
        activity.findViewById(R.id.vlc_ffwd_with_amount).performClick();
        activity.findViewById(R.id.vlc_rew_with_amount).performClick();
        // Two forwards and one back end at 60000 ms. The seek bar and the time label both follow,
        // the label as 00:01:00.
        assertEquals(60000, activity.vlcPlayer.getTime());
        assertEquals(60000, activity.seekBar.getProgress());
        assertEquals("00:01:00", activity.currentTimeView.getText().toString());

        // hidden, the player and its LibVLC are let go; shown again, a new one plays
        LibVLC vlc = activity.libVlc;
        MediaPlayer player = activity.vlcPlayer;
        // Index 1 is the movie's controller, because index 0 is the closed live one.
        opened.get(1).pause().stop();
        assertTrue(vlc.released && player.released);
        // Starting again must create a new player for the same URL and play it.
        opened.get(1).start().resume();
        assertEquals(MOVIE, activity.vlcPlayer.getMedia().getUri().toString());
        assertTrue(activity.vlcPlayer.isPlaying());

        close(activity);
        VideoActivity_ again = openMovie();
        // The saved position is resumed in VLC mode too.
        assertEquals(60000, again.vlcPlayer.getTime());
    }
}
