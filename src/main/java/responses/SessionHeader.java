/*
 * A parsed RTSP Session header: the session id and its timeout in milliseconds.
 */
package responses;

public class SessionHeader {
    public final String id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
