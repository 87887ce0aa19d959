package loader;

import android.os.SystemClock;

import java.io.IOException;

import retry.ErrorAction;

public class LoadRunner {
    public static final ErrorAction NO_RETRY = new ErrorAction(2, -9223372036854775807L, false);
    public static final ErrorAction FATAL_NO_RETRY = new ErrorAction(3, -9223372036854775807L, false);

    /**
     * Runs the task on a new thread, retrying as the listener's ErrorAction says, and reports the
     * outcome to the listener on that thread. Times are SystemClock.elapsedRealtime() ms. The
     * retry decision is left wholly to the listener, so minRetryCount is not read here.
     */
    public long startLoading(LoadTask task, LoadListener listener, int minRetryCount) {
        long startMs = SystemClock.elapsedRealtime();
        new Thread(() -> {
            int errorCount = 0;
            while (true) {
                try {
                    task.load();
                    long now = SystemClock.elapsedRealtime();
                    listener.onLoadCompleted(task, now, now - startMs);
                    return;
                } catch (Exception e) {
                    IOException error = e instanceof IOException ? (IOException) e : new LoaderFault(e);
                    long now = SystemClock.elapsedRealtime();
                    ErrorAction action = listener.onLoadError(task, now, now - startMs, error, ++errorCount);
                    if (!action.isRetry()) {
                        return;
                    }
                    if (action.resetErrorCount) {
                        errorCount = 0;
                    }
                    SystemClock.sleep(action.retryDelayMs);
                }
            }
        }).start();
        return startMs;
    }
}
