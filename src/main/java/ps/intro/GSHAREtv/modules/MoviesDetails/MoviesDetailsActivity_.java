/*
 * Attaches the movie-details screen to its layout and launch intent. A caller builds the intent
 * through MovieDetailsBuilder, which stores the movie id as the iMovieID extra. onCreate registers
 * this activity with its view notifier, reads that id, runs the base onCreate and then sets the
 * layout. Each setContentView fires the notifier, so onViewChanged finds the views, attaches the
 * play, rate and favorite handlers and calls setupWindow. A later setIntent re-reads the id.
 */
package ps.intro.GSHAREtv.modules.MoviesDetails;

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

import app.ui.movie.MovieDetailsActivity;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.app.MainApplication_;

public final class MoviesDetailsActivity_ extends MovieDetailsActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static MovieDetailsBuilder createBuilder(Context context) {
        return new MovieDetailsBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Called with viewInjector already installed as the static current notifier, so the
     * registration lands on this activity's own notifier.
     */
    public final void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        readMovieId();
    }

    /**
     * Leaves movieId untouched when there are no extras or no iMovieID key, so a missing id keeps
     * whatever value the field already had.
     */
    public final void readMovieId() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("iMovieID")) {
                this.movieId = extras_.getInt("iMovieID");
            }
        }
    }

    public static class MovieDetailsBuilder extends ActivityIntentBuilder<MovieDetailsBuilder> {

        public Fragment frameworkFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public MovieDetailsBuilder(Context context) {
            super(context, MoviesDetailsActivity_.class);
        }

        /**
         * Picks the launcher in a fixed order: a set support fragment wins, then a framework
         * fragment, then the context itself if it is an Activity; any other context falls back to
         * startActivity, which returns no result to requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (frameworkFragment != null) {
                frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the id under the same iMovieID key that readMovieId looks for.
         */
        public MovieDetailsBuilder setMovieId(int iMovieID) {
            return super.extra("iMovieID", iMovieID);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous static notifier is restored only after initialize and the base onCreate, so
        // any listener registered during those calls goes to viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after the base onCreate, so view fields are still unset while the base
        // onCreate runs; this call triggers onViewChanged.
        setContentView(R.layout.activity_movie_details);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentLayout = hasViews.internalFindViewById(R.id.ll_main);
        progressBar = hasViews.internalFindViewById(R.id.progress_bar);
        playButton = hasViews.internalFindViewById(R.id.btn_play);
        rateButton = hasViews.internalFindViewById(R.id.btn_rate);
        favoriteButton = hasViews.internalFindViewById(R.id.btn_favorite);
        posterView = hasViews.internalFindViewById(R.id.img_poster);
        titleView = hasViews.internalFindViewById(R.id.txt_title);
        plotView = hasViews.internalFindViewById(R.id.txt_overview);
        genreView = hasViews.internalFindViewById(R.id.txt_genre);
        commentsList = hasViews.internalFindViewById(R.id.rv_comments);
        ratingBar = hasViews.internalFindViewById(R.id.movie_rating_bar);
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayer();
                }
            });
        }
        if (rateButton != null) {
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommentDialog();
                }
            });
        }
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavorite();
                }
            });
        }
        // Runs at the end of every notification, so each setContentView call looks up the views
        // again and calls setupWindow again.
        setupWindow();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Re-reading here keeps movieId in step with an intent delivered after creation; the views are
     * not re-bound.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readMovieId();
    }

}
