package holders;

import processing.OutputSurface;

public class TaggedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * run() casts target to OutputSurface, so target must be one.
     */
    public TaggedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Kind 18, the only one: close the surface that could not be handed over.
    @Override
    public void run() {
        ((OutputSurface) target).close();
    }
}
