/*
 * Holds the decor that wraps a Toolbar subclass, plus a forwarding window callback; Bar exposes
 * Toolbar's overflow-menu state under its own method name.
 */
package compat;

import android.content.Context;
import android.widget.Toolbar;

/** A toolbar acting as the action bar. */
public class ToolbarBar {
    public Decor decorToolbar;
    public CallbackWrapper windowCallback;

    public static class Decor {
        public Bar toolbar;
    }

    public static class Bar extends Toolbar {
        public Bar(Context context) {
            super(context);
        }

        public boolean isOverflowShowing() {
            return isOverflowMenuShowing();
        }
    }
}
