/*
 * Precondition helpers that throw IllegalArgumentException, IllegalStateException or
 * NullPointerException, each with no message, when a check fails.
 */
package base;

public final class Checks {
    public static void check(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }

    public static void checkState(boolean ok) {
        if (!ok) throw new IllegalStateException();
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
