package bridge;

/** Receives a broadcast's outcome: a value on success or the failure code. */
public interface ResultTarget {
    void onSuccess(Object value);

    /**
     * A failure carries only an int code, with no exception or message.
     */
    void onFailure(int code);
}
