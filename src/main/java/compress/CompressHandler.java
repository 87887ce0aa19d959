/*
 * Pairs an incoming call with the result that answers it; reply hands the given bytes to that
 * result as a success.
 */
package compress;

import channel.CallInfo;
import channel.CallResult;

/** A compress call and its reply. */
public class CompressHandler {
    public final CallInfo call;
    final CallResult result;

    public CompressHandler(CallInfo call, CallResult result) {
        this.call = call;
        this.result = result;
    }

    public void reply(byte[] bytes) {
        result.success(bytes);
    }
}
