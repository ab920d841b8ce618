package app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Base for views shown as the content of an AlertDialog.
 */
public class BaseDialogView extends LinearLayout {
    public BaseDialogView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor when the view is declared in XML.
     */
    public BaseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // popups keep the dialog that shows them, to close it themselves
    public void setDialog(AlertDialog dialog) {
    }
}
