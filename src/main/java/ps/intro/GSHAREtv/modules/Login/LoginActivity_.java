/*
 * Adds view binding and intent handling to the login activity, using AndroidAnnotations'
 * OnViewChangedNotifier. onCreate makes this activity's notifier current, registers the activity,
 * reads the tab extra, runs the parent onCreate, restores the previous notifier and sets the login
 * layout. Each setContentView overload then calls onViewChanged, which wires the three login
 * option items to their tab selectors and calls checkLoginAndStart. The nested builder starts this
 * activity, for a result where the caller allows it.
 */
package ps.intro.GSHAREtv.modules.Login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.login.LoginActivity;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.app.MainApplication_;

public final class LoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Called by onCreate while viewInjector is current, so the registration lands in this
     * activity's notifier.
     */
    public final void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        loadIntentExtras();
    }

    public static LoginActivityIntentBuilder intentBuilder(Context context) {
        return new LoginActivityIntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listeners registered during init go to this activity's notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Sets the layout after the parent onCreate, which therefore runs before onViewChanged has
        // wired any handlers.
        setContentView(R.layout.activity_new_login);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so checkLoginAndStart runs again on
        // every setContentView call.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the tab from a replacement intent; without tab_selected the previous currentTab
        // is kept.
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // For example, extras with tab_selected = 1 set currentTab to 1; no extras or no key
            // leave it unchanged.
            if (extras.containsKey("tab_selected")) {
                currentTab = extras.getInt("tab_selected");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_item_activation_code = hasViews.internalFindViewById(R.id.item_activation_code);
        View view_item_user_pass = hasViews.internalFindViewById(R.id.item_user_pass);
        View view_item_accounts = hasViews.internalFindViewById(R.id.item_accounts);
        // A handler is attached only when its item exists in the current layout.
        if (view_item_activation_code != null) {
            view_item_activation_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectActivationTab();
                }
            });
        }
        if (view_item_user_pass != null) {
            view_item_user_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectUserPassTab();
                }
            });
        }
        if (view_item_accounts != null) {
            view_item_accounts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectAccountsTab();
                }
            });
        }
        // Runs after the handlers are in place, each time the content view is set.
        checkLoginAndStart();
    }

    public static class LoginActivityIntentBuilder
            extends ActivityIntentBuilder<LoginActivityIntentBuilder> {
        /**
         * Set one of these to have the result delivered to that fragment instead of the context.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public LoginActivityIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then the context; a context
            // that is not an activity gets startActivity, which returns no result and ignores
            // requestCode.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(
                            (Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
