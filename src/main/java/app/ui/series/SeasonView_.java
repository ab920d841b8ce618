package app.ui.series;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.GSHAREtv.R;

/**
 * Wrapper that binds SeasonView's views and its click once the XML has been inflated.
 */
public final class SeasonView_
        extends SeasonView
        implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * This is the only constructor, so the view is created only through inflation with attributes.
     */
    public SeasonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjector();
    }

    public final void initInjector() {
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
        // The flag makes the binding run once, and it runs before the superclass hook.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = hasViews.internalFindViewById(R.id.container);
        titleText = hasViews.internalFindViewById(R.id.titleText);
        // With no container in the layout there is no click, and selectSeason is not reached by a
        // tap.
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectSeason();
                }
            });
        }
    }
}
