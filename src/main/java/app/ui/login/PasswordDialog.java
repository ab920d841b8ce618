/*
 * Shows a password prompt for one chosen user, checks the typed password against that user's
 * password, and on a match opens the home screen and closes the hosting login activity. Before the
 * check, login writes the user's name, code and activation credentials to preferences, so they are
 * saved whether or not the password matches. setData must run before login, because login reads
 * the user. setDialog must run before any click, because both handlers dismiss the dialog.
 */
package app.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.core.AppHub;
import app.helper.Toaster;
import app.base.BaseDialogView;
import app.login.LoginActivity;
import app.util.AppUtils;

import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TUser;
import ps.intro.GSHAREtv.modules.Home.HomeActivity_;

@EViewGroup
public class PasswordDialog extends BaseDialogView {

    /**
     * Supplied by the host through setDialog. Both click handlers dismiss it, so it must be set
     * before the view can be clicked.
     */
    public AlertDialog dialog;
    @ViewById
    public EditText passwordInput;

    @ViewById
    public ImageView avatarView;

    @ViewById
    public TextView nameView;

    /**
     * Set only by setData. login dereferences it and its password without a null check.
     */
    public TUser user;

    public PasswordDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Click
    public void login() {
        // When validation fails, the method returns before the dismiss call at its end, so the
        // dialog stays open for another try.
        boolean valid = AppUtils.validateField(getContext(), passwordInput, null, AppUtils.ValidationRule.GENERAL);
        if (!valid) {
            return;
        }

        // store the selected user's data before the password is checked
        AppHub.AppPreferences.userName().put(user.getName().replaceAll(" ", "_"));
        // The name stored just above has its spaces replaced by underscores, so "Ali Omar" is
        // saved as "Ali_Omar"; the code and activation credentials are stored unchanged.
        AppHub.AppPreferences.code().put(user.getCode());
        AppHub.AppPreferences.user().put(user.getActivationUsername());
        AppHub.AppPreferences.pass().put(user.getActivationPassword());

        // This is an exact, case-sensitive string comparison. On a mismatch an error toast (type
        // 1) is shown, but the preferences written above are kept.
        if (!passwordInput.getText().toString().equals(user.getPassword().toString())){

            Toaster toaster = Toaster.getInstance();
            toaster.setType(1);
            toaster.setMessage("خطأ في كلمة المرور");
            toaster.show();

        } else {

            // The stored login model is passed on to the home screen. The cast in the next step
            // requires this view's context to be a LoginActivity.
            LoginModel loginModel = AppUtils.loadLoginModel(LoginModel.class);

            HomeActivity_.intentBuilder(getContext())
                    .withLoginModel(loginModel)
                    .start();


            ((LoginActivity) getContext()).finish();

        }

        // This runs on both branches, so a wrong password also closes the dialog.
        dialog.dismiss();
    }

    @Click
    public void cancel() {
        dialog.dismiss();
    }

    /**
     * Keeps the user for login and shows that user's name and the avatar image resolved from the
     * user's avatar value.
     */
    public void setData(TUser user) {
        this.user = user;
        nameView.setText(user.getName());
        avatarView.setImageResource(AppUtils.getAvatarResource(user.getAvatar()));
    }
}
