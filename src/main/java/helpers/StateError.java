/*
 * Pairs a thrown cause with an int code; both are fixed at construction.
 */
package helpers;

public class StateError {
    public final Throwable cause;
    public final int code;

    public StateError(Throwable cause, int code) {
        this.cause = cause;
        this.code = code;
    }
}
