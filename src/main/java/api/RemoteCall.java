/*
 * Declares a single call that takes an untyped client and task source.
 */
package api;

public interface RemoteCall {
    void transactWithCallback(Object client, Object taskSource);
}
