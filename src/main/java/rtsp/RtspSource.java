package rtsp;

import java.util.function.Consumer;

/** Timeline facts of an RTSP stream; refreshTimeline publishes them to the listener. */
public class RtspSource {
    /**
     * Unset until the stream's duration is known.
     */
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean live;
    public boolean placeholder = true;
    public Consumer<RtspSource> listener;

    public void refreshTimeline() {
        // Without a listener, a refresh does nothing.
        if (listener != null) listener.accept(this);
    }
}
