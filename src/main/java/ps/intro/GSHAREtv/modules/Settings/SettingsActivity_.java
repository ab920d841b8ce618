package ps.intro.GSHAREtv.modules.Settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.settings.SettingsActivity;
import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.app.MainApplication_;

/**
 * Start this class, not SettingsActivity. It binds the VLC switch and its listener, then calls
 * onCreateView.
 */
public final class SettingsActivity_
        extends SettingsActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate with this activity's injector swapped in, so the registration
     * lands on that injector.
     */
    public final void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
    }

    /**
     * Starting this class is what gets the switch bound.
     */
    public static SettingsActivityIntentBuilder intent(Context context) {
        return new SettingsActivityIntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after the notifier is restored. The setContentView override then binds
        // through viewInjector.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews hasViews) {
        vlcSwitch = hasViews.internalFindViewById(R.id.vlcSwitch);
        if (vlcSwitch != null) {
            // A checked change made from code also fires this listener. Because it is attached
            // before onCreateView, any setChecked there reaches vlcSwitch too.
            vlcSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    vlcSwitch(buttonView, isChecked);
                }
            });
        }
        // Runs after the switch and its listener are bound. Each setContentView repeats this.
        onCreateView();
    }

    public static class SettingsActivityIntentBuilder
            extends ActivityIntentBuilder<SettingsActivityIntentBuilder> {
        public SettingsActivityIntentBuilder(Context context) {
            super(context, SettingsActivity_.class);
        }

        /**
         * A result comes back only when the context is an Activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
