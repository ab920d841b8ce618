/*
 * Dialog content showing a list of categories and a list of channels, each backed by an Attachable
 * adapter and sorted by view order. showData builds both lists. Later channel updates go through
 * setChannels, which reuses the adapter created by showChannels. refreshFavorites replaces the
 * channel list with the saved IPTV favorites. dismissDialog hides the AlertDialog supplied through
 * setDialog.
 */
package app.live.views.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapter.Attachable;
import app.base.BaseDialogView;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.customViews.recyclerview.NRecyclerView;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.TCategoryChannels;
import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TFavorite;

public class ChannelListView extends BaseDialogView {

    public RecyclerView categoryRecycler;
    public NRecyclerView channelRecycler;
    public AlertDialog dialog;
    public Attachable categoryAdapter;
    public Attachable channelAdapter;

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void showData(List<TCategoryChannels> categories, List<TChannel> channels) {
        showCategories(categories);
        showChannels(channels);
    }

    public final void showCategories(List<TCategoryChannels> list) {
        // Each call creates a new adapter, which replaces any earlier one along with its data.
        categoryAdapter = new Attachable<>(R.layout.row_live_channel_category);
        categoryAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        // Sorts the caller's list in place, ascending by view order. Collections.sort is stable,
        // so ties keep their incoming order. Comparing with > and < instead of subtracting avoids
        // overflow for extreme values.
        Collections.sort(list, new Comparator<TCategoryChannels>() {
            @Override
            public int compare(TCategoryChannels o1, TCategoryChannels o2) {
                return o1.getViewOrder() > o2.getViewOrder() ? 1 : o1.getViewOrder() < o2.getViewOrder() ? -1 : 0;
            }
        });
        categoryAdapter.getData().clear();
        categoryAdapter.getData().addAll(list);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses channelAdapter, so showChannels must have run first.
     */
    public void setChannels(List<TChannel> list) {
        channelRecycler.hideLoading();
        Collections.sort(list, new Comparator<TChannel>() {
            @Override
            public int compare(TChannel o1, TChannel o2) {
                return o1.getViewOrder() > o2.getViewOrder() ? 1 : o1.getViewOrder() < o2.getViewOrder() ? -1 : 0;
            }
        });
        channelAdapter.getData().clear();
        channelAdapter.getData().addAll(list);
        channelAdapter.notifyDataSetChanged();
    }

    public final void showChannels(List<TChannel> list) {
        channelAdapter = new Attachable<>(R.layout.row_live_channel_item);
        channelAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        channelRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        channelRecycler.setAdapter(channelAdapter);
        Collections.sort(list, new Comparator<TChannel>() {
            @Override
            public int compare(TChannel o1, TChannel o2) {
                return o1.getViewOrder() > o2.getViewOrder() ? 1 : o1.getViewOrder() < o2.getViewOrder() ? -1 : 0;
            }
        });
        channelRecycler.applyAdapter();
        // A non-empty list fills the adapter and hides the loading indicator. An empty one calls
        // reload on the recycler and leaves the adapter's data untouched.
        if (!list.isEmpty()) {
            channelAdapter.getData().clear();
            channelAdapter.getData().addAll(list);
            channelRecycler.hideLoading();
        } else {
            channelRecycler.reload();
        }
    }

    /**
     * Builds one TChannel per saved IPTV favorite from its image, item id, title and URL. They are
     * added in the order the DAO returns them, without sorting by view order.
     */
    public void refreshFavorites() {
        channelAdapter.getData().clear();
        List<TChannel> favChannels = new ArrayList<>();
        List<TFavorite> favorites = DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(TFavorite.TYPE_IPTV);
        for (TFavorite favorite : favorites) {
            favChannels.add(new TChannel(0, favorite.getsImage(), favorite.getiItemId(), favorite.getsTitle(),
                favorite.getsUrl()));
        }
        channelAdapter.getData().addAll(favChannels);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * hide keeps the dialog instance so it can be shown again. setDialog must have been called
     * first.
     */
    public void dismissDialog() {
        dialog.hide();
    }
}
