/*
 * Shares one executor that runs each task immediately on the calling thread.
 */
package support;

import java.util.concurrent.Executor;

public class DirectExecutors {
    static final Executor DIRECT = Runnable::run;

    public static Executor get() {
        return DIRECT;
    }
}
