// Stand-in for com.codemybrainsout.ratingdialog 1.0.8 (RatingDialog.Builder): the served library needs the
// pre-androidx support library. A plain dialog with a rating bar and a comment box that reports to the two listeners.
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

public class RatingDialog {
    public static class Builder {
        // the comment was submitted
        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        // the rating changed; the flag tells whether it reached the threshold
        public interface RatingDialogListener {
            void onRatingSelected(float rating, boolean thresholdCleared);
        }

        public final Context context;
        public float threshold;
        public String title;
        public String formHint;
        public RatingDialogFormListener onSubmit;
        public RatingDialogListener onRatingChanged;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        // colours of the served dialog (rating bar, buttons): the stand-in keeps the platform look
        public Builder ratingBarColor(int ratingBarColor) {
            return this;
        }

        public Builder positiveButtonTextColor(int positiveTextColor) {
            return this;
        }

        public Builder negativeButtonTextColor(int negativeTextColor) {
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener listener) {
            this.onRatingChanged = listener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.onSubmit = listener;
            return this;
        }

        /**
         * The library's build() returns its own RatingDialog and shows the comment form only after
         * a rating below the threshold. This stub gives a plain AlertDialog with the comment box
         * always shown.
         */
        public AlertDialog build() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            RatingBar ratingBar = new RatingBar(context);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                if (onRatingChanged != null)
                    onRatingChanged.onRatingSelected(rating, rating >= threshold);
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
                            onSubmit.onFormSubmitted(commentInput.getText().toString());
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
