/*
 * Starts a playback screen whose inputs come from intent extras and whose views are bound once the
 * content view is set. onCreate makes the activity's own notifier current, registers the activity
 * on it and reads the extras, then sets the activity_video layout. Each setContentView override
 * notifies that notifier, which calls onViewChanged to look up the player, title, poster and
 * control views, attach click handlers and call startPlayback. A nested builder puts the stream
 * URL, title, image, key and live flag into an intent and launches this activity from a fragment,
 * an activity or another context.
 */
package ps.intro.GSHAREtv.modules.Player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.live.views.PlayerActivity;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.app.MainApplication_;

public final class VideoActivity_ extends PlayerActivity implements HasViews, OnViewChangedListener {
   /**
    * Holds this activity as its listener; notifying it runs onViewChanged.
    */
   public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

   /**
    * Entry point for building the launch intent; each setter returns the same builder so the calls
    * chain.
    */
   public static VideoActivity_.IntentBuilder_ intentBuilder(Context context) {
      return new VideoActivity_.IntentBuilder_(context);
   }

   public final void initActivity(Bundle savedInstanceState) {
      // Runs while onCreate has made this activity's notifier current, so the listener lands on
      // that notifier rather than on whichever one was active before.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // The inflater is fetched once here and kept in the inherited field.
      this.inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
      MainApplication_.getInstance();
      this.readIntentExtras();
   }

