/*
 * set and setException forward to the future's complete and completeExceptionally, which return
 * false when the future was already completed.
 */
package concurrent;

/** Completes its future once. */
public class Completer {
    public final PendingFuture future;

    public Completer(PendingFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }
}
