/*
 * Wraps a RecyclerView, a SwipeRefreshLayout and a ProgressBar that are inflated from one layout
 * into this frame. Callers set an adapter (and optionally a layout manager and empty view), then
 * call applyAdapter or setUp to bind them. An observer registered on the adapter hides the
 * progress bar and stops the refresh spinner whenever the adapter reports a full data change, so
 * reload and a later data delivery work as a pair.
 */
package ps.intro.GSHAREtv.customViews.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import app.adapter.Attachable;

import ps.intro.GSHAREtv.R;

public class NRecyclerView extends FrameLayout {
    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;

    public ProgressBar progressView;

    public RecyclerView.LayoutManager layoutManager;

    public Attachable<?> adapter;

    public int emptyViewId = 0;

    public NRecyclerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // A vertical list is the default, and setLayoutManager can replace it only before
        // applyAdapter is called.
        layoutManager = new LinearLayoutManager(getContext());
        initViews(context);
    }

    public RecyclerView getmRecyclerView() {
        return recyclerView;
    }

    public void setEmptyView(int layoutId) {
        this.emptyViewId = layoutId;
    }

    public void setAdapter(Attachable<?> adapter) {
        this.adapter = adapter;

        if (adapter == null)
            throw new RuntimeException("adapter is null");

        // Hide the loading indicators once the adapter's data changes
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                progressView.setVisibility(GONE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public final void initViews(Context context) {
        inflate(getContext(), R.layout.my_recycler_view, this);
        recyclerView =  findViewById(R.id.my_recyclerView);
        swipeRefresh =  findViewById(R.id.my_swipe_refresh);
        progressView =  findViewById(R.id.my_progress_view);
    }

    /**
     * setAdapter must come first, and the layout manager is read at this point, so later
     * setLayoutManager calls are not applied.
     */
    public void applyAdapter() {
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null)
            throw new RuntimeException("cant setUp without setAdapter");
        recyclerView.setAdapter(adapter);
        // An emptyViewId of 0 means none was set, so the shared empty_view layout is used;
        // setEmptyView(R.layout.x) makes x the empty view instead.
        adapter.setEmptyView(emptyViewId == 0 ? R.layout.empty_view : emptyViewId);
        // Pull-to-refresh stays off unless setUp turns it back on with a listener.
        swipeRefresh.setEnabled(false);
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
    }

    public void setUp(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        applyAdapter();
        swipeRefresh.setEnabled(true);
        swipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefresh.setOnRefreshListener(onRefreshListener);
    }

    public void reload() {
       // Clearing and notifying fires the observer, which hides the progress bar, so it is shown
       // again only afterwards to keep it visible until new data arrives.
       adapter.getData().clear();
       adapter.notifyDataSetChanged();
        progressView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        progressView.setVisibility(GONE);
        swipeRefresh.setRefreshing(false);
    }

}
