package beacon;

import events.EventForwarder;

/**
 * Callers check rangingSink for null before forwarding an event.
 */
public class RangingHandler {
    /** The ranging event sink, null while nothing listens. */
    public EventForwarder rangingSink;
}
