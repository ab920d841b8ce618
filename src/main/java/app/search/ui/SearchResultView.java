/*
 * Renders one search result row for a live channel, a movie or a series, and opens the matching
 * screen for it. bind checks the item's runtime type, fills the title and icon, and keeps the item
 * in the field for its type. openDetails reads those fields to decide what to launch.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.base.BaseFragment;
import app.core.AppHub;
import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;

import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.Player.VideoActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

@SuppressWarnings({"WeakerAccess", "PackageVisibleField"})
public class SearchResultView extends LinearLayout implements BindableView<Object> {

    // channel, movies and series are each set only by the bind branch for their type.
    public SimpleDraweeView iconView;
    public TextView titleText;
    public RatingBar ratingBar;
    public TChannel channel;
    public TMovies movies;
    public TSeries series;

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    @Override
    public void bind(Object itemValue, int position) {
        // The rating bar is hidden at the start of every bind, before any branch sets a value on
        // it.
        ratingBar.setVisibility(GONE);

        // Each branch matches one model class; an item of any other type leaves the title and icon
        // unchanged.
        if (itemValue instanceof TChannel) {
            channel = (TChannel) itemValue;
            titleText.setText(channel.getStreamDisplayName());
            iconView.setImageURI(channel.getStreamIcon());
        }


        if (itemValue instanceof TMovies) {
            movies = (TMovies) itemValue;
            titleText.setText(movies.getStreamDisplayName());
            iconView.setImageURI(movies.getStreamIcon());
            // The rating is halved onto the bar, so a rating of 7 shows as 3.5.
            ratingBar.setRating(movies.getRating() / 2.0F);
        }

        if (itemValue instanceof TSeries) {
            series = (TSeries) itemValue;
            titleText.setText(series.getStreamDisplayName());
            iconView.setImageURI(series.getStreamIcon());
            ratingBar.setRating(series.getRating() / 2.0F);
        }

    }

    @Override
    public void attachFragment(BaseFragment fragment) {
        // Both attach methods delegate entirely to BindingHelper.
        BindingHelper.attachFragment(this, fragment);
    }

    @Override
    public void attachAdapter(Attachable adapter) {
        BindingHelper.attachAdapter(this, adapter);
    }

    // Called from the constructor and currently does nothing.
    public final void initViews() {

    }

    // Checks series, then movies, then channel, and starts an activity for each field that is
    // non-null.
    public void openDetails() {
        if (series != null) {
            SeriesDetailsActivity_
                    .createBuilder(getContext())
                    .setSeriesId(series.getId())
                    .start();
        }

        if (movies != null) {
            MoviesDetailsActivity_.createBuilder(getContext())
                    .setMovieId(movies.getId())
                    .start();
        }

        if (channel != null) {

            // The player intent carries only setIsLive(true), so the channel id, category id and
            // stream URL reach it only through these stored preferences.
            AppHub.AppPreferences.lastChannelId().put(channel.getId());
            AppHub.AppPreferences.lastCategoryId().put(channel.getCategoryId());
            AppHub.AppPreferences.lastStreamUrl().put(channel.getStream());

            VideoActivity_.intentBuilder(getContext())
                    .setIsLive(true)
                    .start();
        }
    }
}
