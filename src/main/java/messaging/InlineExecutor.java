/*
 * Executor that runs each task at once on the calling thread, before execute returns.
 */
package messaging;

import java.util.concurrent.Executor;

public class InlineExecutor implements Executor {
    public static final InlineExecutor INSTANCE = new InlineExecutor();

    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
