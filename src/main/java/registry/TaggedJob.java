package registry;

import bridge.ResultTarget;

/** Delivers failure {@code code} to the target (the only kind used is 4). */
public class TaggedJob implements Runnable {
    public final int code;
    public final ResultTarget target;

    public TaggedJob(int code, int kind, ResultTarget target) {
        // Only the code is kept; run passes it alone, with no message or exception.
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this job, so the target must accept failures there.
        target.onFailure(code);
    }
}
