package app.adapter;

import app.base.BaseFragment;

// the default attach methods of BindableView: rows that need neither keep these
public final class BindingHelper {
    public static void attachFragment(BindableView view, BaseFragment fragment) {
    }

    public static void attachAdapter(BindableView view, Attachable adapter) {
    }
}
