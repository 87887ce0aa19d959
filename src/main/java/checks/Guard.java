/*
 * Throws IllegalStateException with the message whenever the condition is false.
 */
package checks;

public class Guard {
    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
