/*
 * Renders one channel category as a list row and passes a click on it to the hosting
 * PlayerActivity. The adapter calls bind with a TCategoryChannels item. bind fills the name, order
 * and icon, and copies the item's selected flag onto the container. The attach calls hand fragment
 * and adapter wiring to BindingHelper.
 */
package app.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;
import app.base.BaseFragment;

import ps.intro.GSHAREtv.model.TCategoryChannels;

public class CategoryItemView extends LinearLayout implements BindableView<Object> {


    public TCategoryChannels category;
    public SimpleDraweeView iconImage;
    public TextView nameText, orderText;
    public LinearLayout container;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {

    }

    @Override
    public void bind(Object item, int position) {

        // The cast assumes the adapter only hands this view TCategoryChannels items; any other
        // type throws ClassCastException.
        category = (TCategoryChannels) item;
        nameText.setText(category.getCategoryName());
        // Appending an empty string turns the numeric order into text for setText.
        orderText.setText(category.getViewOrder() + "");
        iconImage.setImageURI(category.getCategoryIcon());
        // Both branches set focus and selected state, because a recycled row otherwise keeps the
        // highlight of the item it showed before.
        if (category.isSelected()) {
            container.requestFocus();
            container.setSelected(true);
        } else {
            container.clearFocus();
            container.setSelected(false);
        }
    }

    /**
     * The view's context must be a PlayerActivity, or the cast throws.
     */
    public void onCategoryClick() {
        ((PlayerActivity) getContext()).selectCategory(category);
    }

    @Override
    public void attachFragment(BaseFragment fragment) {
        BindingHelper.attachFragment(this, fragment);
    }

    @Override
    public void attachAdapter(Attachable attachable) {
        BindingHelper.attachAdapter(this, attachable);
    }

}
