/*
 * Declares a single callback that receives an untyped result on completion.
 */
package api;

public interface ResultListener {
    void onCompleted(Object result);
}
