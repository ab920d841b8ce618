/*
 * Shows one movie or series tile with title, poster and star rating, chosen by the runtime type of
 * the bound object. Besides mirroring the item's selected flag as focus and selection, bind
 * installs a key listener that writes the item's id into a preference picked by the parent
 * fragment's categoryType, and openDetails launches the matching details screen by id. The parent
 * CategoryFragment comes from attachFragment and must be set before any key reaches a bound tile.
 */
package app.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.AppHub;
import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;

import app.base.BaseFragment;

import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.GSHAREtv.modules.SeriesDetails.SeriesDetailsActivity_;

public class StreamItemView extends LinearLayout implements BindableView<Object> {

    public TextView title;
    public SimpleDraweeView poster;
    public RatingBar ratingBar;
    public LinearLayout container;

    public CategoryFragment parentFragment;
    public TMovies movie;
    public TSeries series;

    public StreamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
    }

    @Override
    public void bind(Object object, int position) {
        if(object instanceof TMovies) {
            movie = (TMovies) object;
            title.setText(movie.getStreamDisplayName());
            poster.setImageURI(movie.getStreamIcon());
            // The rating is halved for display, so a rating of 7 shows as 3.5 stars.
            ratingBar.setRating(movie.getRating() / 2.0F);

            // Cleared before applying this item's flag so a tile bound earlier to a selected item
            // does not keep its focus or highlight.
            container.clearFocus();
            container.setSelected(false);
            if (movie.isSelected()) {
                container.requestFocus();
                container.setSelected(true);
            }
        }
        if(object instanceof TSeries) {
            series = (TSeries) object;
            title.setText(series.getTitle());
            poster.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2.0F);
            container.clearFocus();
            container.setSelected(false);
            if (series.isSelected()) {
                container.requestFocus();
                container.setSelected(true);
            }
        }
        // Each bind replaces the previous listener on the container. It runs for key events
        // delivered to the container, key down and key up alike, and returning false lets the
        // event go on to normal focus and click handling.
        container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // remember the focused item for the current list type
                if(parentFragment.categoryType==-1)
                    AppHub.AppPreferences.movieId().put(movie.getId());

                if(parentFragment.categoryType==-3)
                    AppHub.AppPreferences.kidsMovieId().put(movie.getId());

                if(parentFragment.categoryType==-2)
                    AppHub.AppPreferences.seriesId().put(series.getId());
                return false;
            }
        });
    }

    @Override
    public void attachFragment(BaseFragment fragment) {
        parentFragment = (CategoryFragment) fragment;
    }


    /**
     * Launches a details screen by id for whichever of movie or series bind has set, passing the
     * view's context to the builder.
     */
    public void openDetails(){

        if(movie!=null)
            MoviesDetailsActivity_.createBuilder(getContext())
                    .setMovieId(movie.getId()).start();

        if(series!=null)
            SeriesDetailsActivity_.createBuilder(getContext())
                    .setSeriesId(series.getId()).start();

    }

    @Override
    public void attachAdapter(Attachable adapter) {
        BindingHelper.attachAdapter(this, adapter);
    }


}
