/*
 * Each method passes its arguments to the Window.Callback method of the same name and returns that
 * method's result, adding no behaviour of its own; a null wrapped callback makes every one of
 * these calls throw NullPointerException.
 */
package compat;

import android.view.Menu;
import android.view.View;
import android.view.Window;

/** Passes panel calls on to the wrapped window callback. */
public class CallbackWrapper {
    public final Window.Callback wrapped;

    public CallbackWrapper(Window.Callback wrapped) {
        this.wrapped = wrapped;
    }

    public void onPanelClosed(int featureId, Menu menu) {
        wrapped.onPanelClosed(featureId, menu);
    }

    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return wrapped.onPreparePanel(featureId, view, menu);
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        return wrapped.onMenuOpened(featureId, menu);
    }
}
