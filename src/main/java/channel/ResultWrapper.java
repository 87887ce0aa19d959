package channel;

/** Passes a result on to the call's reply. */
public class ResultWrapper {
    final CallResult result;

    public ResultWrapper(CallResult result) {
        this.result = result;
    }

    /**
     * Forwards only success; errors go straight to the wrapped CallResult.
     */
    public void success(Object value) {
        result.success(value);
    }
}
