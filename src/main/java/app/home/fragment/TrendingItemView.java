/*
 * Row view for trending, movie and series items. bind shows the title, poster and rating of
 * whichever of the three model types it receives, and it keeps that object. openDetails later uses
 * the kept objects to start the movie or series details screen with the item's id. Attaching to a
 * fragment or adapter is handed to BindingHelper.
 */
package app.home.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;
import app.base.BaseFragment;

import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.model.TTrend;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

public class TrendingItemView extends LinearLayout implements BindableView<Object> {


    public TextView titleView;
    public SimpleDraweeView posterImage;
    public RatingBar ratingBar;

    public TTrend trend;
    public TMovies movies;
    public TSeries series;

    public TrendingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {

    }

    @Override
    public void bind(Object object, int position) {

        // The type checks are separate ifs, not else-if; an object that is none of the three types
        // leaves the views unchanged.
        if (object instanceof TTrend) {
            this.trend = (TTrend) object;
            titleView.setText(trend.getTitle());
            posterImage.setImageURI(trend.getIcon());
            ratingBar.setRating(trend.getRatting());
        }
        if (object instanceof TMovies) {
            this.movies = (TMovies) object;
            titleView.setText(movies.getStreamDisplayName());
            posterImage.setImageURI(movies.getStreamIcon());
            // Movie and series ratings are halved before display, e.g. 7.0 shows as 3.5 stars,
            // while trend ratings are shown unscaled.
            ratingBar.setRating(movies.getRating() / 2.0F);

        }
        if (object instanceof TSeries) {
            this.series = (TSeries) object;
            titleView.setText(series.getTitle());
            posterImage.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2.0F);
        }
    }

    @Override
    public void attachFragment(BaseFragment target) {
        BindingHelper.attachFragment(this, target);
    }

    @Override
    public void attachAdapter(Attachable target) {
        BindingHelper.attachAdapter(this, target);
    }

    public void openDetails() {
        // Movie and series items open their screen directly by id, since their type is known from
        // the class.
        if (series != null) {
            SeriesDetailsActivity_.createBuilder(getContext()).setSeriesId(series.getId()).start();
        }
        if (movies != null) {
            MoviesDetailsActivity_.createBuilder(getContext()).setMovieId(movies.getId()).start();
        }
        // A trend's type string is compared case-insensitively against the two constants to choose
        // the screen, and trend.getId() is passed as the movie or series id.
        if (trend != null && trend.getType().equalsIgnoreCase(TTrend.TREND_TYPE_MOVIE)) {
            MoviesDetailsActivity_.createBuilder(getContext()).setMovieId(trend.getId()).start();
        }
        if (trend != null && trend.getType().equalsIgnoreCase(TTrend.TREND_TYPE_SERIES)) {
            SeriesDetailsActivity_.createBuilder(getContext()).setSeriesId(trend.getId()).start();
        }
    }
}
