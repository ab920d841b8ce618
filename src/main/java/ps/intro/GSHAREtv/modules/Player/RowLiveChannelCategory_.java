/*
 * Binds one category row's container, name, number and icon views once the row is inflated, and
 * routes taps on the container to onCategoryClick. Construction registers the row on its own
 * notifier. The first onFinishInflate notifies it, and onViewChanged then performs the id lookups.
 */
package ps.intro.GSHAREtv.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.live.views.CategoryItemView;

import ps.intro.GSHAREtv.R;

public final class RowLiveChannelCategory_ extends CategoryItemView implements HasViews, OnViewChangedListener {
   /**
    * Guards against binding the views and attaching the click handler twice if onFinishInflate is
    * reached again.
    */
   public boolean alreadyInflated = false;
   public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

   public RowLiveChannelCategory_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   // Registers this view with its own notifier while it is the active one
   public final void init() {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // The lookups happen before super.onFinishInflate, so the parent sees its fields already
      // filled.
      if(!this.alreadyInflated) {
         this.alreadyInflated = true;
         this.onViewChangedNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.container = hasViews.internalFindViewById(R.id.item_holder);
      this.nameText = hasViews.internalFindViewById(R.id.txt_category_name);
      this.orderText = hasViews.internalFindViewById(R.id.txt_category_number);
      this.iconImage = hasViews.internalFindViewById(R.id.img_category_image);
      // Without an item_holder view in the layout the row gets no click handler, and any of the
      // four fields may also be null.
      if(this.container != null) {
         this.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               RowLiveChannelCategory_.this.onCategoryClick();
            }
         });
      }

   }
}
