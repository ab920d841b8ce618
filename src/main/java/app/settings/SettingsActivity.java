/*
 * Settings screen with one switch. Once views are bound it shows the stored vlcEnabled preference,
 * and each checked change writes the new state straight back to that preference.
 */
package app.settings;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import app.base.BaseActivity;
import app.core.AppHub;

import ps.intro.GSHAREtv.R;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity {

    @ViewById
    public SwitchCompat vlcSwitch;

    @Override
    public void onCreateView() {
        vlcSwitch.setChecked(AppHub.AppPreferences.vlcEnabled().get());
    }

    @CheckedChange
    public void vlcSwitch(CompoundButton button, boolean checked) {
        AppHub.AppPreferences.vlcEnabled().put(checked);
    }
}
