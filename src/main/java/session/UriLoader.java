package session;

import android.net.Uri;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** Loads a Uri as a cancellable task on an executor; subclasses read the data. */
public abstract class UriLoader {
    public boolean pending;
    public FutureTask<Object> task;
    final Executor executor;

    protected UriLoader(Executor executor) {
        this.executor = executor;
    }

    protected abstract Object read(Uri uri) throws Exception;

    /**
     * Each load replaces the earlier task, so cancel reaches only the latest one.
     */
    public void load(Uri uri) {
        task = new FutureTask<>(() -> read(uri));
        executor.execute(task);
    }

    /**
     * Returns false when nothing was loaded yet or the task already finished or was cancelled.
     */
    public boolean cancel(boolean mayInterrupt) {
        return task != null && task.cancel(mayInterrupt);
    }
}
