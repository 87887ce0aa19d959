/*
 * Ties a track to its loadable; the URI it reports is the track's control URI.
 */
package rtsp;

import android.net.Uri;

public class LoadInfo {
    final TrackInfo track;
    public final DataLoadable loadable;

    public LoadInfo(TrackInfo track, DataLoadable loadable) {
        this.track = track;
        this.loadable = loadable;
    }

    public Uri uri() {
        return track.uri;
    }
}
