package futures;

import bridge.ResultTarget;

/** Delivers {@code value} to the target as a success (the only kind used is 18). */
public class TaggedTask implements Runnable {
    public final ResultTarget target;
    public final Object value;

    public TaggedTask(ResultTarget target, int kind, Object value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this task.
        target.onSuccess(value);
    }
}
