/*
 * Connects the activation-code layout to the logic in ActivationCodeFragmentBase. onCreate
 * registers this fragment as a view listener. Once the view exists, onViewCreated fires the
 * notifier. onViewChanged then looks up the input and button, wires the click to
 * submitActivationCode and applies the digits filter. Instances come from
 * ActivationCodeFragmentBuilder, which attaches the builder's arguments.
 */
package app.login.activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.GSHAREtv.R;

public final class ActivationCodeFragment extends ActivationCodeFragmentBase implements HasViews, OnViewChangedListener {
    public View rootView;
    /**
     * Per-instance notifier. It holds the listener registered during onCreate and is fired from
     * onViewCreated.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static ActivationCodeFragmentBuilder createBuilder() {
        return new ActivationCodeFragmentBuilder();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Installs this fragment's notifier so the static registration inside injectDependencies
        // lands on it. The previous notifier is restored after super.onCreate, so the registration
        // does not leak to other fragments.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
    
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login_by_activation_code, container, false);
        }
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references once the view is gone, since the fragment object can outlive
        // its view.
        rootView = null;
        activationCodeInput = null;
        submitButton = null;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }
    
    public final void injectDependencies(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int viewId) {
        // Returns null before onCreateView and after onDestroyView, because rootView is null then.
        return (rootView == null) ? null : rootView.findViewById(viewId);
    }
    
    @Override
    public void onViewChanged(final HasViews hasViews) {
        activationCodeInput = hasViews.internalFindViewById(R.id.etxt_login_code);
        submitButton = hasViews.internalFindViewById(R.id.btn_login_code);
        // The click handler is attached only if the layout contains the button.
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ActivationCodeFragment.this.submitActivationCode();
                }
            });
        }
        applyDigitsFilter();
    }
    
    public static class ActivationCodeFragmentBuilder extends FragmentBuilder<ActivationCodeFragmentBuilder, ActivationCodeFragmentBase> {
        @Override
        public ActivationCodeFragmentBase build() {
            ActivationCodeFragment fragment_ = new ActivationCodeFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
