package executors;

import java.util.concurrent.Executor;

/** Runs tasks on the main thread. */
public interface UiExecutor extends Executor {
}
