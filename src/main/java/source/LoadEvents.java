/*
 * Callbacks for a media load's start, completion and failure; each callback is given the load's
 * LoadInfo and data type.
 */
package source;

import java.io.IOException;

/** Receives a media source's load events. */
public interface LoadEvents {
    void loadStarted(LoadInfo info, int dataType, int trackType, Object format, int reason, Object data, long startMs, long endMs);

    void loadCompleted(LoadInfo info, int dataType);

    void loadError(LoadInfo info, int dataType, IOException error, boolean canceled);
}
