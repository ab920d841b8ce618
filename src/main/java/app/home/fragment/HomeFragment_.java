/*
 * Fragment subclass that connects the home screen's three lists to the base fragment and then runs
 * its init(). During onCreate its own notifier is made current, so inject() registers the fragment
 * on it. After the view exists, onViewCreated fires that notifier. onViewChanged then looks up the
 * three RecyclerViews through internalFindViewById, which searches rootView, and calls init().
 */
package app.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.GSHAREtv.R;

public final class HomeFragment_ extends HomeFragment implements HasViews, OnViewChangedListener {
  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public static HomeFragmentFactory create() {
    return new HomeFragmentFactory();
  }

  public View rootView;

  public static class HomeFragmentFactory extends org.androidannotations.api.builder.FragmentBuilder<HomeFragmentFactory, HomeFragment> {
    public HomeFragment build() {
      HomeFragment fragment = new HomeFragment_();
      // The builder's argument bundle becomes the fragment's arguments, so values set on the
      // factory reach the new instance.
      fragment.setArguments(args);
      return fragment;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap in this fragment's notifier while the superclass is created, then restore the previous one
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    // registerOnViewChangedListener adds this fragment to whichever notifier is current, so inject
    // must run between the two replaceNotifier calls to land on injector.
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view and list references lets a back-stacked fragment release the old view
    // hierarchy; internalFindViewById returns null until a new view is created.
    rootView = null;
    trendingList = null;
    moviesList = null;
    seriesList = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView;
    return view == null ? null : view.findViewById(id);
  }

  public final void inject(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    trendingList = finder.internalFindViewById(R.id.rv_trending);
    moviesList = finder.internalFindViewById(R.id.rv_latest_movies);
    seriesList = finder.internalFindViewById(R.id.rv_latest_series);
    init();
  }
}
