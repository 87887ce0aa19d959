package rtsp;

import java.util.HashMap;
import java.util.Map;

/** One SDP "m=" section with its attributes. */
public class MediaDescription {
    /**
     * The fourth field of the "m=" line, e.g. "96" in "video 0 RTP/AVP 96"; later format numbers
     * are dropped.
     */
    public final String payloadType;
    public final Map<String, String> attributes = new HashMap<>();
    /**
     * Null until SessionDescriptionReader has read every line.
     */
    public RtpMap rtpMap;

    public MediaDescription(String payloadType) {
        this.payloadType = payloadType;
    }

    /** The encoding named by the "rtpmap" attribute. */
    public static class RtpMap {
        public final String encoding;

        public RtpMap(String encoding) {
            this.encoding = encoding;
        }
    }
}
