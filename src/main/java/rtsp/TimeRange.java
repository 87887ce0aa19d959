/*
 * Parses an RTSP npt range into start and end milliseconds, using the open-ended sentinel when
 * there is no end. Text that does not fit the pattern, a start after the end, or an unparsable
 * number all end in ParserException.
 */
package rtsp;

import common.ParserException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An RTSP "npt" range in ms; end is -9223372036854775807L when open (live). */
public class TimeRange {
    public static final TimeRange DEFAULT = new TimeRange(0, -9223372036854775807L);
    /**
     * The whole text must match, so a trailing extra range fails; both ':' and '=' are accepted
     * after "npt".
     */
    static final Pattern NPT = Pattern.compile("npt[:=]\\s*(now|[\\d.]+)-([\\d.]+)?");
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** "npt=0-10.5" gives (0, 10500); "npt=5-" gives (5000, unset); "now" starts at 0. */
    public static TimeRange parse(String text) throws ParserException {
        Matcher m = NPT.matcher(text);
        // A value such as "1.2.3" passes the pattern but fails Double.parseDouble, and the catch
        // turns that into a ParserException.
        try {
            if (m.matches()) {
                long start = m.group(1).equals("now") ? 0 : ms(m.group(1));
                long end = m.group(2) == null ? -9223372036854775807L : ms(m.group(2));
                // An end before the start falls through to the malformed exception below.
                if (end == -9223372036854775807L || end >= start) return new TimeRange(start, end);
            }
        } catch (NumberFormatException e) {
            throw ParserException.malformed(text, e);
        }
        throw ParserException.malformed(text, null);
    }

    static long ms(String seconds) {
        // Seconds are rounded to the nearest ms, so "1.0004" gives 1000.
        return Math.round(Double.parseDouble(seconds) * 1000);
    }
}
