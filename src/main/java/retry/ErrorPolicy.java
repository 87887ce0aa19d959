package retry;

public class ErrorPolicy {
    /** Every data type gets three failed attempts before its error counts as final. */
    public int minRetryCount(int dataType) {
        // The data type does not change the count; every type gets 3.
        return 3;
    }
}
