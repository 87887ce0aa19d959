/*
 * Provides null-safe equality and a parser that turns ISO-style date-times into epoch
 * milliseconds.
 */
package util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.MalformedContentException;

public final class Helpers {
    /**
     * Groups 1 to 6 hold the date and time fields, group 8 the fraction digits, group 10 the
     * offset sign, and groups 11 and 12 the offset hours and minutes; the colon is optional.
     */
    private static final Pattern DATE_TIME = Pattern.compile(
            "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([.,](\\d+))?([Zz]|([+-])(\\d\\d):?(\\d\\d))?");

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Parses an xs:dateTime to epoch ms; without a zone the time is taken as UTC. */
    public static long parseDateTime(String value) throws MalformedContentException {
        Matcher m = DATE_TIME.matcher(value);
        if (!m.matches()) {
            throw MalformedContentException.forManifest("Invalid date/time format: " + value, null);
        }
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        // clear() zeroes every field, milliseconds included, so nothing from the current time ends
        // up in the result.
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        long ms = c.getTimeInMillis();
        if (m.group(8) != null) {
            // Fraction digits 5 give 500 ms, and 1234 give round(123.4) = 123 ms.
            ms += Math.round(Double.parseDouble("0." + m.group(8)) * 1000);
        }
        if (m.group(10) != null) {
            long offsetMin = Integer.parseInt(m.group(11)) * 60L + Integer.parseInt(m.group(12));
            // Subtracting the offset from local time gives UTC: +01:30 subtracts 90 * 60000 =
            // 5400000 ms, and a minus sign adds it instead.
            ms -= ("-".equals(m.group(10)) ? -offsetMin : offsetMin) * 60000;
        }
        return ms;
    }
}
