package messaging;

import android.os.Bundle;
import java.io.IOException;
import tasks.PendingTask;
import tasks.TaskContinuation;

/** Turns a reply task into its Bundle; a failed task or a reply carrying "error" throws. */
public class ResultMapper implements TaskContinuation {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object interceptMessage(PendingTask task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        Bundle reply = (Bundle) task.getResult();
        String error = reply == null ? null : reply.getString("error");
        if (error != null) {
            throw new IOException(error);
        }
        return reply;
    }
}
