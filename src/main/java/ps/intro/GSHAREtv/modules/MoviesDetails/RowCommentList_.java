package ps.intro.GSHAREtv.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.movie.CommentView;
import ps.intro.GSHAREtv.R;

public final class RowCommentList_ extends CommentView implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowCommentList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpInjector();
    }

    // Hook up injection
    public final void setUpInjector() {
        OnViewChangedNotifier oldValue = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            injector.notifyViewChanged((HasViews)this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameView = (TextView) hasViews.internalFindViewById(R.id.txt_name);
        dateView = (TextView) hasViews.internalFindViewById(R.id.txt_date);
        commentView = (TextView) hasViews.internalFindViewById(R.id.txt_comment);
        ratingBar = (AppCompatRatingBar) hasViews.internalFindViewById(R.id.rating_bar);
    }

}
