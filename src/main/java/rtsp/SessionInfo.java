package rtsp;

/** The headers of an RTSP response, read by name. */
public interface SessionInfo {
    /**
     * Returns null when the header is absent; TrackInfo relies on that.
     */
    String value(String name);
}
