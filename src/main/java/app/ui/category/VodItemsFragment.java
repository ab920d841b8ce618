package app.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import o.a.a.c.b;
import o.a.a.c.c_2;

import ps.intro.GSHAREtv.R;

public final class VodItemsFragment extends CategoryFragment implements o.a.a.c.a, b {

    public final c_2 delegate = new c_2();

    public VodItemsFragment() {
        new HashMap<>();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public View rootView ;
    @Override
    public void D0(Bundle savedInstanceState) {
        final c_2 previousState = c_2.c(this.delegate);
        initInjection(savedInstanceState);
        super.D0(savedInstanceState);
        c_2.c(previousState);
    }

    @Override
    public View H0(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = super.H0(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_items, container, false);
        }
        return rootView;
    }

    @Override
    public void K0() {
        super.K0();
        rootView = null;
        searchInput = null;
        titleView = null;
        itemsRecycler = null;
        categoriesRecycler = null;
    }


    @Override
    public void c1(View view, Bundle savedInstanceState) {
        super.c1(view, savedInstanceState);
        delegate.a(this);
    }
    @Override
    public <T extends View> T  i(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void p(o.a.a.c.a finder) {
        searchInput = finder.i(R.id.etxt_search);
        titleView = finder.i(R.id.tvCategory);
        itemsRecycler = finder.i(R.id.rv_items_vod);
        categoriesRecycler = finder.i(R.id.rv_categories_vod);
        setupViews();
    }


    public final void initInjection(Bundle savedInstanceState) {
        c_2.b(this);
        readArguments();
    }

    public final void readArguments() {
        final Bundle args = A();
        if (args == null) {
            return;
        }
        if(args.containsKey("Type")) {
            categoryType = (int)args.getInt("Type");
        }
    }


    public static class Builder extends o.a.a.a.c_2<Builder, CategoryFragment> {

        public Builder setType(int type) {
            a.putInt("Type", (int) type);
            return this;
        }


        public CategoryFragment b() {
            final CategoryFragment fragment = new VodItemsFragment();
            fragment.L1(a);
            return fragment;
        }
    }
}
