/*
 * Formats with Locale.US so that digits and decimal separators do not follow the device locale.
 */
package base;

import java.util.Locale;

public final class CommonUtil {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
