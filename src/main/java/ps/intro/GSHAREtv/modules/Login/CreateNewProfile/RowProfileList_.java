/*
 * Binds a profile list row after inflation: the constructor registers this row with its own
 * notifier, and the first onFinishInflate fires it so onViewChanged sets the avatar and name
 * fields and makes the whole holder view clickable.
 */
package ps.intro.GSHAREtv.modules.Login.CreateNewProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.profile.ProfileItemView;
import ps.intro.GSHAREtv.R;

public final class RowProfileList_ extends ProfileItemView
        implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowProfileList_(Context context, AttributeSet attrs) {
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
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Runs injection once per row, before super.onFinishInflate, so the base class already has
        // its avatar and name fields when it finishes.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = hasViews.internalFindViewById(R.id.img_profile_avatar);
        nameView = hasViews.internalFindViewById(R.id.txt_profile_name);
        // The click target is the holder container, not the avatar or name, so a tap anywhere
        // inside it reaches onItemClick; if the layout has no holder id, no click handler is
        // attached here.
        View holderView = hasViews.internalFindViewById(R.id.holder);
        if (holderView != null) {
            holderView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick();
                }
            });
        }
    }

}
