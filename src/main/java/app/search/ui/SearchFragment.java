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

import d.q.z;

import f.b.a.c.a.a.a_2;
import f.g.b.a.n_2;
import f.g.b.b.c0;
import f.g.b.b.j_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

import app.list.adapter.Attachable;
import app.net.JsonParser;
import app.util.AppUtils;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.customViews.recyclerview.NRecyclerView;
import ps.intro.GSHAREtv.model.TChannel;

public class SearchFragment extends BaseFragment {

    public NRecyclerView liveResults;

    public NRecyclerView movieResults;

    public NRecyclerView seriesResults;

    public ProgressBar progressBar;

    public LinearLayout contentLayout;

    public EditText searchInput;

    public Attachable liveAdapter;
    public Attachable movieAdapter;
    public Attachable seriesAdapter;

    public SearchViewModel viewModel;

    public List<TChannel> allChannels = new ArrayList<>();


    public void initialize() {
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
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

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
                return true;
            } else {
                return false;
            }
        });
    }


    public final void setupLiveList() {
        liveAdapter = new Attachable<>(R.layout.row_search_result);
        liveAdapter.k0(a_2.AlphaIn);
        liveResults.setLayoutManager(new GridLayoutManager(C(), 2));
        liveResults.setAdapter(liveAdapter);
        liveResults.applyAdapter();
    }

    public final void setupMovieList() {

        movieAdapter = new Attachable<>(R.layout.row_search_result);
        movieAdapter.k0(a_2.AlphaIn);
        movieResults.setLayoutManager(new GridLayoutManager(C(), 2));
        movieResults.setAdapter(movieAdapter);
        movieResults.applyAdapter();


    }

    public final void setupSeriesList() {
        seriesAdapter = new Attachable<>(R.layout.row_search_result);
        seriesAdapter.k0(a_2.AlphaIn);
        seriesResults.setLayoutManager(new GridLayoutManager(C(), 2));
        seriesResults.setAdapter(seriesAdapter);
        seriesResults.applyAdapter();
    }

    public final void observeResults() {

        viewModel = new z(this).a(SearchViewModel.class);


        viewModel.getMovies().h(this, result -> {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            movieResults.hideLoading();

            List list = (List) result;
            if ((list != null) && (!list.isEmpty())) {
                movieAdapter.O().clear();
                movieAdapter.O().addAll(list);
            } else {
                movieAdapter.O().clear();
                movieAdapter.showEmptyMessage(e0(R.string.no_data));
            }
            movieAdapter.j();

        });

        viewModel.getSeriesList().h(this, result -> {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            seriesResults.hideLoading();

            List list = (List) result;
            if ((list != null) && (!list.isEmpty())) {
                seriesAdapter.O().clear();
                seriesAdapter.O().addAll(list);
            } else {
                seriesAdapter.O().clear();
                seriesAdapter.showEmptyMessage(e0(R.string.no_data));
            }
            seriesAdapter.j();

        });
    }

    public final void submitSearch() {
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        AppUtils.hideKeyboard(u());

        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);


        try {
            String encodeString = "base64:" + Base64.encodeToString(searchInput.getText().toString().getBytes(), Base64.DEFAULT);
            viewModel.search(encodeString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // live channels are filtered locally; movies and series come from the server
        List<TChannel> searchedList = c0.i(j_2.b(allChannels, new n_2<TChannel>() {
            @Override
            public boolean apply(TChannel input) {
                return input.getStreamDisplayName().trim().toLowerCase().contains(searchInput.getText().toString().trim().toLowerCase());
            }
        }));

        if (searchedList.size() == 0) {
            liveAdapter.O().clear();
            liveAdapter.showEmptyMessage(e0(R.string.no_data));
            liveAdapter.j();
        } else {
            liveAdapter.O().clear();
            liveAdapter.O().addAll(searchedList);
            liveAdapter.j();
        }
    }


}
