package compat;

import android.view.Window;
import menu.MenuModel;

public class DelegateImpl {
    public Window window;

    public DelegateImpl(Window window) {
        this.window = window;
    }

    /** Closes the menu, then tells the window callback that the action-bar panel (108) closed. */
    public void closeActionMenu(MenuModel menu) {
        // The menu is closed before the callback runs, so the callback sees it closed.
        menu.close();
        Window.Callback callback = window.getCallback();
        // With no window callback only the menu is closed.
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
