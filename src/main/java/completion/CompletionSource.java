package completion;

import tasks.PendingTask;

/** Completes {@link #task} once, with a result or an exception. */
public class CompletionSource<T> {
    /**
     * Created with this source; both setters complete this same task.
     */
    public final PendingTask task = new PendingTask();

    public void setResult(T value) {
        task.setResult(value);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
