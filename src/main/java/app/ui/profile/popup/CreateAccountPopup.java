/*
 * A bottom-sheet form for adding an account. The radio handlers set mode (1 for code, 2 for
 * username and password) and type (1 admin, 2 regular), and show or hide the matching fields.
 * onCreateClick checks the fields the chosen mode needs, passes every field value to the login
 * fragment's registerAccount, and dismisses the dialog.
 */
package app.ui.profile.popup;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.adapter.Attachable;

import app.base.BaseDialogView;
import app.login.LoginActivity;
import app.util.AppUtils;

import ps.intro.GSHAREtv.model.TUser;

public class CreateAccountPopup extends BaseDialogView {

    public RadioButton regularTypeRadio;

    public RadioButton adminTypeRadio;

    public EditText usernameInput;

    public EditText passwordInput;

    public EditText codeInput;

    public EditText nameInput;

    public EditText confirmPasswordInput;

    public AlertDialog dialog;

    /**
     * Stays 0 until a mode radio is checked. With 0, neither the code nor the credentials are
     * validated before sending.
     */
    public int mode;

    public InputFilter digitsOnlyFilter;
    /**
     * Stays 0 unless a type radio's check handler runs.
     */
    public int type;

    public CreateAccountPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        digitsOnlyFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any non-digit rejects the whole inserted text. Pasting "12a" returns "" and
                // nothing is inserted, while returning null keeps "123" unchanged.
                for (int i = start; i < end; i++) {
                    if (!Character.isDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;

        // The digits-only filter is attached only here, so the code field accepts any text until
        // setDialog has been called.
        codeInput.setFilters(new InputFilter[]{digitsOnlyFilter});
    }

    public void onCreateClick() {
        // The code is required only in code mode (1).
        if (mode == 1 && !AppUtils.validateField(getContext(), codeInput, null, AppUtils.ValidationRule.GENERAL))
            return;

        if (mode == 2) {

            if (!AppUtils.validateField(getContext(), usernameInput, null, AppUtils.ValidationRule.GENERAL))
                return;
            if (!AppUtils.validateField(getContext(), passwordInput, null, AppUtils.ValidationRule.GENERAL))
                return;

        }
        // Name and confirm password are checked in every mode, after the mode-specific fields.
        if (!AppUtils.validateField(getContext(), nameInput, null, AppUtils.ValidationRule.GENERAL))
            return;

        if (!AppUtils.validateField(getContext(), confirmPasswordInput, null, AppUtils.ValidationRule.GENERAL))
            return;

        ((LoginActivity) getContext()).findLoginFragment().registerAccount(mode, type,
                "default",
                codeInput.getText().toString(),
                usernameInput.getText().toString(),
                passwordInput.getText().toString(),
                nameInput.getText().toString(),
                confirmPasswordInput.getText().toString());

        // The dialog closes as soon as the request is handed off; success or failure is reported
        // by the fragment, not by this popup.
        dialog.dismiss();
    }

    public void onCancelClick() {
        dialog.dismiss();
    }

    public void init() {
    }

    public void onLoginModeChecked(CompoundButton button, boolean checked) {
        if (checked) {
            mode = 2;

            usernameInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
        }
    }

    public void onCodeModeChecked(CompoundButton button, boolean checked) {
        if (checked) {
            mode = 1;

            usernameInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            codeInput.setVisibility(View.VISIBLE);
        }
    }

    public void onAdminTypeChecked(CompoundButton button, boolean checked) {
        if (checked) {
            type = 1;
        }
    }

    public void onRegularTypeChecked(CompoundButton button, boolean checked) {
        if (checked) {
            type = 2;
        }
    }

    public void updateTypes(List<TUser> profiles, Attachable adapter, int action) {
        // A size of 1 means either only the placeholder or a single stored user, and both type
        // radios are hidden. Otherwise only the regular type is offered and pre-checked; admin is
        // hidden in both branches.
        if (profiles.size() == 1) {
            adminTypeRadio.setVisibility(View.GONE);
            regularTypeRadio.setVisibility(View.GONE);
        } else {
            adminTypeRadio.setVisibility(View.GONE);
            regularTypeRadio.setVisibility(View.VISIBLE);
            regularTypeRadio.setChecked(true);
        }
    }
}
