/*
 * Checked exception that only wraps a cause, taking its message from that cause.
 */
package common;

public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
