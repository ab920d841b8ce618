// Stand-in for the rating dialog builder of com.codemybrainsout.ratingdialog 1.0.8 (RatingDialog.Builder),
// under the shrunken names its callers use: the served library needs the pre-androidx support library.
// A plain dialog with a rating bar and a comment box that reports to the two listeners.
package f.c.a.g_2;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    // the comment was submitted
    public interface a {
        void a(String comment);
    }

    // the rating changed; the flag tells whether it reached the threshold
    public interface b {
        void a(float rating, boolean thresholdCleared);
    }

    public final Context context;
    public float threshold;
    public String title;
    public String formHint;
    public a onSubmit;
    public b onRatingChanged;

    public c_2(Context context) {
        this.context = context;
    }

    public c_2 H(float threshold) {
        this.threshold = threshold;
        return this;
    }

    public c_2 I(String title) {
        this.title = title;
        return this;
    }

    public c_2 B(String formHint) {
        this.formHint = formHint;
        return this;
    }

    // colours of the served dialog (rating bar, buttons): the stand-in keeps the platform look
    public c_2 G(int ratingBarColor) {
        return this;
    }

    public c_2 F(int positiveTextColor) {
        return this;
    }

    public c_2 A(int negativeTextColor) {
        return this;
    }

    public c_2 E(b listener) {
        this.onRatingChanged = listener;
        return this;
    }

    public c_2 D(a listener) {
        this.onSubmit = listener;
        return this;
    }

    public AlertDialog z() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (onRatingChanged != null)
                onRatingChanged.a(rating, rating >= threshold);
        });
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        EditText commentInput = new EditText(context);
        commentInput.setHint(formHint);
        layout.addView(commentInput);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onSubmit != null)
                        onSubmit.a(commentInput.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
