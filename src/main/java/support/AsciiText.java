/*
 * Subtracting 32 turns 'a' (97) into 'A' (65); letters outside ASCII, such as 'é', stay unchanged.
 */
package support;

public final class AsciiText {
    /** Upper-cases a-z only, whatever the locale. */
    public static String toUpperCase(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] >= 'a' && c[i] <= 'z') c[i] -= 32;
        }
        return new String(c);
    }
}
