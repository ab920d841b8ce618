/*
 * Binds a channel-list popup's two recyclers and two click targets once its layout has been
 * inflated. The constructor registers the view as a listener on its own notifier. The first
 * onFinishInflate fires that notifier, which calls onViewChanged. onViewChanged looks up the child
 * views by id, wires the close frame to dismissDialog and wires the favourites button to
 * refreshFavorites.
 */
package ps.intro.GSHAREtv.modules.Player.PopUpChannels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.live.views.list.ChannelListView;

import ps.intro.GSHAREtv.R;

public final class PopUpChannels_ extends ChannelListView implements HasViews, OnViewChangedListener {
   /**
    * Set on the first onFinishInflate so that the views are looked up and the listeners attached
    * only once, even if onFinishInflate is reached again.
    */
   public boolean alreadyInflated = false;
   public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

   public PopUpChannels_(Context context, AttributeSet attrs) {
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
      // Binding runs before super.onFinishInflate, so the parent's own inflation handling already
      // sees the recycler fields filled in.
      if(!this.alreadyInflated) {
         this.alreadyInflated = true;
         this.onViewChangedNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Either recycler field is left null if the inflated layout lacks its id.
      this.categoryRecycler = hasViews.internalFindViewById(R.id.rv_categories);
      this.channelRecycler = hasViews.internalFindViewById(R.id.rv_channels);
      View closeFrame = hasViews.internalFindViewById(R.id.frame_create_profile);
      View favoritesButton = hasViews.internalFindViewById(R.id.btn_favorite_channels);
      // Listeners are attached only when the view exists, so a layout without these ids still
      // inflates without error.
      if(closeFrame != null) {
         closeFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               PopUpChannels_.this.dismissDialog();
            }
         });
      }

      if(favoritesButton != null) {
         favoritesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               PopUpChannels_.this.refreshFavorites();
            }
         });
      }

   }
}
