/*
 * Receives a view's window insets and returns the insets to pass on.
 */
package insets;

import android.view.View;

public interface InsetsListener {
    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);
}
