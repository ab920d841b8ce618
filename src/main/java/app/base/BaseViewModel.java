/*
 * Empty ViewModel base; its type parameter is not used in its body.
 */
package app.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel<T> extends ViewModel {
}
