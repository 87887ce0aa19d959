/*
 * Checked exception that carries only a message, with no cause.
 */
package common;

public class UnavailableException extends Exception {
    public UnavailableException(String message) {
        super(message);
    }
}
