/*
 * Wrapper that keeps an Android context and another wrapper, both fixed at construction and never
 * reassigned.
 */
package wrapping;

import android.content.Context;

/** A wrapper tied to a context. */
public class ContextBoundWrapper extends Wrapper {
    public final Context context;
    public final Wrapper inner;

    public ContextBoundWrapper(Context context, Wrapper inner) {
        this.context = context;
        this.inner = inner;
    }
}
