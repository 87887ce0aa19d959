/*
 * Declares the three ways to answer a call: success, error or not implemented.
 */
package channel;

public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
