/*
 * Wires the account-creation popup to its layout once inflation ends. The constructor registers
 * this view with its own notifier, and the first onFinishInflate fires that notifier. That call
 * runs onViewChanged, which looks up child views by id, stores the ones the base class keeps in
 * fields, and routes button clicks and check changes to the inherited handlers. Any id missing
 * from the layout yields null, and its listener is simply not attached.
 */
package ps.intro.GSHAREtv.modules.Login.CreateNewProfile.PopUpAddAcount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.profile.popup.CreateAccountPopup;
import ps.intro.GSHAREtv.R;

public final class CreateAcountPopUp_ extends CreateAccountPopup implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a repeated call does not look up views and attach
     * listeners again.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Registration has to happen here, before the layout finishes inflating, or onFinishInflate
     * would notify an empty notifier and no fields would be set.
     */
    public CreateAcountPopUp_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpInjector();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Injection runs before super.onFinishInflate, so the base class already sees its view
        // fields filled when its own handler runs.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ImageView avatarImage = hasViews.internalFindViewById(R.id.img_avatar);
        RadioGroup loginTypeGroup_ = hasViews.internalFindViewById(R.id.rbtng_login_type);
        RadioGroup userTypeGroup_ = hasViews.internalFindViewById(R.id.rbtng_user_type);
        // These five inputs and two radios are stored in inherited fields; the remaining lookups
        // are locals used only to attach listeners below.
        adminTypeRadio = hasViews.internalFindViewById(R.id.rbtn_user_type_admin);
        regularTypeRadio = hasViews.internalFindViewById(R.id.rbtn_user_type_regular);
        nameInput = hasViews.internalFindViewById(R.id.etxt_profile_name);
        codeInput = hasViews.internalFindViewById(R.id.etxt_profile_code);
        usernameInput = hasViews.internalFindViewById(R.id.etxt_profile_activation_username);
        passwordInput = hasViews.internalFindViewById(R.id.etxt_profile_activation_password);
        confirmPasswordInput = hasViews.internalFindViewById(R.id.etxt_profile_password);
        View editAvatarButton = hasViews.internalFindViewById(R.id.btn_edit_avatar);
        View createProfileButton = hasViews.internalFindViewById(R.id.btn_create_profile);
        View cancelButton = hasViews.internalFindViewById(R.id.btn_cancel);
        CompoundButton codeLoginTypeButton = hasViews.internalFindViewById(R.id.rbtn_login_type_code);
        CompoundButton userPassLoginTypeButton = hasViews.internalFindViewById(R.id.rbtn_login_type_userpass);
        if (editAvatarButton != null) {
            editAvatarButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    init();
                }
            });
        }
        if (createProfileButton != null) {
            createProfileButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    onCreateClick();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    onCancelClick();
                }
            });
        }
        if (codeLoginTypeButton != null) {
            // The check flag is passed through unchanged, so the handler is called both when this
            // button becomes checked and when it loses the check.
            codeLoginTypeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onCodeModeChecked(compoundButton, b);
                }
            });
        }
        if (userPassLoginTypeButton != null) {
            userPassLoginTypeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onLoginModeChecked(compoundButton, b);
                }
            });
        }
        if (adminTypeRadio != null) {
            adminTypeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onAdminTypeChecked(compoundButton, b);
                }
            });
        }
        if (regularTypeRadio != null) {
            regularTypeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onRegularTypeChecked(compoundButton, b);
                }
            });
        }
    }

    /**
     * The static current notifier is swapped for this instance's injector just long enough to
     * register this view, then the previous one is put back, so a notifier that an enclosing
     * activity or view has active keeps collecting its own listeners.
     */
    public final void setUpInjector() {
        OnViewChangedNotifier previousOnViewChangedListener = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListener);
    }

}
