package events;

import java.util.function.Consumer;

/** Passes each event to its listener, the event sink of the ranging stream. */
public class EventForwarder {
    public final Consumer<Object> listener;

    public EventForwarder(Consumer<Object> listener) {
        this.listener = listener;
    }

    public void send(Object event) {
        // Runs the listener at once, on the sender's thread, with no queueing.
        listener.accept(event);
    }
}
