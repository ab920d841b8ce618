/*
 * Screen listing the categories of one content kind (movies, series or kids, picked by
 * categoryType) beside a four-column grid of that category's items, with a search box that filters
 * the grid. setupViews drives it: it creates the view model and its observers, builds both
 * adapters and requests the categories. The categories observer adds a favourites entry at the top
 * and selects a saved or first category. selectCategory then either asks the view model for that
 * category's items or reads favourites from the local database. The items observers refill
 * allItems, the unfiltered source for filterItems, and highlight a saved or first item.
 */
package app.ui.category;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.adapter.Attachable;
import app.core.AppHub;
import app.base.BaseFragment;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.customViews.recyclerview.NRecyclerView;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.TCategoryMovies;
import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;

public class CategoryFragment extends BaseFragment {
    public VodViewModel viewModel;
    /**
     * Unfiltered items of the current category or favourites; the adapter's list may hold a
     * filtered subset, and filterItems always rebuilds from this one.
     */
    public List allItems = new ArrayList();
    public TextView titleView;
    public NRecyclerView itemsRecycler;
    public NRecyclerView categoriesRecycler;
    public Attachable categoryAdapter;
    public Attachable itemAdapter;
    public EditText searchInput;
    // -1 movies, -2 series, -3 kids
    public int categoryType;
    /**
     * Passed unchanged to loadCategories; nothing in this class sets it to true.
     */
    public boolean firstLoad = false;


