package rtsp;

/** A request sent and waiting for the response with its CSeq. */
public class PendingRequest {
    /**
     * A position in RtspMessages.METHODS counted from 1, e.g. 10 for SETUP.
     */
    public final int method;
    public final Headers headers;

    public PendingRequest(int method, Headers headers) {
        this.method = method;
        this.headers = headers;
    }
}
