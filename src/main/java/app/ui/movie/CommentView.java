/*
 * Shows one comment row with its author name, comment text, formatted timestamp and star rating.
 * bind casts every bound item to CommentsItem, so the adapter that feeds this view must supply
 * only that type.
 */
package app.ui.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.helper.DateFormatter;
import app.adapter.BindableView;

import ps.intro.GSHAREtv.model.CommentsItem;

@EViewGroup
public class CommentView extends LinearLayout implements BindableView<Object> {


    @ViewById
    public TextView nameView,dateView,commentView;

    @ViewById
    public AppCompatRatingBar ratingBar;

    public CommentsItem comment;
    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void bind(Object data, int position) {
        comment = (CommentsItem) data;
        nameView.setText(comment.getName());
        commentView.setText(comment.getComment());
        // The pattern gives a four-digit year, two-digit month and day, then 24-hour hours,
        // minutes and seconds.
        dateView.setText(DateFormatter.format(comment.getDtime(),"yyyy-MM-dd HH:mm:ss"));
        ratingBar.setRating(comment.getRating());
    }

    /**
     * Empty, but called from the constructor. Because it is final, no subclass can override a
     * method that runs during construction.
     */
    public final void init() {}
}
