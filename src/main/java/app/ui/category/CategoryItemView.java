/*
 * Shows one category row in a list and, once bound to a TCategoryMovies, reflects that category's
 * selected flag as view focus and selection. The parent CategoryFragment given through
 * attachFragment decides, by its categoryType, which preference stores the selected category id,
 * and receives the id when openCategory is called. attachFragment must run before binding a
 * selected category or calling openCategory, as both read parentFragment.
 */
package app.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppHub;
import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;

import app.base.BaseFragment;

import ps.intro.GSHAREtv.model.TCategoryMovies;

public class CategoryItemView extends LinearLayout implements BindableView<Object> {
    public TextView categoryName;
    public LinearLayout container;

    public CategoryFragment parentFragment;
    public TCategoryMovies category;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
    }

    @Override
    public void bind(Object object, int position) {
        category = (TCategoryMovies) object;
        categoryName.setText(category.getCategoryName());
        // Focus and selection are reset first so that a view bound earlier to a selected category
        // does not keep its focus or highlight when rebound to one that is not selected.
        container.clearFocus();
        container.setSelected(false);
        if(category.isSelected()){
            container.requestFocus();
            container.setSelected(true);

            // remember the selected category for the current list type
            if(parentFragment.categoryType==-1)
                AppHub.AppPreferences.movieCategoryId().put(category.getId());

            if(parentFragment.categoryType==-3)
                AppHub.AppPreferences.kidsCategoryId().put(category.getId());

            if(parentFragment.categoryType==-2)
                AppHub.AppPreferences.seriesCategoryId().put(category.getId());
        }
    }

    @Override
    public void attachFragment(BaseFragment fragment) {
        parentFragment = (CategoryFragment) fragment;
    }




    public void openCategory(){
        parentFragment.selectCategory(category.getId());
    }

    @Override
    public void attachAdapter(Attachable adapter) {
        BindingHelper.attachAdapter(this, adapter);
    }


}
