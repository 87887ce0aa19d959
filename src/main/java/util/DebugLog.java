/*
 * Thin wrappers over android.util.Log at debug level, and at warning level with a throwable.
 */
package util;

import android.util.Log;

public class DebugLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