   public final void readIntentExtras() {
      // getExtras returns null when the intent carries no extras, in which case every field keeps
      // its previous value.
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         // Each field is overwritten only when its key is present. For example, a replacement
         // intent carrying only videoURL changes streamUrl but keeps the earlier title and isLive.
         if(extras.containsKey("isLive")) {
            this.isLive = extras.getBoolean("isLive");
         }

         if(extras.containsKey("videoURL")) {
            this.streamUrl = extras.getString("videoURL");
         }

         if(extras.containsKey("moviesImage")) {
            this.posterUrl = extras.getString("moviesImage");
         }

         if(extras.containsKey("moviesName")) {
            this.title = extras.getString("moviesName");
         }

         if(extras.containsKey("playerKey")) {
            this.positionKey = extras.getString("playerKey");
         }

         // The fromSearch flag goes into useCurrentUrl; IntentBuilder_ below has no named setter
         // for this key.
         if(extras.containsKey("fromSearch")) {
            this.useCurrentUrl = extras.getBoolean("fromSearch");
         }
      }

   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The own notifier is swapped in before initActivity and super.onCreate and the previous one
      // restored afterwards, so registrations made in between go to this activity's notifier. The
      // layout is set only after that.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
      this.initActivity(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // This call goes through the override below, so onViewChanged and startPlayback run as part
      // of onCreate.
      this.setContentView(R.layout.activity_video);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Any lookup yields null if activity_video lacks the id; the listeners below are attached
      // only to views that exist.
      this.vlcVideoLayout = hasViews.internalFindViewById(R.id.video_layout);
      this.playerView = hasViews.internalFindViewById(R.id.exo_player);
      this.progressBar = hasViews.internalFindViewById(R.id.progress_bar);
      this.exoTitleView = hasViews.internalFindViewById(R.id.txt_title);
      this.exoPosterView = hasViews.internalFindViewById(R.id.img_poster);
      this.vlcTitleView = hasViews.internalFindViewById(R.id.vlc_txt_title);
      this.vlcPosterView = hasViews.internalFindViewById(R.id.vlc_img_poster);
      this.controlsLayout = hasViews.internalFindViewById(R.id.controler);
      this.bufferingView = hasViews.internalFindViewById(R.id.imageBg);
      this.vlcRewindView = hasViews.internalFindViewById(R.id.vlc_rew_with_amount);
      this.vlcForwardView = hasViews.internalFindViewById(R.id.vlc_ffwd_with_amount);
      this.currentTimeView = hasViews.internalFindViewById(R.id.vlc_position);
      this.durationView = hasViews.internalFindViewById(R.id.vlc_duration);
      this.seekBar = hasViews.internalFindViewById(R.id.vlc_progress_placeholder);
      this.playPauseButton = hasViews.internalFindViewById(R.id.vlc_img_play_pause);
      this.exoRewindView = hasViews.internalFindViewById(R.id.exo_rew_with_amount);
      this.controlsFocusView = hasViews.internalFindViewById(R.id.vlc_play_pause);
      this.playerFocusView = hasViews.internalFindViewById(R.id.play_pause);
      // These two are kept only as locals because they are needed just for their click listeners.
      View videoContainer = hasViews.internalFindViewById(R.id.ll_video);
      View exoForwardView = hasViews.internalFindViewById(R.id.exo_ffwd_with_amount);
      if(videoContainer != null) {
         videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.onSelectKey();
            }
         });
      }

      if(this.bufferingView != null) {
         this.bufferingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.onCenterTapped();
            }
         });
      }

      if(this.controlsFocusView != null) {
         this.controlsFocusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.toggleVlcPlayback();
            }
         });
      }

      if(this.vlcRewindView != null) {
         this.vlcRewindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.rewindVlc();
            }
         });
      }

      if(this.vlcForwardView != null) {
         this.vlcForwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.fastForwardVlc();
            }
         });
      }

      if(exoForwardView != null) {
         exoForwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.seekForwardExo();
            }
         });
      }

      if(this.playerFocusView != null) {
         this.playerFocusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.togglePlayPause();
            }
         });
      }

      if(this.exoRewindView != null) {
         this.exoRewindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               VideoActivity_.this.seekBackExo();
            }
         });
      }

      // Playback starts only after all views are found and wired.
      this.startPlayback();
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Notifying after super.setContentView means the new hierarchy exists before the lookups
      // run. Each call of any of the three overrides therefore rebinds every field and calls
      // startPlayback again.
      this.onViewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier.notifyViewChanged(this);
   }

   /**
    * Re-reads the extras so the fields follow the replaced intent; this by itself does not rebind
    * views or restart playback.
    */
   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      this.readIntentExtras();
   }

   /**
    * Collects extras into an intent aimed at this activity; the two fragment fields, when set,
    * decide which component launches it.
    */
   public static class IntentBuilder_ extends ActivityIntentBuilder<VideoActivity_.IntentBuilder_> {
      public Fragment fragment;
      public androidx.fragment.app.Fragment supportFragment;

      public IntentBuilder_(Context context) {
         super(context, VideoActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // Launch order: support fragment first, then platform fragment, then an Activity context.
         // The support-fragment path passes no options bundle.
         if(this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else {
            if(this.fragment != null) {
               this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
               if(this.context instanceof Activity) {
                  ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
               } else {
                  // A context that is not an Activity cannot receive a result, so this path starts
                  // the activity plainly and requestCode is dropped.
                  this.context.startActivity(this.intent, this.lastOptions);
               }
            }
         }

         return new PostActivityStarter(this.context);
      }

      public VideoActivity_.IntentBuilder_ setIsLive(boolean isLive) {
         // These key strings must match the ones readIntentExtras checks, or the value never
         // reaches its field.
         return super.extra("isLive", isLive);
      }

      public VideoActivity_.IntentBuilder_ setMoviesImage(String moviesImage) {
         return super.extra("moviesImage", moviesImage);
      }

      public VideoActivity_.IntentBuilder_ setMoviesName(String moviesName) {
         return super.extra("moviesName", moviesName);
      }

      public VideoActivity_.IntentBuilder_ setPlayerKey(String playerKey) {
         return super.extra("playerKey", playerKey);
      }

      public VideoActivity_.IntentBuilder_ setVideoURL(String videoURL) {
         return super.extra("videoURL", videoURL);
      }
   }
}
