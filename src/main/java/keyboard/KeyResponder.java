/*
 * Handles one key event and reports through the holder whether it was handled.
 */
package keyboard;

import android.view.KeyEvent;
import shared.Holder;

public interface KeyResponder {
    void handleKeyEvent(KeyEvent event, Holder callback);
}
