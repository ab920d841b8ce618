/*
 * Renders one live channel as a list row with name, order, icon and a favorite marker, and
 * forwards row and favorite clicks to the hosting PlayerActivity. bind reads a TChannel and copies
 * its selected flag onto the container. It then checks the favorites table to choose the filled or
 * outlined heart. onFavoriteClick passes the icon view along with the channel, and the activity
 * performs the toggle.
 */
package app.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;
import app.base.BaseFragment;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TFavorite;

public class ChannelItemView extends LinearLayout implements BindableView<Object> {

    public TChannel channel;
    public SimpleDraweeView iconImage;
    public TextView nameText, orderText;
    public LinearLayout container;
    public ImageView favoriteIcon;

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {

    }

    @Override
    public void bind(Object item, int position) {

        // The cast assumes every item bound here is a TChannel.
        channel = (TChannel) item;
        nameText.setText(channel.getStreamDisplayName());
        orderText.setText(channel.getViewOrder() + "");
        iconImage.setImageURI(channel.getStreamIcon());
        // The state is cleared as well as set, so recycled rows do not keep an earlier item's
        // highlight.
        if (channel.isSelected()) {
            container.requestFocus();
            container.setSelected(true);
        } else {
            container.clearFocus();
            container.setSelected(false);
        }
        // A channel counts as a favorite only when the DAO finds a row of type TYPE_IPTV with this
        // channel id. A null result gets the outlined icon. The lookup runs on every bind, on the
        // thread that calls bind.
        if (DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_IPTV, channel.getId()) == null) {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
        }


    }

    /**
     * Both click handlers require the view's context to be a PlayerActivity.
     */
    public void onChannelClick() {
        ((PlayerActivity) getContext()).selectChannel(channel, false);
    }

    public void onFavoriteClick() {
        ((PlayerActivity) getContext()).toggleFavorite(favoriteIcon, channel);
    }

    @Override
    public void attachFragment(BaseFragment fragment) {
        BindingHelper.attachFragment(this, fragment);
    }

    @Override
    public void attachAdapter(Attachable attachable) {
        BindingHelper.attachAdapter(this, attachable);
    }
}
