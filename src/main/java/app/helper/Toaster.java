/*
 * Collects dialog settings through public fields or setters, then show builds an AlertDialog over
 * BaseActivity.front. An unset title falls back to the success string when type is 2 and to the
 * error string otherwise, and an unset positive text falls back to OK.
 */
package app.helper;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;

import ps.intro.GSHAREtv.R;

// a message dialog over the activity in front; type 1 is an error, 2 a success
public class Toaster {
    /**
     * Defaults to 1, so a dialog whose type was never set is titled as an error.
     */
    public int type = 1;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public Runnable onPositive;
    public Runnable onNegative;
    /**
     * Passed to the builder; when false, back and outside taps do not close the dialog.
     */
    public boolean cancelable = true;

    /**
     * Each call returns a new instance, so settings never carry over from one dialog to the next.
     */
    public static Toaster getInstance() {
        return new Toaster();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setOnPositive(Runnable onPositive) {
        this.onPositive = onPositive;
    }

    public void setOnNegative(Runnable onNegative) {
        this.onNegative = onNegative;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        // front holds the activity only weakly and is set in onResume, so an activity must have
        // resumed and still be alive when show runs.
        BaseActivity activity = BaseActivity.front.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : activity.getString(type == 2 ? R.string.txt_success : R.string.txt_error))
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText != null ? positiveText : activity.getString(R.string.txt_ok), (dialog, which) -> {
                    if (onPositive != null)
                        onPositive.run();
                });
        // A negative button is added only when its text or its handler was set; with just a
        // handler it is labelled Cancel.
        if (negativeText != null || onNegative != null)
            builder.setNegativeButton(negativeText != null ? negativeText : activity.getString(R.string.txt_cancel), (dialog, which) -> {
                if (onNegative != null)
                    onNegative.run();
            });
        builder.show();
    }
}
