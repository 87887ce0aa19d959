package keyboard;

import android.view.KeyEvent;
import java.util.HashMap;
import shared.Holder;

/** Tracks the keys held down (scan code to key code); it never handles the event itself. */
public class KeyStateResponder implements KeyResponder {
    /**
     * Keyed by scan code, so a later key code from the same physical key replaces the earlier one.
     */
    public final HashMap<Long, Long> pressedKeys = new HashMap<>();

    @Override
    public void handleKeyEvent(KeyEvent event, Holder callback) {
        long scanCode = event.getScanCode();
        // A repeat comes as another ACTION_DOWN and only overwrites the entry; other actions
        // change nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressedKeys.put(scanCode, (long) event.getKeyCode());
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            pressedKeys.remove(scanCode);
        }
        // Always reported as unhandled, so this responder never suppresses the event.
        callback.onHandled(false);
    }
}
