// Small stand-in for CameraX class androidx.camera.core.impl.DeferrableSurface, with only the members this project calls.
package androidx.camera.core.impl;

import android.util.Log;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    // n counts live surfaces, m all surfaces ever made.
    public static final AtomicInteger n = new AtomicInteger();
    public static final AtomicInteger m = new AtomicInteger();
    public final Object a = new Object();
    public int b;
    public boolean c;
    /** Completes when the surface terminates. */
    public final Future<?> e;

    public DeferrableSurface(Future<?> termination) {
        e = termination;
        n.incrementAndGet();
        m.incrementAndGet();
    }

    public void e(int live, String message, int total) {
        Log.d("DeferrableSurface", message + " " + this + " [live=" + live + ", total=" + total + "]");
    }
}
