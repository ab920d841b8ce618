/*
 * Binds a trending row view to its child views once it is inflated from XML, and makes a tap on
 * the holder view call openDetails. The constructor registers the view with its own
 * OnViewChangedNotifier. onFinishInflate then fires that notifier once, which calls onViewChanged
 * to look up the image, rating bar and title children by id.
 */
package ps.intro.GSHAREtv.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.home.fragment.TrendingItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.GSHAREtv.R;

public final class RowHomeTrendingList_
        extends TrendingItemView
        implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RowHomeTrendingList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Makes this view's notifier current, so the registration lands here and not on a notifier
        // an enclosing activity has made current, then restores the previous one.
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
        // The flag limits the lookup to one run even if onFinishInflate is called again.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        posterImage = hasViews.internalFindViewById(R.id.image);
        ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
        titleView = hasViews.internalFindViewById(R.id.txt_title);
        View view_holder = hasViews.internalFindViewById(R.id.holder);
        if (view_holder != null) {
            view_holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDetails();
                }
            });
        }
    }
}
