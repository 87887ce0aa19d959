package loader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import retry.ErrorAction;

public class LoadRunner {
    public static final ErrorAction NO_RETRY = new ErrorAction(2, -9223372036854775807L, false);
    public static final ErrorAction FATAL_NO_RETRY = new ErrorAction(3, -9223372036854775807L, false);

    /**
     * Runs the task on a new thread, retrying as the listener's ErrorAction says, and reports each
     * outcome to the listener on the Looper of the calling thread, so never before this returns.
     * Times are SystemClock.elapsedRealtime() ms at the attempt's end. The retry decision is left
     * wholly to the listener, so minRetryCount is not read here.
     */
    public long startLoading(LoadTask task, LoadListener listener, int minRetryCount) {
        long startMs = SystemClock.elapsedRealtime();
        // Must be called on a thread with a Looper: otherwise myLooper() is null and building the
        // Handler fails.
        load(task, listener, new Handler(Looper.myLooper()), startMs, 0);
        return startMs;
    }

    /** One attempt on a new thread; a retry starts the next attempt from the handler after the delay asked. */
    private static void load(LoadTask task, LoadListener listener, Handler handler, long startMs, int errorCount) {
        // One new thread per attempt; nothing here interrupts a load that is running.
        new Thread(() -> {
            try {
                task.load();
                long now = SystemClock.elapsedRealtime();
                // now is read on the loader thread, so it marks the attempt's end, not the
                // delivery.
                handler.post(() -> listener.onLoadCompleted(task, now, now - startMs));
            } catch (Exception e) {
                // Non-IO failures are wrapped, so the listener always gets an IOException.
                IOException error = e instanceof IOException ? (IOException) e : new LoaderFault(e);
                long now = SystemClock.elapsedRealtime();
                handler.post(() -> {
                    ErrorAction action = listener.onLoadError(task, now, now - startMs, error, errorCount + 1);
                    if (action.isRetry()) {
                        // A reset makes the next failure report 1 again; otherwise the count keeps
                        // rising, e.g. 1, 2, 3.
                        int count = action.resetErrorCount ? 0 : errorCount + 1;
                        // The next attempt keeps startMs, so durationMs covers every attempt, not
                        // just the last.
                        handler.postDelayed(() -> load(task, listener, handler, startMs, count), action.retryDelayMs);
                    }
                });
            }
        }).start();
    }
}
