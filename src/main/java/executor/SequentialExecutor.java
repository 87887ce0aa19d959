package executor;

import app.runner.TaskRunnable;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on the delegate executor. */
public class SequentialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * True from a task's hand-off to the delegate until next() finds the queue empty.
     */
    public boolean running;

    public SequentialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable task) {
        queue.add(task);
        // When busy, the task waits in the queue; tasks run first-in, first-out.
        if (!running) {
            next();
        }
    }

    /** Starts the next queued task (which calls next() when it ends), or goes idle. */
    public synchronized void next() {
        // poll() gives null on an empty queue, which makes running false.
        Runnable task = queue.poll();
        running = task != null;
        if (running) {
            delegate.execute(new TaskRunnable(this, 11, task));
        }
    }
}
