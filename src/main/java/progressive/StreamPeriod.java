package progressive;

import seek.SeekIndex;

public class StreamPeriod {
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
    }

    public SeekIndex seekMap;
    public Object metadataHeaders;
    /**
     * Stays at this value until a duration is set.
     */
    public long durationUs = -9223372036854775807L;
    public boolean live;
    public boolean lengthKnown;
    public int dataType;
    public boolean prepared;
    public Listener listener;

    public StreamPeriod(Listener listener) {
        this.listener = listener;
    }

    /** Preparation finishes once a seek map is known; the source info then goes to the listener. */
    public void maybeFinishPrepare() {
        // Runs once: after prepared is set, later seek maps send no further notice.
        if (prepared || seekMap == null) {
            return;
        }
        prepared = true;
        // Reports durationUs and live as they are at this moment.
        listener.onSourceInfoRefreshed(durationUs, seekMap.isSeekable(), live);
    }
}
