package app.dispatch;

import collectors.ForwardingCollector;
import flow.ValueCollector;

/** Kind 0: passes each value unchanged to the wrapped collector. */
public final class CollectorAdapter extends ForwardingCollector implements ValueCollector {
    /**
     * No transformer is passed, since kind 0 forwards values unchanged.
     */
    public CollectorAdapter(ValueCollector collector, int kind) {
        super(collector, null, kind);
    }
}
