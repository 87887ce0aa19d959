package rtsp;

import errors.PlaybackFailure;

/** The server refused a UDP transport (461 to SETUP). */
public class UdpUnsupportedException extends PlaybackFailure {
    /**
     * Passes the message to PlaybackFailure unchanged.
     */
    public UdpUnsupportedException(String message) {
        super(message);
    }
}
