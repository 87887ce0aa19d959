/*
 * Receives the outcome of each load attempt; the ErrorAction from onLoadError decides whether
 * LoadRunner retries and after what delay, and errorCount counts failures so far.
 */
package loader;

import java.io.IOException;

import retry.ErrorAction;

public interface LoadListener {
    void onLoadCanceled(LoadTask loadTask, long elapsedMs, long durationMs, boolean released);

    void onLoadCompleted(LoadTask loadTask, long elapsedMs, long durationMs);

    ErrorAction onLoadError(LoadTask loadTask, long elapsedMs, long durationMs, IOException error, int errorCount);
}
