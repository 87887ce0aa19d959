/*
 * A Runnable carrying a target, a kind and an argument; run casts the target to ProcessorHost and
 * the argument to OutputSurface without checking kind, so other types throw ClassCastException.
 */
package dispatch;

import processing.OutputSurface;
import processing.ProcessorHost;

public class TaggedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public TaggedTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    // Kind 15, the only one: hand the surface to the processor.
    @Override
    public void run() {
        ((ProcessorHost) target).onOutputSurface((OutputSurface) argument);
    }
}
