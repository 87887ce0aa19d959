/*
 * Parses SDP text into a SessionDescription in one pass, then works out each media section's
 * encoding. Attribute lines go into whichever map is current: the session's until the first "m="
 * line, then that of the latest media section. Line types other than 'm' and 'a' are checked for
 * form and otherwise ignored.
 */
package rtsp;

import common.ParserException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionDescriptionReader {
    static final Pattern RTPMAP = Pattern.compile("\\d+ ([^/]+)/\\d+.*");

    /** Reads SDP lines "x=value": "a=name:value" attributes go to the session or the current "m=" media. */
    public static SessionDescription read(String sdp) throws ParserException {
        SessionDescription description = new SessionDescription();
        Map<String, String> attributes = description.attributes;
        // Splits on LF with an optional CR before it, so both CRLF and LF line endings work.
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) continue;
            if (line.length() < 2 || line.charAt(1) != '=') throw ParserException.malformed("Malformed SDP line: " + line, null);
            String value = line.substring(2);
            if (line.charAt(0) == 'm') {
                String[] fields = value.split(" ");
                if (fields.length < 4) throw ParserException.malformed("Malformed SDP media: " + line, null);
                // In "m=<media> <port> <proto> <fmt>" the fourth field is the first payload
                // format, so "video 0 RTP/AVP 96" gives 96.
                MediaDescription media = new MediaDescription(fields[3]);
                description.mediaList.add(media);
                attributes = media.attributes;
            } else if (line.charAt(0) == 'a') {
                int colon = value.indexOf(':');
                // "a=recvonly" has no colon and maps to an empty value; a repeated name keeps its
                // last value.
                attributes.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
            }
        }
        // Encodings are resolved only after all lines are read, since a section's rtpmap may come
        // anywhere after its "m=" line.
        for (MediaDescription media : description.mediaList) {
            media.rtpMap = rtpMap(media);
        }
        return description;
    }

    /** "96 H264/90000"; without rtpmap only the static payload types 0 (PCMU) and 8 (PCMA) are known. */
    static MediaDescription.RtpMap rtpMap(MediaDescription media) throws ParserException {
        String map = media.attributes.get("rtpmap");
        String type = media.payloadType;
        // A static type that has an explicit rtpmap takes the rtpmap path below instead.
        if (map == null && (type.equals("0") || type.equals("8"))) return new MediaDescription.RtpMap(type.equals("0") ? "PCMU" : "PCMA");
        Matcher m = RTPMAP.matcher(map == null ? "" : map);
        // For "96 H264/90000" the group is "H264"; the clock rate must be present but is not kept.
        if (!m.matches()) throw ParserException.malformed("Missing or malformed rtpmap for payload type " + type, null);
        return new MediaDescription.RtpMap(m.group(1));
    }
}
