/*
 * Contract for row views bound by Attachable; both attach defaults forward to BindingHelper, so a
 * row overrides only what it needs.
 */
package app.adapter;

import app.base.BaseFragment;

public interface BindableView<T> {
    void bind(T item, int position);

    default void attachFragment(BaseFragment fragment) {
        BindingHelper.attachFragment(this, fragment);
    }

    default void attachAdapter(Attachable adapter) {
        BindingHelper.attachAdapter(this, adapter);
    }
}
