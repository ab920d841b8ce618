/*
 * Binds a stream row view to its poster, rating bar, title and holder children once it is inflated
 * from XML, and makes a tap on the holder call openDetails. The constructor registers this view
 * with its own notifier. onFinishInflate fires it once, which runs onViewChanged.
 */
package ps.intro.GSHAREtv.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.category.StreamItemView;
import ps.intro.GSHAREtv.R;

public final class RowItemList_
        extends StreamItemView
        implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RowItemList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Registration goes to this view's notifier rather than to one an activity has made
        // current; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        // The parent onFinishInflate runs after the lookup, so the fields are already assigned
        // when it executes.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        poster = hasViews.internalFindViewById(R.id.image);
        ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
        title = hasViews.internalFindViewById(R.id.txt_title);
        container = hasViews.internalFindViewById(R.id.holder);
        // With no holder in the layout, container stays null and no click handler is attached.
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDetails();
                }
            });
        }
    }
}
