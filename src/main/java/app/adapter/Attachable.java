/*
 * A list adapter that leaves binding to each row view. convert casts the holder's item view to
 * BindableView, passes it the stored fragment and this adapter, then calls bind with the item and
 * its layout position. The empty-message methods do nothing while no empty layout is set.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.base.BaseFragment;

public class Attachable<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Stays null until setFragment is called, and rows bound before that receive null.
     */
    public BaseFragment fragment;

    public Attachable(int layoutResId) {
        super(layoutResId);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // Every row layout's root view must implement BindableView, or this cast throws
        // ClassCastException.
        BindableView<T> row = (BindableView<T>) holder.itemView;
        row.attachFragment(fragment);
        row.attachAdapter(this);
        row.bind(item, holder.getLayoutPosition());
    }

    // the empty view (set by NRecyclerView.applyAdapter) is a TextView
    public void showEmptyMessage(String message) {
        FrameLayout emptyLayout = getEmptyLayout();
        if (emptyLayout == null)
            return;
        TextView emptyText = (TextView) emptyLayout.getChildAt(0);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    public void hideEmptyMessage() {
        FrameLayout emptyLayout = getEmptyLayout();
        if (emptyLayout == null)
            return;
        emptyLayout.getChildAt(0).setVisibility(View.GONE);
    }
}
