/*
 * Shows three horizontal rows on the home tab, trending, latest movies and latest series, each
 * filled by an observer of one HomeViewModel LiveData. viewModel is assigned only in observeData,
 * reached through init, so init must run before onResume calls loadRows. Each resume recreates the
 * three adapters, shows loading and requests the rows with useCache false; refreshData sends the
 * same requests with useCache true when the network is up.
 */
package app.home.fragment;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Attachable;
import app.base.BaseFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.customViews.recyclerview.NRecyclerView;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;
import ps.intro.GSHAREtv.model.TTrend;

public class HomeFragment extends BaseFragment {

    public NRecyclerView trendingList, moviesList, seriesList;

    public Attachable<TTrend> trendingAdapter;
    public Attachable<TMovies> moviesAdapter;
    public Attachable<TSeries> seriesAdapter;
    public HomeViewModel<?> viewModel;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from another screen reloads all
        // three rows.
        loadRows();
    }

    public void loadRows() {
        setupTrendingRow();
        setupMoviesRow();
        setupSeriesRow();
    }

    // 🎬 Movies Row
    public final void setupMoviesRow() {
        (moviesAdapter = new Attachable<>(R.layout.row_home_trending))
                .setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        moviesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        moviesList.setAdapter(moviesAdapter);
        moviesList.applyAdapter();
        // reload comes before the request, and each observer calls hideLoading first, even for a
        // null or empty result.
        moviesList.reload();
        viewModel.loadMovies("movies_latest", "", false);
    }

    // 📺 Series Row
    public final void setupSeriesRow() {
        (seriesAdapter = new Attachable<>(R.layout.row_home_trending))
                .setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        seriesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        seriesList.setAdapter(seriesAdapter);
        seriesList.applyAdapter();
        seriesList.reload();
        viewModel.loadSeries("series_latest", "", false);
    }

    // 🎬 Trending Row
    public final void setupTrendingRow() {
        (trendingAdapter = new Attachable<>(R.layout.row_home_trending))
                .setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        trendingList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        trendingList.setAdapter(trendingAdapter);
        trendingList.applyAdapter();
        trendingList.reload();
        viewModel.loadTrends(false);
    }

    // 🧠 ViewModel Observing
    public final void observeData() {
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Observers are bound to this fragment's lifecycle, and adapters recreated by a later
        // loadRows are still used because the lambdas read the adapter fields each time they run.
        viewModel.getTrendsLiveData().observe(this, trendings -> {
            trendingList.hideLoading();
            // Null or empty only hides loading; the freshly created adapter stays empty.
            if (trendings == null || trendings.isEmpty()) return;
            // Keep only trends that carry an id
            List<TTrend> validTrendings = new ArrayList<>();
            for (TTrend trend : trendings) {
                if (trend.getId() != null) {
                    validTrendings.add(trend);
                }
            }
            // If no trend has an id the row is treated like an empty reply.
            if (validTrendings.isEmpty()) return;
            trendingAdapter.setNewInstance(validTrendings);
            trendingAdapter.notifyDataSetChanged();

        });

        viewModel.getMoviesLiveData().observe(this, movies -> {
            moviesList.hideLoading();
            if (movies == null || movies.isEmpty()) return;
            moviesAdapter.setNewInstance(movies);
            moviesAdapter.notifyDataSetChanged();
        });

        viewModel.getSeriesLiveData().observe(this, series -> {
            seriesList.hideLoading();
            if (series == null || series.isEmpty()) return;
            seriesAdapter.setNewInstance(series);
            seriesAdapter.notifyDataSetChanged();
        });

        // Prefetch live packages and channels into the cache
        viewModel.fetchCategory("LIVE_CATEGORY",
                "packages",
                false);

        // Like fetchCategory above, this only writes the cache under its key; no LiveData carries
        // the result.
        viewModel.fetchChannels("LIVE_CHANNEL",
                "channels",
                false);
    }

    public void refreshData() {
        // Offline, the rows keep their current items and no loading state is shown.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        trendingList.reload();
        moviesList.reload();
        seriesList.reload();

        viewModel.loadTrends(true);
        viewModel.loadMovies("movies_latest", "", true);
        viewModel.loadSeries("series_latest", "", true);
    }

    public void init() {
        observeData();
    }
}
