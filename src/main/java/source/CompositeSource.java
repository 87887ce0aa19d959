package source;

import app.multi.MultiRoleHolder;
import events.PlaybackHost;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import mediasource.SourceEventListener;

/** A source made of child sources; child events are forwarded to its listeners. */
public class CompositeSource {
    public static final Object marker = new Object();
    /**
     * Copy-on-write, so listeners may be added or removed while an event is being forwarded.
     */
    public final List<SourceEventListener> listeners = new CopyOnWriteArrayList<>();

    /** The listeners of the composite behind a forwarder (a MultiRoleHolder whose secondary is the host). */
    static List<SourceEventListener> listenersOf(Object forwarder) {
        // Throws ClassCastException if forwarder or its secondary is not of these types.
        return ((PlaybackHost) ((MultiRoleHolder) forwarder).secondary).source.listeners;
    }
}
