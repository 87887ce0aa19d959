/*
 * Pairs a scheduled future with an atomic cancelled flag that starts false and can be set from any
 * thread.
 */
package scheduling;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScheduledHandle {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final ScheduledFuture<?> future;

    public ScheduledHandle(ScheduledFuture<?> future) {
        this.future = future;
    }
}
