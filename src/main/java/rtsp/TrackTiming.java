/*
 * Parses an RTSP RTP-Info header into one TrackTiming per comma-separated entry, where each entry
 * is a list of semicolon-separated key=value parameters. Each url is resolved through
 * RtspMessages.resolve, and the timings come back in header order as a fixed list.
 */
package rtsp;

import android.net.Uri;
import common.ParserException;
import lists.ArrayFixedList;
import lists.FixedListBuilder;

/** One RTP-Info entry; timestamp is -9223372036854775807L and sequence -1 when absent. */
public class TrackTiming {
    public final Uri uri;
    public final long timestamp;
    public final int sequence;

    public TrackTiming(Uri uri, long timestamp, int sequence) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    /** Parses "url=a;seq=1;rtptime=2,url=b;..."; a relative url is resolved against base. */
    public static ArrayFixedList<TrackTiming> parse(Uri base, String rtpInfo) throws ParserException {
        FixedListBuilder<TrackTiming> list = new FixedListBuilder<>();
        for (String entry : rtpInfo.split(",")) {
            String url = null;
            long timestamp = -9223372036854775807L;
            int sequence = -1;
            try {
                for (String param : entry.split(";")) {
                    // The limit of 2 keeps a url value that itself contains '=' in one piece; keys
                    // other than url, seq and rtptime are ignored.
                    String[] kv = param.trim().split("=", 2);
                    switch (kv[0]) {
                        case "url": url = kv[1]; break;
                        case "seq": sequence = Integer.parseInt(kv[1]); break;
                        case "rtptime": timestamp = Long.parseLong(kv[1]); break;
                    }
                }
            } catch (RuntimeException e) {
                // A known key with no '=', or a seq or rtptime that is not a number, fails the
                // whole parse as malformed.
                throw ParserException.malformed(entry, e);
            }
            // An empty header also ends here, because its single empty entry has no url.
            if (url == null) throw ParserException.malformed(entry, null);
            list.add(new TrackTiming(RtspMessages.resolve(base, url), timestamp, sequence));
        }
        return list.build();
    }
}
