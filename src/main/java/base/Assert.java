/*
 * Logs warnings through android.util.Log and rejects false conditions with an
 * IllegalArgumentException that carries the message.
 */
package base;

import android.util.Log;

public final class Assert {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
