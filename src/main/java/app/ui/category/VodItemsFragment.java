/*
 * Concrete CategoryFragment that takes its categoryType from the "Type" argument and, once its
 * view exists, looks up the search field, title and the two recycler views before calling
 * setupViews. Creation goes through Builder, which stores the type in the arguments bundle.
 * Arguments are read in onCreate, view lookup is driven by the OnViewChangedNotifier after
 * onViewCreated, and onDestroyView drops every view reference so they are looked up again for the
 * next view.
 */
package app.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.GSHAREtv.R;

public final class VodItemsFragment extends CategoryFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

    public static Builder newBuilder() {
        return new Builder();
    }

    public View rootView ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's delegate makes the registerOnViewChangedListener call in
        // initInjection attach to it, and the previous notifier is restored afterwards. Arguments
        // are read before super.onCreate, so categoryType is already set when
        // CategoryFragment.onCreate runs.
        final OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(this.delegate);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view; the fragment_items layout is inflated only when
        // it returns null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_items, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        searchInput = null;
        titleView = null;
        itemsRecycler = null;
        categoriesRecycler = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.notifyViewChanged(this);
    }
    @Override
    public <T extends View> T  internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, when there is no view to
        // search.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        searchInput = finder.internalFindViewById(R.id.etxt_search);
        titleView = finder.internalFindViewById(R.id.tvCategory);
        itemsRecycler = finder.internalFindViewById(R.id.rv_items_vod);
        categoriesRecycler = finder.internalFindViewById(R.id.rv_categories_vod);
        setupViews();
    }


    public final void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    public final void readArguments() {
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if(args.containsKey("Type")) {
            categoryType = args.getInt("Type");
        }
    }


    public static class Builder extends FragmentBuilder<Builder, CategoryFragment> {

        /**
         * Example: newBuilder().setType(-2).build() yields a VodItemsFragment whose categoryType
         * becomes -2 when onCreate reads its arguments.
         */
        public Builder setType(int type) {
            args.putInt("Type", type);
            return this;
        }


        public CategoryFragment build() {
            final CategoryFragment fragment = new VodItemsFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
