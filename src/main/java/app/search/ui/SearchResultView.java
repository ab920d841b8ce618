package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.base.BaseFragment;
import app.core.AppHub;
import app.list.adapter.Attachable;
import app.list.adapter.BindableView;
import app.list.adapter.BindingHelper;

import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.Player.VideoActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

@SuppressWarnings({"WeakerAccess", "PackageVisibleField"})
public class SearchResultView extends LinearLayout implements BindableView<Object> {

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
        ratingBar.setVisibility(GONE);

        if (itemValue instanceof TChannel) {
            channel = (TChannel) itemValue;
            titleText.setText(channel.getStreamDisplayName());
            iconView.setImageURI(channel.getStreamIcon());
        }


        if (itemValue instanceof TMovies) {
            movies = (TMovies) itemValue;
            titleText.setText(movies.getStreamDisplayName());
            iconView.setImageURI(movies.getStreamIcon());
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
    public void attachPresenter(BaseFragment presenter) {
        BindingHelper.attachPresenter(this, presenter);
    }

    @Override
    public void attachCallbacks(Attachable callback) {
        BindingHelper.attachCallbacks(this, callback);
    }

    public final void initViews() {

    }

    public void openDetails() {
        if (series != null) {
            SeriesDetailsActivity_
                    .intentBuilder(getContext())
                    .seriesId(series.getId())
                    .f();
        }

        if (movies != null) {
            MoviesDetailsActivity_.createBuilder(getContext())
                    .movieId(movies.getId())
                    .f();
        }

        if (channel != null) {

            AppHub.prefs.channelId().e(channel.getId());
            AppHub.prefs.categoryId().e(channel.getCategoryId());
            AppHub.prefs.stream().e(channel.getStream());

            VideoActivity_.intentBuilder(getContext())
                    .live(true)
                    .f();
        }
    }
}
