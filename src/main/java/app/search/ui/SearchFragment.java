/*
 * Runs a search screen with three two-column result grids: live channels, movies and series. Live
 * channels are filtered on the device from a channel list that is loaded on a background thread.
 * Movies and series arrive through the observers on SearchViewModel. initialize must run only
 * after the view fields are assigned, because it dereferences them straight away. After that, the
 * keyboard's search action calls submitSearch, which shows the spinner, sends the request, and
 * fills the live grid at once. Each later movie or series result hides the spinner and reveals the
 * content.
 */
package app.search.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.BaseFragment;

import app.adapter.Attachable;
import app.helper.JsonParser;
import app.util.AppUtils;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.customViews.recyclerview.NRecyclerView;
import ps.intro.GSHAREtv.model.TChannel;

public class SearchFragment extends BaseFragment {

    /**
     * These view fields stay null until SearchFragmentBinder.onViewChanged assigns them, and that
     * class sets them back to null in onDestroyView.
     */
    public NRecyclerView liveResults;

    public NRecyclerView movieResults;

    public NRecyclerView seriesResults;

    public ProgressBar progressBar;

    public LinearLayout contentLayout;

    public EditText searchInput;

    /**
     * Each adapter is created by its setup method, so submitSearch and the observers depend on
     * initialize having run first.
     */
    public Attachable liveAdapter;
    public Attachable movieAdapter;
    public Attachable seriesAdapter;

    /**
     * Assigned in observeResults; submitSearch calls search on it, so observeResults has to run
     * before any search.
     */
    public SearchViewModel viewModel;

    /**
     * A CopyOnWriteArrayList lets the background loader replace the contents while the main thread
     * iterates in submitSearch, without a ConcurrentModificationException.
     */
    public List<TChannel> allChannels = new CopyOnWriteArrayList<>();


    /**
     * Both the content and the spinner start hidden, so the screen shows only the input until the
     * first search.
     */
    public void initialize() {
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Parses the stored LIVE_CHANNEL JSON off the main thread. A search made before this
        // finishes filters whatever the list holds at that moment, and if parsing throws, the list
        // is left unchanged.
        AsyncTask.execute(() -> {
            try {
                List<TChannel> channelList = JsonParser.parseList(AppUtils.getStoredValue("LIVE_CHANNEL"), TChannel.class);
                allChannels.clear();
                allChannels.addAll(channelList);
            } catch (IOException e) {
                e.printStackTrace();
            }

        });

        observeResults();
        setupLiveList();
        setupMovieList();
        setupSeriesList();

        // Only the IME search action starts a search; returning false for any other action leaves
        // its default handling in place.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
                return true;
            } else {
                return false;
            }
        });
    }


    /**
     * All three setup methods build the same row layout with an alpha-in animation and a
     * two-column grid, and differ only in which list and adapter they wire together.
     */
    public final void setupLiveList() {
        liveAdapter = new Attachable<>(R.layout.row_search_result);
        liveAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        liveResults.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        liveResults.setAdapter(liveAdapter);
        liveResults.applyAdapter();
    }

    public final void setupMovieList() {

        movieAdapter = new Attachable<>(R.layout.row_search_result);
        movieAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        movieResults.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        movieResults.setAdapter(movieAdapter);
        movieResults.applyAdapter();


    }

    public final void setupSeriesList() {
        seriesAdapter = new Attachable<>(R.layout.row_search_result);
        seriesAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        seriesResults.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        seriesResults.setAdapter(seriesAdapter);
        seriesResults.applyAdapter();
    }

    /**
     * Uses the fragment itself as the lifecycle owner. Both callbacks reveal the content and hide
     * the spinner, so whichever result arrives first ends the loading state.
     */
    public final void observeResults() {

        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);


        viewModel.getMovies().observe(this, result -> {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            movieResults.hideLoading();

            // The raw cast accepts the list as delivered. Null and empty are treated alike: the
            // old rows are cleared and the no_data message is shown, and notifyDataSetChanged runs
            // in both branches.
            List list = (List) result;
            if ((list != null) && (!list.isEmpty())) {
                movieAdapter.getData().clear();
                movieAdapter.getData().addAll(list);
            } else {
                movieAdapter.getData().clear();
                movieAdapter.showEmptyMessage(getString(R.string.no_data));
            }
            movieAdapter.notifyDataSetChanged();

        });

        viewModel.getSeriesList().observe(this, result -> {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            seriesResults.hideLoading();

            List list = (List) result;
            if ((list != null) && (!list.isEmpty())) {
                seriesAdapter.getData().clear();
                seriesAdapter.getData().addAll(list);
            } else {
                seriesAdapter.getData().clear();
                seriesAdapter.showEmptyMessage(getString(R.string.no_data));
            }
            seriesAdapter.notifyDataSetChanged();

        });
    }

    /**
     * TextUtils.isEmpty rejects only zero-length text. Whitespace-only input passes, and after
     * trimming it becomes "", which every name contains, so "  " lists all channels.
     */
    public final void submitSearch() {
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        AppUtils.hideKeyboard(requireActivity());

        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);


        try {
            // The query goes out as "base64:" plus its Base64.DEFAULT encoding, which appends a
            // newline. For example, "abc" becomes "base64:YWJj\n". Any exception is printed, and
            // the local live filtering still runs.
            String encodeString = "base64:" + Base64.encodeToString(searchInput.getText().toString().getBytes(), Base64.DEFAULT);
            viewModel.search(encodeString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // live channels are filtered locally; movies and series come from the server
        List<TChannel> searchedList = Lists.newArrayList(Collections2.filter(allChannels, new Predicate<TChannel>() {
            @Override
            public boolean apply(TChannel input) {
                // A trimmed, case-insensitive substring match; for example, "News " matches " BBC
                // news HD". The search text is read again for each channel.
                return input.getStreamDisplayName().trim().toLowerCase().contains(searchInput.getText().toString().trim().toLowerCase());
            }
        }));

        // The live grid is updated right away, before the server replies, while the spinner stays
        // up until a movie or series result arrives.
        if (searchedList.size() == 0) {
            liveAdapter.getData().clear();
            liveAdapter.showEmptyMessage(getString(R.string.no_data));
            liveAdapter.notifyDataSetChanged();
        } else {
            liveAdapter.getData().clear();
            liveAdapter.getData().addAll(searchedList);
            liveAdapter.notifyDataSetChanged();
        }
    }


}
