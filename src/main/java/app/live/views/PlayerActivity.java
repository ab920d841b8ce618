/*
 * Plays a live channel or an on-demand stream full screen through either the VLC engine or
 * ExoPlayer, chosen from the stored preference held in useVlc. startPlayback shows the view for
 * that engine and builds it. In live mode it starts the current or last-saved stream, then asks
 * the view model for categories and channels. The observers fill categories and allChannels,
 * selectCategory filters channelsInCategory and picks the current channel, and selectChannel plays
 * a channel and records it in preferences. For on-demand content the position in milliseconds is
 * kept in positionMap under positionKey, saved through AppUtils and used to resume. VLC objects
 * are released in onStop and rebuilt in onStart.
 */
package app.live.views;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import app.core.AppHub;
import app.base.BaseActivity;
import app.live.views.list.ChannelListView;
import app.util.AppUtils;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TCategoryChannels;
import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TFavorite;

public class PlayerActivity extends BaseActivity {

    public FrameLayout vlcRewindView;
    public FrameLayout vlcForwardView;
    public FrameLayout exoRewindView;
    /**
     * Created only in initVlcPlayer, so toggleControls and playVlcUrl must run after it.
     */
    public Handler handler;
    /**
     * Hides the control bar; posted 8000 ms after the controls are shown.
     */
    public Runnable hideControlsTask;
    /**
     * The VLC layout, libVlc and vlcPlayer stay null until initVlcPlayer runs; onStop and
     * onDestroy reset them to null, and onStart rebuilds playback when vlcPlayer is null.
     */
    public VLCVideoLayout vlcVideoLayout = null;
    public LibVLC libVlc = null;
    public MediaPlayer vlcPlayer = null;
    /**
     * Chooses the channel-list flow over the on-demand flow, and blocks position saving when true.
     */
    public boolean isLive = false;
    public ExoPlayer exoPlayer;
    public String streamUrl;
    public String title;
    public String posterUrl;
    public LoginModel loginModel;
    /**
     * In live mode, plays streamUrl instead of the last stream URL stored in preferences.
     */
    public boolean useCurrentUrl = false;
    public boolean useVlc = AppHub.AppPreferences.vlcEnabled().get();
    /**
     * Playback positions in milliseconds, loaded once at construction and written back whole on
     * each save.
     */
    public HashMap<String, Long> positionMap = AppUtils.loadLongMap();
    /**
     * Key for the current item's position; unless it is changed, every item shares the same entry.
     */
    public String positionKey = "def";
    public ImageView bufferingView;
    public SimpleDraweeView exoPosterView;
    public TextView exoTitleView;
    public PlayerView playerView;
    public FrameLayout controlsFocusView;
    public SimpleDraweeView vlcPosterView;
    public TextView vlcTitleView;
    public SeekBar seekBar;
    public TextView currentTimeView;
    public TextView durationView;
    public ImageView playPauseButton;
    public LinearLayout controlsLayout;
    public ProgressBar progressBar;
    /**
     * Created lazily by observeViewModel, which startPlayback calls first so loadCategories and
     * loadChannels have a view model to use.
     */
    public ChannelListViewModel<?> viewModel;
    public FrameLayout playerFocusView;
    /**
     * Inflated on the first showChannelPopup that has data, then reused through its dialog.
     */
    public ChannelListView channelPopup;
    public TChannel currentChannel;
    public TCategoryChannels currentCategory = null;
    /**
     * Holds only categories whose id is not 0; channelsInCategory is the subset of allChannels for
     * currentCategory and is rebuilt by selectCategory.
     */
    public List<TCategoryChannels> categories = new ArrayList<>();
    public List<TChannel> allChannels = new ArrayList<>();
    public List<TChannel> channelsInCategory = new ArrayList<>();
    /**
     * Positions used to scroll the popup's lists to the current selection.
     */
    public int categoryIndex = 0;
    public int channelIndex = 0;
    public TFavorite favoriteChannel;

    /**
     * Does nothing until an ExoPlayer exists.
     */
    public void togglePlayPause() {
        if (this.exoPlayer == null) {
            return;
        }
        if (this.exoPlayer.isPlaying()) {
            this.exoPlayer.pause();
        } else {
            this.exoPlayer.play();
        }
    }

