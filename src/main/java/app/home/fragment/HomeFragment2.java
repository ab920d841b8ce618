package app.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.customViews.recyclerview.NRecyclerView;

public final class HomeFragment2 extends HomeFragment implements a, b {
  public final c_2 injector = new c_2();

  public HomeFragment2() {
    new HashMap<>();
  }

  public static HomeFragmentFactory create() {
    return new HomeFragmentFactory();
  }

  public View rootView;

  public static class HomeFragmentFactory extends o.a.a.a.c_2<HomeFragmentFactory, HomeFragment> {
    public HomeFragment a() {
      HomeFragment fragment = new HomeFragment2();
      fragment.L1(a);
      return fragment;
    }
  }

  @Override
  public void D0(Bundle savedInstanceState) {
    // Swap in this fragment's notifier while the superclass is created, then restore the previous one
    c_2 previousInjector = c_2.c(injector);
    inject(savedInstanceState);
    super.D0(savedInstanceState);
    c_2.c(previousInjector);
  }

  @Override
  public View H0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.H0(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView;
  }

  @Override
  public void K0() {
    super.K0();
    rootView = null;
    trendingList = null;
    moviesList = null;
    seriesList = null;
  }

  @Override
  public void c1(View view, Bundle savedInstanceState) {
    super.c1(view, savedInstanceState);
    injector.a(this);
  }

  @Override
  public <T extends View> T i(int id) {
    View view = rootView;
    return view == null ? null : view.findViewById(id);
  }

  public final void inject(Bundle savedInstanceState) {
    c_2.b(this);
  }

  @Override
  public void p(a finder) {
    trendingList = (NRecyclerView) finder.i(R.id.rv_trending);
    moviesList = (NRecyclerView) finder.i(R.id.rv_latest_movies);
    seriesList = (NRecyclerView) finder.i(R.id.rv_latest_series);
    init();
  }
}
