/*
 * Builds an alert dialog holding one text field, with OK and Cancel buttons. Once shown, OK's
 * click handler is replaced so that a failed GENERAL validation of the field leaves the dialog
 * open. Cancel keeps the default handler and closes without saving.
 */
package app.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.AppHub;
import app.util.AppUtils;

import ps.intro.GSHAREtv.R;

// asks the name shown on comments
public class NameDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText nameInput = new EditText(requireContext());
        nameInput.setHint(R.string.txt_your_name);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.txt_your_name)
                .setView(nameInput)
                .setPositiveButton(R.string.txt_ok, null)
                .setNegativeButton(R.string.txt_cancel, null)
                .create();
        // the positive button keeps the dialog open while the name is empty
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (!AppUtils.validateField(requireContext(), nameInput, null, AppUtils.ValidationRule.GENERAL))
                return;
            // The text is trimmed before saving, so leading and trailing spaces never reach the
            // userName preference, and the dialog closes only after the write.
            AppHub.AppPreferences.userName().put(nameInput.getText().toString().trim());
            dismiss();
        }));
        return dialog;
    }
}