    /**
     * Looks up an IPTV favourite by channel id: if one exists it is deleted and the outline icon
     * is shown, otherwise a new favourite is inserted and the filled icon is shown, so the icon
     * shows the state after the toggle.
     */
    public void toggleFavorite(ImageView imageView, TChannel currentChannel) {
        this.favoriteChannel = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_IPTV, currentChannel.getId());
        if (this.favoriteChannel != null) {
            imageView.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            DatabaseHelper.getInstance().getFavoriteDao().delete(this.favoriteChannel);
            return;
        }
        imageView.setImageResource(R.drawable.ic_baseline_favorite_24);
        DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(currentChannel.getId(), currentChannel.getStreamDisplayName(), currentChannel.getStreamIcon(), currentChannel.getStream(), TFavorite.TYPE_IPTV));
    }

    /**
     * Showing the controls moves focus to the control bar and restarts the 8-second auto-hide;
     * removing the pending task first keeps an earlier post from hiding them early.
     */
    public final void toggleControls() {
        if (this.controlsLayout.getVisibility() == View.VISIBLE) {
            this.controlsLayout.setVisibility(View.GONE);
        } else {
            this.controlsFocusView.requestFocus();
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.handler.removeCallbacks(this.hideControlsTask);
            this.handler.postDelayed(this.hideControlsTask, 8000L);
        }
    }

    /**
     * Live mode only. With no categories yet, it just starts loading; the categories observer
     * calls this again only when no category id was saved.
     */
    public final void showChannelPopup() {
        if (!this.isLive) {
            return;
        }
        if (this.categories.isEmpty()) {
            loadCategories();
            loadChannels();
            return;
        }
        if (this.channelPopup == null) {
            // The first opening inflates the popup and hands it the current lists; later openings
            // only show the existing dialog again.
            this.channelPopup = (ChannelListView) this.inflater.inflate(R.layout.popup_live_channels, null);
            AppUtils.showBottomSheetWithAnimation(this, this.channelPopup, false, false, true);
            this.channelPopup.showData(this.categories, this.channelsInCategory);
        } else {
            this.channelPopup.dialog.show();
        }
        // Let the popup lay out before scrolling to the selected category and channel
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both lists are redrawn, then scrolled so the selected category and channel sit a
                // _20sdp offset from the top.
                PlayerActivity.this.channelPopup.categoryAdapter.notifyDataSetChanged();
                PlayerActivity.this.channelPopup.channelAdapter.notifyDataSetChanged();
                ((LinearLayoutManager) PlayerActivity.this.channelPopup.categoryRecycler.getLayoutManager()).scrollToPositionWithOffset(PlayerActivity.this.categoryIndex, (int) PlayerActivity.this.getResources().getDimension(R.dimen._20sdp));
                ((LinearLayoutManager) PlayerActivity.this.channelPopup.channelRecycler.getmRecyclerView().getLayoutManager()).scrollToPositionWithOffset(PlayerActivity.this.channelIndex, (int) PlayerActivity.this.getResources().getDimension(R.dimen._20sdp));
            }
        }, 500L);
    }

    /**
     * Does nothing until the VLC player exists.
     */
    public void toggleVlcPlayback() {
        if (this.vlcPlayer == null) {
            return;
        }
        if (this.vlcPlayer.isPlaying()) {
            this.vlcPlayer.pause();
        } else {
            this.vlcPlayer.play();
        }
    }

    /**
     * The view model is set up first, and loginModel is loaded before the engine is built, because
     * initVlcPlayer and playExoUri read its user agent.
     */
    public void startPlayback() {
        if (this.viewModel == null) observeViewModel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.controlsLayout.setVisibility(View.GONE);
        this.loginModel = AppUtils.loadLoginModel(LoginModel.class);
        if (this.useVlc) {
            this.vlcVideoLayout.setVisibility(View.VISIBLE);
            this.playerView.setVisibility(View.GONE);
            initVlcPlayer();
        } else {
            this.vlcVideoLayout.setVisibility(View.GONE);
            this.playerView.setVisibility(View.VISIBLE);
            initExoPlayer();
        }
        // Live order: play streamUrl when useCurrentUrl is set, otherwise the last saved stream
        // URL if one exists; both go through AppUtils.fillStreamUrl. With neither, nothing plays
        // until selectCategory picks a channel.
        if (this.isLive) {
            this.bufferingView.setVisibility(View.VISIBLE);
            if (this.useCurrentUrl) {
                if (!this.useVlc) {
                    playExoUri(Uri.parse(AppUtils.fillStreamUrl(this.streamUrl)), true);
                } else {
                    playVlcUrl(AppUtils.fillStreamUrl(this.streamUrl), true);
                }
            } else if (!TextUtils.isEmpty(AppHub.AppPreferences.lastStreamUrl().get())) {
                if (!this.useVlc) {
                    playExoUri(Uri.parse(AppUtils.fillStreamUrl(AppHub.AppPreferences.lastStreamUrl().get())), true);
                } else {
                    playVlcUrl(AppUtils.fillStreamUrl(AppHub.AppPreferences.lastStreamUrl().get()), true);
                }
            }
            loadCategories();
            loadChannels();
        } else {
            // On-demand URLs are used as given. For a null or empty streamUrl the second clause is
            // always true, so the activity finishes; any other value is played.
            this.bufferingView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.streamUrl) && (this.streamUrl == null || !this.streamUrl.contains("mp4"))) {
                finish();
            } else if (this.useVlc) {
                playVlcUrl(this.streamUrl, false);
            } else {
                playExoUri(Uri.parse(this.streamUrl), false);
            }
        }
    }

    /**
     * Acts on key release: DPAD up moves to the previous channel and DPAD down to the next. The
     * event still goes to super afterwards, so normal focus handling also runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            System.out.println("KEYCODE_CHANNEL_UP");
            switchChannel(false);
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            System.out.println("KEYCODE_CHANNEL_DOWN");
            switchChannel(true);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Builds a fresh ExoPlayer that prefers extension renderers. playExoUri calls this again on
     * each play, so the player built here by startPlayback is released and replaced when its first
     * URI starts.
     */
    public final void initExoPlayer() {
        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(this);
        defaultRenderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        this.exoPlayer = new ExoPlayer.Builder(this).setRenderersFactory(defaultRenderersFactory).build();
        this.exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // Remember the playback position of non-live content
                if (events.containsAny(Player.EVENT_IS_LOADING_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_IS_PLAYING_CHANGED) && !PlayerActivity.this.isLive) {
                    PlayerActivity.this.positionMap.put(PlayerActivity.this.positionKey, player.getCurrentPosition());
                    AppUtils.saveLongMap(PlayerActivity.this.positionMap);
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                String stateName;
                // Buffering shows the progress bar and ready hides it. Idle, buffering, ready and
                // ended are logged, and any other state returns without logging.
                if (state != Player.STATE_IDLE) {
                    if (state != Player.STATE_BUFFERING) {
                        if (state != Player.STATE_READY) {
                            if (state != Player.STATE_ENDED) {
                                return;
                            }
                            stateName = "STATE_ENDED";
                        } else {
                            PlayerActivity.this.progressBar.setVisibility(View.GONE);
                            stateName = "STATE_READY";
                        }
                    } else {
                        PlayerActivity.this.progressBar.setVisibility(View.VISIBLE);
                        stateName = "STATE_BUFFERING";
                    }
                } else {
                    stateName = "STATE_IDLE";
                }
                System.out.println(stateName);
            }
        });
        // When the ExoPlayer controller appears, focus moves to playerFocusView so remote keys
        // reach it.
        this.playerView.setControllerVisibilityListener(new com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                System.out.println("onVisibilityChange" + visibility);
                if (visibility == View.VISIBLE) {
                    PlayerActivity.this.playerFocusView.requestFocus();
                }
            }
        });
    }

    /**
     * Builds the handler and hide task, the VLC library with its options, and the player attached
     * to vlcVideoLayout, then wires its events and the seek bar.
     */
    public final void initVlcPlayer() {
        this.handler = new Handler(getMainLooper());
        this.hideControlsTask = new Runnable() {
            @Override
            public void run() {
                PlayerActivity.this.controlsLayout.setVisibility(View.GONE);
            }
        };
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("--no-drop-late-frames");
        arrayList.add("--no-skip-frames");
        arrayList.add("--rtsp-tcp");
        arrayList.add("-vvv");
        // Resume non-live content from the saved position (in seconds)
        if (!this.isLive && this.positionMap != null && this.positionMap.containsKey(this.positionKey)) {
            // Integer division of milliseconds, e.g. a saved 125900 gives "--start-time=125".
            arrayList.add("--start-time=" + (this.positionMap.get(this.positionKey) / 1000));
        }
        this.libVlc = new LibVLC(this, arrayList);
        // Needs loginModel, which startPlayback loads before calling this.
        this.libVlc.setUserAgent(this.loginModel.getUserAgent(), this.loginModel.getUserAgent());
        this.vlcPlayer = new MediaPlayer(this.libVlc);
        this.vlcPlayer.attachViews(this.vlcVideoLayout, null, true, false);
        this.vlcPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                String eventName;
                int type = event.type;
                // An error only switches the icon to play. TimeChanged updates the seek bar, the
                // time labels and the saved position. Every other type goes through the switch.
                if (type != MediaPlayer.Event.EncounteredError) {
                    if (type != MediaPlayer.Event.TimeChanged) {
                        switch (type) {
                            case MediaPlayer.Event.Opening:
                                System.out.println("Opening");
                                PlayerActivity.this.progressBar.setVisibility(View.VISIBLE);
                                return;
                            case MediaPlayer.Event.Buffering:
                                System.out.println("Buffering");
                                // Playback is held while buffering is below 100 percent and
                                // resumed when it reaches 100.
                                if (PlayerActivity.this.vlcPlayer.isPlaying()) {
                                    PlayerActivity.this.vlcPlayer.pause();
                                }
                                // Resume only once the buffer is full
                                if (event.getBuffering() >= 100.0f) {
                                    PlayerActivity.this.progressBar.setVisibility(View.GONE);
                                    PlayerActivity.this.vlcPlayer.play();
                                    return;
                                } else {
                                    PlayerActivity.this.progressBar.setVisibility(View.VISIBLE);
                                    return;
                                }
                            case MediaPlayer.Event.Playing:
                                PlayerActivity.this.progressBar.setVisibility(View.GONE);
                                PlayerActivity.this.playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                                // The seek bar's maximum is the media length in milliseconds, so
                                // progress, getTime and setTime all use the same unit.
                                PlayerActivity.this.seekBar.setMax((int) PlayerActivity.this.vlcPlayer.getLength());
                                eventName = "Playing";
                                break;
                            case MediaPlayer.Event.Paused:
                                PlayerActivity.this.playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                                eventName = "Paused";
                                break;
                            case MediaPlayer.Event.Stopped:
                                PlayerActivity.this.playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                                eventName = "Stopped";
                                break;
                            default:
                                return;
                        }
                        System.out.println(eventName);
                        return;
                    }
                    PlayerActivity.this.progressBar.setVisibility(View.GONE);
                    if (PlayerActivity.this.vlcPlayer == null) {
                        return;
                    }
                    PlayerActivity.this.seekBar.setProgress((int) PlayerActivity.this.vlcPlayer.getTime());
                    System.out.println("TimeChanged" + PlayerActivity.this.formatDuration(PlayerActivity.this.vlcPlayer.getTime()));
                    PlayerActivity.this.durationView.setText(PlayerActivity.this.formatDuration(PlayerActivity.this.vlcPlayer.getLength()));
                    PlayerActivity.this.currentTimeView.setText(PlayerActivity.this.formatDuration(PlayerActivity.this.vlcPlayer.getTime()));
                    // Live streams, and a time of 0 at startup, are not saved, so an existing
                    // resume point is not overwritten with zero.
                    if (PlayerActivity.this.isLive || PlayerActivity.this.vlcPlayer.getTime() == 0) {
                        return;
                    }
                    PlayerActivity.this.positionMap.put(PlayerActivity.this.positionKey, PlayerActivity.this.vlcPlayer.getTime());
                    AppUtils.saveLongMap(PlayerActivity.this.positionMap);
                    return;
                }
                PlayerActivity.this.playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                System.out.println("EncounteredError");
            }
        });
        // Only drags by the user seek; the setProgress calls from TimeChanged report fromUser as
        // false, so they do not seek back into the player.
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    PlayerActivity.this.vlcPlayer.setTime(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Categories and channels load separately, so whichever list arrives second completes the
     * filtering through selectCategory.
     */
    public final void observeViewModel() {
        this.viewModel = new ViewModelProvider(this).get(ChannelListViewModel.class);
        this.viewModel.getCategories().observe(this, list -> {
            PlayerActivity.this.categories.clear();
            for (TCategoryChannels channels : list) {
                // Categories with id 0 are dropped.
                if (channels.getId() != 0) {
                    PlayerActivity.this.categories.add(channels);
                }
            }
            if (PlayerActivity.this.categories.size() != 0) {
                // With a saved category id, the matching category is selected and filtered without
                // opening the popup. If none matches, currentCategory keeps its previous value.
                if (AppHub.AppPreferences.lastCategoryId().get() != -1) {
                    for (int i = 0; i < PlayerActivity.this.categories.size(); i++) {
                        TCategoryChannels category = PlayerActivity.this.categories.get(i);
                        category.setSelected(false);
                        if (category.getId() == AppHub.AppPreferences.lastCategoryId().get()) {
                            category.setSelected(true);
                            PlayerActivity.this.currentCategory = category;
                            PlayerActivity.this.categoryIndex = i;
                            PlayerActivity.this.selectCategory(category);
                        }
                    }
                    return;
                }
                // With no saved category, the first category is selected and the popup is opened.
                // An empty list after filtering changes nothing.
                PlayerActivity.this.categoryIndex = 0;
                PlayerActivity.this.categories.get(0).setSelected(true);
                PlayerActivity.this.currentCategory = PlayerActivity.this.categories.get(0);
                PlayerActivity.this.selectCategory(PlayerActivity.this.currentCategory);
                PlayerActivity.this.showChannelPopup();
            }
        });
        // Replaces the full channel list and refilters the current category against it.
        this.viewModel.getChannels().observe(this, list -> {
            PlayerActivity.this.allChannels.clear();
            PlayerActivity.this.allChannels.addAll(list);
            if (PlayerActivity.this.currentCategory != null) {
                PlayerActivity.this.selectCategory(PlayerActivity.this.currentCategory);
            }
        });
    }

    /**
     * Picking the channel already playing only hides the popup, without restarting the stream.
     */
    public void selectChannel(TChannel channel, boolean hidePopup) {
        if (this.currentChannel != null && this.currentChannel.getId() == channel.getId()) {
            if (this.channelPopup != null) {
                this.channelPopup.dialog.hide();
            }
            return;
        }
        // Marks the match in channelsInCategory and saves its category id, channel id and stream
        // URL, which startPlayback later replays. currentChannel changes only when the channel is
        // found in this list, but playback below starts either way.
        for (TChannel item : this.channelsInCategory) {
            item.setSelected(false);
            if (item.getId() == channel.getId()) {
                item.setSelected(true);
                this.currentChannel = channel;
                AppHub.AppPreferences.lastCategoryId().put(channel.getCategoryId());
                AppHub.AppPreferences.lastChannelId().put(channel.getId());
                AppHub.AppPreferences.lastStreamUrl().put(channel.getStreamUrl());
                if (this.channelPopup != null) {
                    this.channelPopup.channelAdapter.notifyDataSetChanged();
                    if (hidePopup) {
                        this.channelPopup.dialog.hide();
                    }
                }
            }
        }
        // Playback uses getStream, while the saved URL comes from getStreamUrl.
        if (this.useVlc) {
            playVlcUrl(channel.getStream(), true);
        } else {
            playExoUri(Uri.parse(channel.getStream()), true);
        }
    }

    /**
     * Each call tears down any existing player and builds a new one. Live channels hide the
     * ExoPlayer controller, and requests carry the login user agent.
     */
    public final void playExoUri(Uri uri, boolean isLiveChannel) {
        this.bufferingView.setVisibility(View.INVISIBLE);
        if (this.exoPlayer != null) {
            this.exoPlayer.release();
            this.exoPlayer.stop();
            this.exoPlayer = null;
        }
        initExoPlayer();
        this.exoTitleView.setText(this.title);
        this.exoPosterView.setImageURI(this.posterUrl);
        this.playerView.setPlayer(this.exoPlayer);
        this.playerView.setUseController(!isLiveChannel);
        MediaItem fromUri = MediaItem.fromUri(uri);
        com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory factory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory();
        factory.setUserAgent(this.loginModel.getUserAgent());
        this.exoPlayer.addMediaSource(new ProgressiveMediaSource.Factory(factory).createMediaSource(fromUri));
        this.exoPlayer.prepare();
        this.exoPlayer.setPlayWhenReady(true);
        // Resumes on-demand content at the saved millisecond position after prepare.
        if (!this.isLive && this.positionMap != null && this.positionMap.containsKey(this.positionKey)) {
            this.exoPlayer.seekTo(this.positionMap.get(this.positionKey));
        }
    }

    /**
     * On-demand items show the title, poster and controls and schedule the 8-second hide, which
     * needs the handler from initVlcPlayer; live channels hide the controls.
     */
    public final void playVlcUrl(String url, boolean isLiveChannel) {
        if (!isLiveChannel) {
            this.vlcTitleView.setText(this.title);
            this.vlcPosterView.setImageURI(this.posterUrl);
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.controlsFocusView.requestFocus();
            this.handler.postDelayed(this.hideControlsTask, 8000L);
        } else {
            this.controlsLayout.setVisibility(View.GONE);
        }
        this.bufferingView.setVisibility(View.INVISIBLE);
        Media media = new Media(this.libVlc, Uri.parse(url));
        // 150 ms of network caching, with clock jitter and synchronisation set to 0.
        media.addOption(":network-caching=150");
        media.addOption(":clock-jitter=0");
        media.addOption(":clock-synchro=0");
        // Any current media is stopped before the new one is set and played.
        if (this.vlcPlayer.isPlaying()) {
            this.vlcPlayer.stop();
        }
        this.vlcPlayer.setMedia(media);
        media.setHWDecoderEnabled(true, false);
        media.setEventListener(null);
        media.release();
        this.vlcPlayer.play();
    }

    /**
     * Jumps back 60 seconds with no clamping; at 30000 ms it passes -30000 to setTime.
     */
    public void rewindVlc() {
        this.vlcPlayer.setTime(this.vlcPlayer.getTime() - 60000L);
    }

    /**
     * Uses the player's own seek-forward increment, and does nothing without a player.
     */
    public void seekForwardExo() {
        if (this.exoPlayer == null) {
            return;
        }
        this.exoPlayer.seekForward();
    }

    /**
     * Saves the on-demand position from whichever engine exists, then releases it and libVlc.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.exoPlayer != null) {
            if (!this.isLive) {
                this.positionMap.put(this.positionKey, this.exoPlayer.getCurrentPosition());
                AppUtils.saveLongMap(this.positionMap);
            }
            this.exoPlayer.prepare();
            this.exoPlayer.release();
            this.exoPlayer.stop();
            this.exoPlayer = null;
        }
        if (this.vlcPlayer != null) {
            if (!this.isLive) {
                this.positionMap.put(this.positionKey, this.vlcPlayer.getTime());
                AppUtils.saveLongMap(this.positionMap);
            }
            this.vlcPlayer.stop();
            this.vlcPlayer.detachViews();
            this.vlcPlayer.release();
            this.vlcPlayer.getVLCVout().detachViews();
            this.vlcPlayer.setEventListener(null);
            this.vlcPlayer = null;
        }
        if (this.libVlc != null) {
            this.libVlc.release();
            this.libVlc = null;
        }
    }

    /**
     * The centre key opens the channel popup or the controls through onSelectKey.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            onSelectKey();
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * Only ExoPlayer is paused here; VLC is torn down in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.exoPlayer != null && this.exoPlayer.isPlaying()) {
            this.exoPlayer.pause();
        }
    }

    /**
     * Resumes ExoPlayer when the activity returns and the player is not already playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.exoPlayer != null && !this.exoPlayer.isPlaying()) {
            this.exoPlayer.prepare();
            this.exoPlayer.play();
        }
    }

    /**
     * startPlayback runs again in full, re-reading the login and restarting the stream and list
     * loading.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The VLC player is released in onStop, so it is rebuilt here
        if (this.useVlc && this.vlcPlayer == null) {
            startPlayback();
        }
    }

    /**
     * Releases the VLC player and library and sets both to null, which is what onStart checks;
     * ExoPlayer is kept.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.vlcPlayer != null) {
            this.vlcPlayer.stop();
            this.vlcPlayer.detachViews();
            this.vlcPlayer.release();
            this.vlcPlayer = null;
        }
        if (this.libVlc != null) {
            this.libVlc.release();
            this.libVlc = null;
        }
    }

    /**
     * Uses the player's own seek-back increment, and does nothing without a player.
     */
    public void seekBackExo() {
        if (this.exoPlayer == null) {
            return;
        }
        this.exoPlayer.seekBack();
    }

    /**
     * Jumps forward 60 seconds; the value is not checked against the length.
     */
    public void fastForwardVlc() {
        this.vlcPlayer.setTime(this.vlcPlayer.getTime() + 60000L);
    }

    /**
     * Results arrive through the observers set in observeViewModel, so viewModel must already
     * exist.
     */
    public final void loadCategories() {
        this.viewModel.loadCategories("LIVE_CATEGORY", "packages", false);
    }

    public final void loadChannels() {
        this.viewModel.loadChannels("LIVE_CHANNEL", "channels", false);
    }

    /**
     * Marks the category and records its index, filters allChannels by its id, then picks a
     * channel. With a saved channel id, a match is only marked and indexed without playing. With
     * none saved, the first channel is played through selectChannel.
     */
    public void selectCategory(TCategoryChannels category) {
        for (int i = 0; i < this.categories.size(); i++) {
            TCategoryChannels item = this.categories.get(i);
            item.setSelected(false);
            if (item.getId() == category.getId()) {
                item.setSelected(true);
                this.currentCategory = item;
                this.categoryIndex = i;
                if (this.channelPopup != null) {
                    this.channelPopup.categoryAdapter.notifyDataSetChanged();
                }
            }
        }
        this.channelsInCategory.clear();
        for (TChannel channel : this.allChannels) {
            if (channel.getCategoryId() == category.getId()) {
                this.channelsInCategory.add(channel);
            }
        }
        if (AppHub.AppPreferences.lastChannelId().get() != -1) {
            for (int i = 0; i < this.channelsInCategory.size(); i++) {
                TChannel channel = this.channelsInCategory.get(i);
                channel.setSelected(false);
                if (channel.getId() == AppHub.AppPreferences.lastChannelId().get()) {
                    channel.setSelected(true);
                    this.currentChannel = channel;
                    this.channelIndex = i;
                }
            }
        } else if (this.channelsInCategory.size() >= 1) {
            selectChannel(this.channelsInCategory.get(0), false);
        }
        // Plays currentChannel when its category differs from the saved one. On a first run with
        // no saved channel, the first channel is played at 640 and its category is saved, so this
        // check then matches and nothing is played twice.
        if (this.currentChannel != null && this.currentChannel.getCategoryId() != AppHub.AppPreferences.lastCategoryId().get()) {
            selectChannel(this.currentChannel, true);
        }
        if (this.channelPopup != null) {
            this.channelPopup.setChannels(this.channelsInCategory);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, e.g. 3725000 gives 1 hour, 62 - 60 = 2
     * minutes and 3725 - 3720 = 5 seconds, so "01:02:05".
     */
    public final String formatDuration(long millis) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Live mode opens the popup, and on-demand VLC toggles the controls. With ExoPlayer the
     * controller is also shown if hidden, even in live mode, unlike onSelectKey.
     */
    public void onCenterTapped() {
        if (this.isLive) {
            showChannelPopup();
        } else if (this.useVlc) {
            toggleControls();
        }
        if (!this.useVlc && !this.playerView.isControllerVisible()) {
            this.playerView.showController();
        }
    }

    public void onSelectKey() {
        if (this.isLive) {
            showChannelPopup();
            return;
        }
        if (this.useVlc) {
            toggleControls();
        } else if (!this.useVlc && !this.playerView.isControllerVisible()) {
            this.playerView.showController();
        }
    }

    /**
     * Finds the current channel's index by id and moves one step, stopping at the ends. With 5
     * channels, index 2 and next goes to 3, while index 4 and next does nothing. A current channel
     * missing from the list also does nothing.
     */
    public void switchChannel(boolean next) {
        int found = -1;
        int i = 0;
        while (true) {
            if (i >= this.channelsInCategory.size()) {
                break;
            } else if (this.currentChannel != null && this.currentChannel.getId() == this.channelsInCategory.get(i).getId()) {
                found = i;
                break;
            } else {
                i++;
            }
        }
        if (found != -1) {
            if (found == 0 && !next) {
                return;
            }
            if (found != this.channelsInCategory.size() - 1 || !next) {
                selectChannel(this.channelsInCategory.get(next ? found + 1 : found - 1), true);
            }
        }
    }
}
