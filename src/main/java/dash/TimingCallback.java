package dash;

import java.io.IOException;

import loader.LoadListener;
import loader.LoadRunner;
import loader.LoadTask;
import loader.ParsedLoad;
import retry.ErrorAction;

/** Receives a server-time load and turns it into the source's clock offset. */
public class TimingCallback implements LoadListener {
    public final DashSource source;

    public TimingCallback(DashSource source) {
        this.source = source;
    }

    /**
     * Nothing is changed, so the offset keeps its previous value.
     */
    @Override
    public void onLoadCanceled(LoadTask loadTask, long elapsedMs, long durationMs, boolean released) {
        // A canceled time load leaves the offset unknown; the next manifest load tries again.
    }

    @Override
    public void onLoadCompleted(LoadTask loadTask, long elapsedMs, long durationMs) {
        // The server time was read when the load ended, at elapsedMs on this device's clock.
        source.realtimeOffsetMs = (Long) ((ParsedLoad) loadTask).result - elapsedMs;
        source.processManifest(true);
    }

    @Override
    public ErrorAction onLoadError(LoadTask loadTask, long elapsedMs, long durationMs, IOException error, int errorCount) {
        // NO_RETRY makes one failure final; onTimingError goes on with the manifest.
        source.onTimingError(error);
        return LoadRunner.NO_RETRY;
    }
}
