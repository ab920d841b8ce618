/*
 * Wires SearchFragment to its layout. onCreate registers this object as a view-change listener
 * inside a private notifier scope, and onCreateView inflates fragment_search. onViewCreated then
 * fires that notifier, and onViewChanged looks up each view by id before calling initialize.
 * onDestroyView clears the references, and Builder creates instances carrying arguments.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedListener;

import ps.intro.GSHAREtv.R;

@SuppressWarnings({"unused"})

public final class SearchFragmentBinder extends SearchFragment implements org.androidannotations.api.view.HasViews, OnViewChangedListener {

    // Collects the listeners registered while onCreate has this notifier installed; here that is
    // the fragment itself.
    public final org.androidannotations.api.view.OnViewChangedNotifier viewScope = new org.androidannotations.api.view.OnViewChangedNotifier();

    public View rootView;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null before onCreateView and after onDestroyView, since rootView is only set in
        // between.
        return (rootView == null) ? null : rootView.findViewById(viewId);
    }

    public final void injectMembers(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before injectMembers, so the registration lands in viewScope.
        // The previous notifier is restored after super.onCreate so that registrations elsewhere
        // are not captured.
        org.androidannotations.api.view.OnViewChangedNotifier previousScope = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewScope);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_search is inflated only when the superclass supplies no view of its own.
        if ((rootView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after the view is destroyed ensures the next onViewChanged
        // assigns views from the new layout.
        rootView = null;
        liveResults = null;
        movieResults = null;
        seriesResults = null;
        progressBar = null;
        contentLayout = null;
        searchInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Calls onViewChanged with this fragment as the finder, so lookups go through rootView.
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Any id missing from the inflated layout leaves its field null, and initialize would then
        // fail on it.
        liveResults = finder.internalFindViewById(R.id.rv_search_live);
        movieResults = finder.internalFindViewById(R.id.rv_search_movies);
        seriesResults = finder.internalFindViewById(R.id.rv_search_series);
        progressBar = finder.internalFindViewById(R.id.progress_bar);
        contentLayout = finder.internalFindViewById(R.id.ll_main);
        searchInput = finder.internalFindViewById(R.id.etxt_search);
        // Runs only after every view field is set, because initialize uses all of them.
        initialize();
    }

    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<SearchFragmentBinder.Builder, SearchFragment> {

        @Override
        public SearchFragment build() {
            // Returns the binder subclass typed as SearchFragment, carrying the arguments
            // collected by the builder.
            SearchFragmentBinder fragment = new SearchFragmentBinder();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
