/*
 * Wires the views of the profile selection screen into ProfileSelectFragment and reads the
 * "action" argument into it. onCreate registers this fragment with its own view notifier and reads
 * the arguments. onCreateView uses the parent's view or inflates the create-profile layout. After
 * the view exists, onViewCreated fires the notifier, which calls onViewChanged. That finds the
 * profiles RecyclerView and then runs initViews, so the list is set up only once a view is
 * attached.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.GSHAREtv.R;

public final class CreateProfileFragment extends ProfileSelectFragment implements HasViews, OnViewChangedListener {
   public View rootView;
   public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

   public static CreateProfileFragment.Builder builder() {
      return new CreateProfileFragment.Builder();
   }

   public void onCreate(Bundle instanceState) {
      // The notifier is swapped in so that registerOnViewChangedListener, called from
      // initFromBundle, registers with this fragment's binder; the previous notifier is restored
      // afterwards so other objects are not affected.
      OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(this.binder);

      this.initFromBundle(instanceState);
      super.onCreate(instanceState);
      OnViewChangedNotifier.replaceNotifier(previousBinder);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The parent's view wins; the create-profile layout is inflated only when the parent returns
      // null.
      View superView = super.onCreateView(inflater, container, savedInstanceState);
      if (superView != null) {
         this.rootView = superView;
      } else {
         this.rootView = inflater.inflate(R.layout.fragment_create_new_profile, container, false);
      }

      return this.rootView;
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.rootView = null;
      // Dropping both view references after the view is destroyed stops the fragment from holding
      // a dead view tree; they are set again on the next view creation.
      this.profilesList = null;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs onViewChanged on this fragment, which needs rootView, so it has to come after
      // onCreateView has stored it.
      this.binder.notifyViewChanged(this);
   }

   @Override
   public <T extends View> T internalFindViewById(int id_) {
      // Returns null before onCreateView or after onDestroyView, so lookups made at those times
      // give null views.
      return this.rootView == null?null:this.rootView.findViewById(id_);
   }

   public final void initFromBundle(Bundle instanceStates) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.readActionArgument();
   }

   public final void readActionArgument() {
      Bundle args_ = this.getArguments();
      // Without arguments, or without the "action" key, action keeps its default of 0.
      if(args_ == null) {
         
      } else {
         if(args_.containsKey("action")) {
         this.action = args_.getInt("action");}

      }
   }

   @Override
   public void onViewChanged(HasViews finder) {
      // profilesList must be set before initViews, because setupRecycler uses it straight away.
      this.profilesList = finder.internalFindViewById(R.id.rv_profiles);

      this.initViews();
   }

   public static class Builder extends FragmentBuilder<CreateProfileFragment.Builder, ProfileSelectFragment> {
       public Builder() { }
       @Override
       public ProfileSelectFragment build() {
         // The declared type is the parent fragment, but the built instance is this subclass, so
         // the view binding and argument reading above still run.
         CreateProfileFragment fragment_ = new CreateProfileFragment();
         fragment_.setArguments(this.args);
         return fragment_;
      }
   }
}
