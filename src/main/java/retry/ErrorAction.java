package retry;

/** type 0 retries, 1 retries and resets the error count, 2 gives up, 3 gives up fatally. */
public class ErrorAction {
    public final int type;
    public final long retryDelayMs;
    public final boolean resetErrorCount;

    public ErrorAction(int type, long retryDelayMs, boolean resetErrorCount) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
        this.resetErrorCount = resetErrorCount;
    }

    public boolean isRetry() {
        // Only types 0 and 1 count as retries; types 2 and 3 both give up.
        return type == 0 || type == 1;
    }
}
