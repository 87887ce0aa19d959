/*
 * Narrows the shared collectors.ForwardingCollector to StreamCollector downstreams, passing the
 * downstream, the transformer and the kind through unchanged.
 */
package bridge;

import flow.StreamCollector;
import transforms.Transformer;

/** Kind 2: emits fn(value) downstream. */
public final class ForwardingCollector extends collectors.ForwardingCollector implements StreamCollector {
    public ForwardingCollector(StreamCollector downstream, Transformer fn, int kind) {
        super(downstream, fn, kind);
    }
}
