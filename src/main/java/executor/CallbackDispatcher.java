package executor;

import java.util.concurrent.Executor;

/** Runs capture callbacks. */
public interface CallbackDispatcher extends Executor {
}
