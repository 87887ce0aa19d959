/*
 * Receives a decoded method call and answers it through the given CallResult.
 */
package channel;

public interface CallHandler {
    void onMethodCall(CallInfo call, CallResult result);
}
