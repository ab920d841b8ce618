package ps.intro.GSHAREtv.modules.SeriesDetails;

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

import app.ui.series.SeriesDetailActivity;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.app.MainApplication_;

/**
 * Start this class, not SeriesDetailActivity. It reads the seriesId extra, binds the views and
 * clicks, and then calls onCreateView.
 */
public final class SeriesDetailsActivity_ extends SeriesDetailActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Use the builder so the extra key matches the one readSeriesId reads.
     */
    public static SeriesDetailsBuilder createBuilder(Context context) {
        return new SeriesDetailsBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so seriesId is already set when the superclass is created.
     */
    public final void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        readSeriesId();
    }

    /**
     * Without extras or without the key, seriesId keeps its current value.
     */
    public final void readSeriesId() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("seriesId")) {
                this.seriesId = extras_.getInt("seriesId");
            }
        }
    }

    public static class SeriesDetailsBuilder extends ActivityIntentBuilder<SeriesDetailsBuilder> {

        public Fragment frameworkFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SeriesDetailsBuilder(Context context) {
            super(context, SeriesDetailsActivity_.class);
        }

        /**
         * A support fragment takes precedence, then a framework fragment, then an Activity
         * context. The support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (frameworkFragment != null) {
                frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    // Only this branch and the fragment branches deliver a result. A plain Context
                    // starts the activity without a request code.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * This key must match the one readSeriesId looks up.
         */
        public SeriesDetailsBuilder setSeriesId(int seriesId) {
            return super.extra("seriesId", seriesId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is swapped in around initialize so its registration lands on this
        // activity's own injector. It is restored before the content is set.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after super.onCreate, so binding and onCreateView run once the
        // superclass is ready.
        setContentView(R.layout.activity_series_detail);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        posterImage = hasViews.internalFindViewById(R.id.posterImage);
        titleText = hasViews.internalFindViewById(R.id.titleText);
        contentLayout = hasViews.internalFindViewById(R.id.contentLayout);
        plotText = hasViews.internalFindViewById(R.id.plotText);
        seasonsList = hasViews.internalFindViewById(R.id.seasonsList);
        episodesList = hasViews.internalFindViewById(R.id.episodesList);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        favoriteButton = hasViews.internalFindViewById(R.id.favoriteButton);
        playButton = hasViews.internalFindViewById(R.id.playButton);
        commentsList = hasViews.internalFindViewById(R.id.commentsList);
        // Only this view's click is needed, so it is kept in a local and not a field.
        View view_showCommentDialog = hasViews.internalFindViewById(R.id.showCommentDialog);
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavorite();
                }
            });
        }
        if (view_showCommentDialog != null) {
            view_showCommentDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommentDialog();
                }
            });
        }
        // Runs after every field and click is bound. Each setContentView call repeats this.
        onCreateView();
    }

    /**
     * Every setContentView variant rebinds, so the fields always point at the current content's
     * views.
     */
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
     * A replaced intent re-reads seriesId. An intent without the extra leaves the old value.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readSeriesId();
    }

}
