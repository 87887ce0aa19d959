/*
 * Receives one result of any type through onResult.
 */
package result;

public interface ResultCallback {
    void onResult(Object result);
}
