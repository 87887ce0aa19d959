package rtsp;

/** Loads one track: start queues its SETUP, which goes out at once when no request is outstanding. */
public class TrackLoader {
    final RtspPeriod period;
    public final int index;
    public boolean cancelled;
    public final LoadInfo loadInfo;

    public TrackLoader(RtspPeriod period, TrackInfo track, int index, Object dataFactory) {
        this.period = period;
        this.index = index;
        loadInfo = new LoadInfo(track, new DataLoadable());
    }

    public void start() {
        RtspClient client = period.client;
        client.setupQueue.add(this);
        // When a request is still outstanding, the loader only waits in the queue.
        if (client.pendingRequests.isEmpty()) client.continueSetup();
    }
}