    public void setupViews() {
        if (categoryType == -3) {
            titleView.setText(R.string.kids_category);
        }

        if (categoryType == -1) {
            titleView.setText(R.string.movies_category);
        }
        if (categoryType == -2) {
            titleView.setText(R.string.series_category);
        }
        // observeData must run before setupCategories, since it creates viewModel, which
        // setupCategories uses to request categories.
        observeData();
        setupItems();
        setupCategories();
        // Both the keyboard search action and every edit refilter the grid, so typing filters live
        // and the search key reapplies the same text.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterItems();
                    return true;
                }

                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterItems();
            }
        });
    }

    public void selectCategory(int id) {
        int position = 0;
        // Clears every category's selection flag and marks the one whose id matches; position ends
        // at the last match, or 0 when none matches, so the list then scrolls to the top.
        for (int i = 0; i < categoryAdapter.getData().size(); i++) {
            TCategoryMovies item = (TCategoryMovies) categoryAdapter.getData().get(i);
            item.setSelected(false);
            if (item.getId() == id) {
                item.setSelected(true);
                position = i;
            }
        }
        categoryAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = (LinearLayoutManager) categoriesRecycler.getmRecyclerView().getLayoutManager();
        // The offset is the _20sdp dimension in pixels, leaving the selected row a little below
        // the top edge rather than flush against it.
        manager.scrollToPositionWithOffset(position, (int) getResources().getDimension(R.dimen._20sdp));

        // Negative ids stand for the favourites entry, which is read from the local database
        if (id != -1 && id != -3 && id != -2) {
            if (itemsRecycler != null) {
                itemsRecycler.reload();
            }
            // Keys join the prefix and id, e.g. category 12 gives "MOVIES_BY_CATEGORY12" for
            // movies and "MOVIES_BY_CATEGORYkids12" for kids, so the two kinds use different keys
            // for the same category.
            switch (categoryType) {
                case -1:
                    viewModel.loadMovies("MOVIES_BY_CATEGORY" + id, "movies_list", null, id, false);
                    break;
                case -3:
                    viewModel.loadMovies("MOVIES_BY_CATEGORY" + "kids" + id, "movies_list", "kids", id, false);
                    break;
                case -2:
                    viewModel.loadSeries("SERIES_BY_CATEGORY" + id, "series_list", null, id, false);
                    break;
            }
        } else {
            allItems.clear();
            // Only id -2 reads series favourites; the movies (-1) and kids (-3) favourites entries
            // both read movie favourites.
            int type = id == -2 ? TFavorite.TYPE_SERIES : TFavorite.TYPE_MOVIE;
            List<TFavorite> favorites = DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(type);
            List items = new ArrayList();
            for (TFavorite item : favorites) {
                if (id != -2) {
                    // Favourites hold only image, title, item id and URL, so placeholder items are
                    // built with a rating of "0" or 0.0F.
                    items.add(new TMovies(item.getsImage(), "0", item.sTitle, item.getiItemId(), item.getsUrl()));
                } else {
                    items.add(new TSeries(item.getsImage(), 0.0F, item.sTitle, item.getiItemId(), item.getsUrl()));

                }
            }
            allItems.addAll(items);
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(allItems);
            // Favourites don't go through the items observers, so the empty message and refresh
            // are handled here directly.
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyMessage(getString(R.string.no_data));
            } else {
                itemAdapter.hideEmptyMessage();
            }
            itemAdapter.notifyDataSetChanged();


        }


    }


    public final void setupCategories() {
        categoryAdapter = new Attachable(R.layout.row_category);
        categoryAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        categoryAdapter.setFragment(this);
        categoriesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        categoriesRecycler.setAdapter(categoryAdapter);
        categoriesRecycler.applyAdapter();
        // The list enters its reload state before the request; the categories observer calls
        // hideLoading once data arrives.
        categoriesRecycler.reload();

        // Each content kind passes its own pair of key strings; firstLoad is passed through as is.
        if (categoryType == -1)
            viewModel.loadCategories("CATEGORY_MOVIES", "movies_cat", 0, firstLoad);
        if (categoryType == -3)
            viewModel.loadCategories("CATEGORY_MOVIES_kids", "kids", 0, firstLoad);
        if (categoryType == -2)
            viewModel.loadCategories("CATEGORY_SERIES", "series_cat", 0, firstLoad);

    }

    public final void setupItems() {
        itemAdapter = new Attachable(R.layout.row_items);
        itemAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        itemAdapter.setFragment(this);
        itemsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        itemsRecycler.setAdapter(itemAdapter);
        itemsRecycler.applyAdapter();
        // No items are requested here; they arrive once a category is selected, so the grid's
        // loading state is hidden at first.
        itemsRecycler.hideLoading();

    }

    public final void observeData() {
        // ViewModelProvider scoped to this fragment returns the same VodViewModel for its
        // lifetime, so the observers registered here see every later load.
        viewModel = new ViewModelProvider(this).get(VodViewModel.class);
        viewModel.getCategoriesData().observe(this, categories -> {
            categoriesRecycler.hideLoading();
            categoryAdapter.getData().clear();
            categoryAdapter.getData().addAll((List) categories);
            // The favourites entry takes categoryType as its id, which is why selectCategory
            // treats -1, -2 and -3 as favourites.
            TCategoryMovies favotite = new TCategoryMovies(getString(R.string.txt_favorites), categoryType);
            categoryAdapter.getData().add(0, favotite);
            // Because favourites is always present, a size of 1 or less means no real categories
            // came back.
            if (categoryAdapter.getData().size() <= 1) {
                categoryAdapter.showEmptyMessage(getString(R.string.no_data));
            } else {
                if (categoryType == -1) {
                    // A stored id of -1 means none was saved, so the first real category at index
                    // 1 is chosen; e.g. [Favourites(-1), Action(5), Drama(7)] with nothing saved
                    // selects 5.
                    selectCategory(AppHub.AppPreferences.movieCategoryId().get() == -1 ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId() : AppHub.AppPreferences.movieCategoryId().get());
                }
                if (categoryType == -3) {
                    selectCategory(AppHub.AppPreferences.kidsCategoryId().get() == -1 ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId() : AppHub.AppPreferences.kidsCategoryId().get());
                }
                if (categoryType == -2) {
                    selectCategory(AppHub.AppPreferences.seriesCategoryId().get() == -1 ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId() : AppHub.AppPreferences.seriesCategoryId().get());
                }
            }
        });


        viewModel.getMoviesData().observe(this, moviesData -> {
            itemsRecycler.hideLoading();
            allItems.clear();
            // allItems keeps the full result for filtering while the adapter's list receives the
            // same elements separately.
            allItems.addAll((List) moviesData);
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll((List) moviesData);
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyMessage(getString(R.string.no_data));
                itemAdapter.notifyDataSetChanged();


            } else {
                itemAdapter.hideEmptyMessage();
                if (categoryType == -1) {
                    // Movies highlight the saved movie id, or the first item's id when none is
                    // saved (-1); a saved id missing from the list selects nothing and scrolls to
                    // position 0.
                    if (AppHub.AppPreferences.movieId().get() == -1) {
                        if (itemAdapter.getData().get(0) instanceof TMovies) {
                            final int id = ((TMovies) itemAdapter.getData().get(0)).getId();
                            selectItem(id);
                        }
                    } else {
                        final int id = AppHub.AppPreferences.movieId().get();
                        selectItem(id);
                    }
                }
                if (categoryType == -3) {
                    final int id;
                    if (AppHub.AppPreferences.kidsMovieId().get() == -1) {
                        // For kids, a first item that is not a TMovies ends the callback without
                        // selecting anything.
                        if (!(itemAdapter.getData().get(0) instanceof TMovies)) {
                            return;
                        }
                        id = ((TMovies) itemAdapter.getData().get(0)).getId();
                    } else {
                        id = AppHub.AppPreferences.kidsMovieId().get();
                    }
                    selectItem(id);
                }
            }


        });

        viewModel.getSeriesData().observe(this, series -> {
            itemsRecycler.hideLoading();
            allItems.clear();
            allItems.addAll((List) series);
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll((List) series);

            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyMessage(getString(R.string.no_data));
                itemAdapter.notifyDataSetChanged();


            } else {
                itemAdapter.hideEmptyMessage();
                // Series results only drive selection on the series screen.
                if (categoryType == -2) {
                    final int id;
                    if (AppHub.AppPreferences.seriesId().get() == -1) {
                        if (!(itemAdapter.getData().get(0) instanceof TSeries)) {
                            return;
                        }
                        id = ((TSeries) itemAdapter.getData().get(0)).getId();
                    } else {
                        id = AppHub.AppPreferences.seriesId().get();
                    }
                    selectItem(id);
                }

            }

        });

    }

    public final void filterItems() {
        // An empty query restores the full list instead of filtering.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(allItems);
            itemAdapter.notifyDataSetChanged();
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyMessage(getString(R.string.no_data));
            } else {
                itemAdapter.hideEmptyMessage();
            }
            return;
        }

        // Pattern.quote makes the query literal, so "(2019)" matches those characters rather than
        // forming a regex group; the lazy filtered view is copied into a list before the adapter
        // data is replaced.
        List returnList = Lists.newArrayList(Collections2.filter(allItems, new CategoryFilter<>(Pattern.quote(searchInput.getText().toString()))));
        if (returnList.size() == 0) {
            itemAdapter.getData().clear();
            itemAdapter.notifyDataSetChanged();
            itemAdapter.showEmptyMessage(getString(R.string.no_data));


        } else {
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(returnList);
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyMessage(getString(R.string.no_data));
            } else {
                itemAdapter.hideEmptyMessage();
            }
            itemAdapter.notifyDataSetChanged();
        }


    }

    public final void selectItem(int id) {

        int position = 0;
        // Each item is cast by categoryType, so movies and kids expect TMovies and series expect
        // TSeries; as with categories, the last match sets the scroll position, which defaults to
        // 0.
        for (int i = 0; i < itemAdapter.getData().size(); i++) {
            Object itm = itemAdapter.getData().get(i);

            if (categoryType == -1) {
                final TMovies item = (TMovies) itm;
                item.setSelected(false);
                if (item.getId() == id) {
                    item.setSelected(true);
                    position = i;
                }
            }
            if (categoryType == -3) {
                final TMovies item = (TMovies) itm;
                item.setSelected(false);
                if (item.getId() == id) {
                    item.setSelected(true);
                    position = i;

                }
            }
            if (categoryType == -2) {
                final TSeries item = (TSeries) itm;
                item.setSelected(false);
                if (item.getId() == id) {
                    item.setSelected(true);
                    position = i;
                }
            }

        }

        itemAdapter.notifyDataSetChanged();
        // The cast relies on the GridLayoutManager installed in setupItems.
        GridLayoutManager manager = (GridLayoutManager) itemsRecycler.getmRecyclerView().getLayoutManager();
        manager.scrollToPositionWithOffset(position, (int) getResources().getDimension(R.dimen._20sdp));

    }

}
