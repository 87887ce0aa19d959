/*
 * Holds a one-time outcome and chains work onto it. The first call among complete, setResult and
 * setException wins. continueWith builds a new task that is filled by a continuation, which runs
 * on a given executor after this task finishes.
 */
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** A task completed once, with a result or an exception; continuations run when it completes. */
public class PendingTask {
    /**
     * Steps are added only under the lock while done is false, so once finish sets done the list
     * no longer changes and can be read without the lock.
     */
    private final ArrayList<Runnable> continuations = new ArrayList<>();
    private boolean done;
    private Object result;
    private Exception error;

    public synchronized boolean isSuccessful() {
        // A task finished through complete() counts as successful, with a null result.
        return done && error == null;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return error;
    }

    public void complete() {
        finish(null, null);
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        synchronized (this) {
            if (done) {
                // Later completions are ignored, so result and error never change after they are
                // first set.
                return;
            }
            done = true;
            result = value;
            error = e;
        }
        for (Runnable r : continuations) {
            r.run();
        }
    }

    /** Returns a task holding what {@code next} returns (or throws) for this task, run on {@code executor}. */
    public PendingTask continueWith(Executor executor, TaskContinuation next) {
        PendingTask out = new PendingTask();
        Runnable step = () -> executor.execute(() -> {
            try {
                out.setResult(next.interceptMessage(this));
            } catch (Exception e) {
                out.setException(e);
            }
        });
        synchronized (this) {
            // Checking done and adding the step under one lock means a concurrent finish either
            // runs this step or has already finished, in which case it runs here.
            if (!done) {
                continuations.add(step);
                return out;
            }
        }
        step.run();
        return out;
    }
}
