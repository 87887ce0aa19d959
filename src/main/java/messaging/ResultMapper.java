package messaging;

import android.os.Bundle;
import tasks.PendingTask;
import tasks.TaskContinuation;

/** Turns a reply task into its Bundle; a failed task throws its exception. */
public class ResultMapper implements TaskContinuation {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object interceptMessage(PendingTask task) throws Exception {
        // A failed task rethrows its exception; a successful one must hold a Bundle, or the cast
        // throws.
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return (Bundle) task.getResult();
    }
}
