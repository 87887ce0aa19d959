package listeners;

import java.io.IOException;
import rtsp.RtspPeriod;

/** Carries a value in target; as an RTSP session listener, target is the period that gets the failure. */
public class Relay {
    public final Object target;

    public Relay(Object target) {
        this.target = target;
    }

    /**
     * Only valid when target is an RtspPeriod; the cause is wrapped, so the period always holds an
     * IOException.
     */
    public void onFailure(String message, Throwable cause) {
        ((RtspPeriod) target).error = new IOException(message, cause);
    }
}
