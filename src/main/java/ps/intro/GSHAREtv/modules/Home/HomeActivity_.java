/*
 * Adds view binding and intent handling to the home activity, using AndroidAnnotations'
 * OnViewChangedNotifier. onCreate makes this activity's notifier current, registers the activity
 * with it, reads the intent extras, runs the parent onCreate, restores the previous notifier, and
 * then sets the master layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method looks up the text views and menu tabs, attaches click handlers and
 * then calls setupViews. The nested builder creates intents for this activity and starts it from a
 * fragment, an activity or a plain context.
 */
package ps.intro.GSHAREtv.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import app.home.HomeActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.app.MainApplication_;
import ps.intro.GSHAREtv.model.LoginModel;

public final class HomeActivity_
        extends HomeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier; here that is this activity,
     * added in init.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Must run while viewInjector is the current notifier, which onCreate arranges; otherwise the
     * registration would not reach viewInjector and this activity's notifications would never call
     * onViewChanged.
     */
    public final void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        // Extras are read before the parent onCreate, so userModel and currentTab are already set
        // when it runs.
        loadIntentExtras();
    }

    public static HomeActivityIntentBuilder intentBuilder(Context context) {
        return new HomeActivityIntentBuilder(context);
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
        // The parent onCreate runs before the layout is set, so the view fields filled by
        // onViewChanged are still unset at that point.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Goes through the override below, so this call triggers the first onViewChanged.
        setContentView(R.layout.activity_master);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is in place, so onViewChanged can find the
        // views; calling setContentView again repeats the lookup, the handler wiring and
        // setupViews.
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
        // Keeps userModel and currentTab in step with a replacement intent; keys absent from the
        // new intent leave the old values unchanged.
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        // With no extras nothing changes; for example, extras holding only tab_selected = 2 set
        // currentTab to 2 and leave userModel as it was.
        if (extras != null) {
            if (extras.containsKey("loginModel")) {
                // The value stored under loginModel, as withLoginModel does, is cast to
                // LoginModel.
                userModel = (LoginModel) extras.getSerializable("loginModel");
            }
            if (extras.containsKey("tab_selected")) {
                currentTab = extras.getInt("tab_selected");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expireText = hasViews.internalFindViewById(R.id.txt_expire);
        osdText = hasViews.internalFindViewById(R.id.txt_osd_message);
        tabKids = hasViews.internalFindViewById(R.id.main_menu_item_kids);
        tabMovies = hasViews.internalFindViewById(R.id.main_menu_item_movies);
        tabSeries = hasViews.internalFindViewById(R.id.main_menu_item_series);
        tabLiveTv = hasViews.internalFindViewById(R.id.main_menu_item_live_tv);
        View view_navbar_item_home = hasViews.internalFindViewById(R.id.btnHome);
        View view_navbar_item_refresh = hasViews.internalFindViewById(R.id.navbar_item_refresh);
        View view_navbar_item_settings = hasViews.internalFindViewById(R.id.navbar_item_settings);
        View view_navbar_item_search = hasViews.internalFindViewById(R.id.navbar_item_search);
        // Each handler is attached only if its id was found in the current layout; a missing view
        // is skipped without error.
        if (tabLiveTv != null) {
            tabLiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayer();
                }
            });
        }
        if (tabMovies != null) {
            tabMovies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoviesTab();
                }
            });
        }
        if (tabSeries != null) {
            tabSeries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSeriesTab();
                }
            });
        }
        if (tabKids != null) {
            tabKids.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showKidsTab();
                }
            });
        }
        if (view_navbar_item_home != null) {
            view_navbar_item_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetTab();
                }
            });
        }
        if (view_navbar_item_refresh != null) {
            view_navbar_item_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshHomeFragment();
                }
            });
        }
        if (view_navbar_item_settings != null) {
            view_navbar_item_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettings();
                }
            });
        }
        if (view_navbar_item_search != null) {
            view_navbar_item_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSearchTab();
                }
            });
        }
        // Runs after all fields and handlers are set, so setupViews sees the views found above.
        setupViews();
    }

    /**
     * Builds an intent aimed at this activity class; set fragment or supportFragment to have the
     * result delivered to that fragment.
     */
    public static class HomeActivityIntentBuilder
            extends ActivityIntentBuilder<HomeActivityIntentBuilder> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public HomeActivityIntentBuilder(Context context) {
            super(context, HomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then the context.
            // If the context is not an activity the intent goes to startActivity, so no result
            // comes back and requestCode is not used.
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

        public HomeActivityIntentBuilder withLoginModel(LoginModel loginModel) {
            // Stores the model under the key that loadIntentExtras reads back into userModel.
            return super.extra("loginModel", loginModel);
        }
    }
}
