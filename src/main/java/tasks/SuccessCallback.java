/*
 * Receives one untyped result through onResultVoid.
 */
package tasks;

public interface SuccessCallback {
    void onResultVoid(Object result);
}
