package app.runner;

import java.util.concurrent.FutureTask;

/** A future completed from outside by {@link #set} or {@link #setException}; get() returns or throws. */
public class TaskFuture extends FutureTask<Object> {
    public TaskFuture() {
        // If run() is called, the future completes with null; set and setException are public so
        // others can complete it.
        super(() -> null);
    }

    @Override
    public void set(Object value) {
        super.set(value);
    }

    @Override
    public void setException(Throwable error) {
        super.setException(error);
    }
}
