/*
 * Binds a comment row's name, date, comment text and rating bar to inherited fields once its
 * layout is inflated. It uses a per-instance notifier that is registered in the constructor and
 * fired on the first onFinishInflate.
 */
package ps.intro.GSHAREtv.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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
        // Registration is confined to this row's injector by swapping the static notifier in and
        // putting the previous one back.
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
        // The injected flag limits lookups to one pass; they run before super.onFinishInflate so
        // the base class finds its fields set.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameView = hasViews.internalFindViewById(R.id.txt_name);
        dateView = hasViews.internalFindViewById(R.id.txt_date);
        commentView = hasViews.internalFindViewById(R.id.txt_comment);
        ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
    }

}
