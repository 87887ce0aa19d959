package flowcontrol;

import java.util.concurrent.CancellationException;

/** Thrown by a collector to end collection early; owner is that collector. */
public final class StopCollectingException extends CancellationException {
    /**
     * Lets the thrower recognize its own exception when it is caught.
     */
    public final Object owner;

    public StopCollectingException(Object owner) {
        // A CancellationException, so coroutines treat this as cancellation rather than failure.
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
