/*
 * Binds the password-login dialog's avatar, name and password views and its two buttons after
 * inflation. The constructor registers the dialog with a per-instance notifier, and the first
 * onFinishInflate fires it so onViewChanged fills inherited fields and attaches click handlers.
 */
package ps.intro.GSHAREtv.modules.Login.CreateNewProfile.PopUpLoginByAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.login.PasswordDialog;
import ps.intro.GSHAREtv.R;

public final class LoginByAccountPopUp_ extends PasswordDialog
        implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public LoginByAccountPopUp_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpInjector();
    }

    public final void setUpInjector() {
        // Swapping the static notifier and restoring it afterwards keeps this registration on this
        // dialog's own injector without disturbing any outer one.
        OnViewChangedNotifier oldValue = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guarded by injected so views are looked up only once; this happens before
        // super.onFinishInflate so the base class sees filled fields.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = hasViews.internalFindViewById(R.id.img_login_avatar);
        nameView = hasViews.internalFindViewById(R.id.txt_profile_name);
        passwordInput = hasViews.internalFindViewById(R.id.etxt_login_password);
        View loginButton = hasViews.internalFindViewById(R.id.btn_login);
        View cancelButton = hasViews.internalFindViewById(R.id.btn_login_cancel);
        // Login maps to login() and cancel to cancel(); a button absent from the layout gets no
        // listener.
        if (loginButton != null) {
            loginButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    login();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    cancel();
                }
            });
        }
    }

}
