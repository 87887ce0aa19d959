package futures;

import concurrent.Completer;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class FutureChains {
    /** Runs fn on the executor and completes the completer with its result or its failure. */
    public static void chain(boolean propagateCancel, Callable<Object> fn, Completer completer, Executor executor) {
        // fn runs on the executor's thread; with an inline executor it finishes before chain
        // returns.
        executor.execute(() -> {
            // Checked once, when the task starts: a cancel that comes after this does not stop fn.
            if (propagateCancel && completer.future.isCancelled()) {
                return;
            }
            try {
                completer.set(fn.call());
            } catch (Exception e) {
                // Both checked and unchecked exceptions from fn end up in the completer.
                completer.setException(e);
            }
        });
    }
}
