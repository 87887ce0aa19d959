/*
 * Logs an error-level message, together with a throwable's stack trace, through android.util.Log.
 */
package support;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
