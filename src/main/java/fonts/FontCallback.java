package fonts;

import android.graphics.Typeface;

/** Receives a loaded font, or null when loading failed. */
public interface FontCallback {
    /**
     * Implementations must accept null.
     */
    void deliver(Typeface typeface);
}
