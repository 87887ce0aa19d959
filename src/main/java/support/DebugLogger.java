/*
 * Logs a message at error level under a tag through android.util.Log.
 */
package support;

import android.util.Log;

public class DebugLogger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
