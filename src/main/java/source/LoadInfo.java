package source;

import java.util.concurrent.atomic.AtomicLong;

import datasource.DataSpec;

/** What a load event reports: its task id, what it loaded, and when. */
public class LoadInfo {
    /** Hands out load task ids. */
    public static final AtomicLong ID_SOURCE = new AtomicLong();
    public long taskId;
    public DataSpec dataSpec;
    public long elapsedMs;
    public long durationMs;

    /**
     * Leaves taskId at 0 and dataSpec null, with elapsedMs also 0.
     */
    public LoadInfo(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * With this constructor, durationMs stays 0.
     */
    public LoadInfo(long taskId, DataSpec dataSpec, long elapsedMs) {
        this.taskId = taskId;
        this.dataSpec = dataSpec;
        this.elapsedMs = elapsedMs;
    }
}
