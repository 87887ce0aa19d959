/*
 * Each call wraps a new main-looper Handler, so the tasks it receives run later on the main
 * thread.
 */
package support;

import android.os.Handler;
import android.os.Looper;
import executors.UiExecutor;

public class MainExecutors {
    public static UiExecutor mainThread() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
