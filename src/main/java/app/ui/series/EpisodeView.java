/*
 * Renders one episode row on the series detail screen and starts playback when it is tapped. The
 * row reads the series icon from the loaded response of the hosting SeriesDetailActivity, so it
 * must be inflated with that activity as its context and bound only after the details have
 * arrived. bind keeps the episode so that openPlayer can later pass its name and stream URL to the
 * video player.
 */
package app.ui.series;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;
import app.base.BaseFragment;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.model.EpisodesItem;
import ps.intro.GSHAREtv.modules.Player.VideoActivity_;

@EViewGroup(R.layout.row_episone_item)
public class EpisodeView extends LinearLayout implements BindableView<Object> {
    @ViewById
    public LinearLayout container;
    @ViewById
    public TextView titleText;
    @ViewById
    public TextView episodeNumText;
    @ViewById
    public SimpleDraweeView thumbnail;


    public SeriesDetailActivity activity;
    public EpisodesItem episode;

    public EpisodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }


    /**
     * The cast throws ClassCastException if the view is inflated with any context other than
     * SeriesDetailActivity. The reference is kept so that bind and openPlayer can read the
     * activity's response.
     */
    public final void init() {
        activity = (SeriesDetailActivity) getContext();
    }

    /**
     * Every row shows the series icon, not an image per episode. activity.response is set at this
     * point because the episode list is filled only from showDetails. The label joins a fixed
     * prefix and the number, so episode 3 reads "Episode 3".
     */
    @Override
    public void bind(Object model, int position) {
        episode= (EpisodesItem) model;
        titleText.setText(episode.getEpisodeName());
        episodeNumText.setText("Episode "+episode.getEpisodeNum());
        thumbnail.setImageURI(activity.response.getTSeriesInfo().getIcon());
    }



    @Override
    public void attachFragment(BaseFragment fragment) {
        BindingHelper.attachFragment(this, fragment);
    }

    @Override
    public void attachAdapter(Attachable adapter) {
        BindingHelper.attachAdapter(this, adapter);
    }

    /**
     * Uses the episode stored by the last bind. The episode name also serves as the player key, so
     * two episodes with the same name share one key.
     */
    @Click
    public void openPlayer() {
        VideoActivity_.intentBuilder(getContext())
                .setMoviesName(episode.getEpisodeName())
                .setMoviesImage(activity.response.getTSeriesInfo().getIcon())
                .setPlayerKey(episode.getEpisodeName())
                .setVideoURL(episode.getStreamUrl())
                .start();
    }

}
