/*
 * Joins three strings in order; a null argument appears as the text null.
 */
package helpers;

public final class Text {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
