/*
 * Callback that receives either a finished task's result or the failure that ended it.
 */
package futures;

public interface CompletionCallback {
    void onResult(Object result);

    void onError(Throwable t);
}
