package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.HashMap;

import o.a.a.c.b;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.customViews.recyclerview.NRecyclerView;

@SuppressWarnings({"unused"})

public final class SearchFragmentBinder extends SearchFragment implements o.a.a.c.a, b {

    public final o.a.a.c.c_2 viewScope = new o.a.a.c.c_2();

    public View rootView;

    public SearchFragmentBinder() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T extends View> T i(int viewId) {
        return (rootView == null) ? null : rootView.findViewById(viewId);
    }

    public final void injectMembers(Bundle savedInstanceState) {
        o.a.a.c.c_2.b(this);
    }

    @Override
    public void D0(Bundle savedInstanceState) {
        o.a.a.c.c_2 previousScope = o.a.a.c.c_2.c(viewScope);
        injectMembers(savedInstanceState);
        super.D0(savedInstanceState);
        o.a.a.c.c_2.c(previousScope);
    }

    @Override
    public View H0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((rootView = super.H0(inflater, container, savedInstanceState)) == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        return rootView;
    }

    @Override
    public void K0() {
        super.K0();
        rootView = null;
        liveResults = null;
        movieResults = null;
        seriesResults = null;
        progressBar = null;
        contentLayout = null;
        searchInput = null;
    }

    @Override
    public void c1(View view, Bundle savedInstanceState) {
        super.c1(view, savedInstanceState);

        viewScope.a(this);
    }

    @Override
    public void p(o.a.a.c.a finder) {
        liveResults = (NRecyclerView) finder.i(R.id.rv_search_live);
        movieResults = (NRecyclerView) finder.i(R.id.rv_search_movies);
        seriesResults = (NRecyclerView) finder.i(R.id.rv_search_series);
        progressBar = (ProgressBar) finder.i(R.id.progress_bar);
        contentLayout = (LinearLayout) finder.i(R.id.ll_main);
        searchInput = (EditText) finder.i(R.id.etxt_search);
        initialize();
    }

    public static class Builder extends o.a.a.a.c_2<SearchFragmentBinder.Builder, SearchFragment> {

        @Override
        public SearchFragment a() {
            SearchFragmentBinder fragment = new SearchFragmentBinder();
            fragment.L1(a);
            return fragment;
        }
    }
}
