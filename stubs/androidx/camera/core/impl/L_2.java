// Small stand-in for CameraX class androidx.camera.core.impl.L_2, with only the members this project calls.
package androidx.camera.core.impl;

/** Thrown when a session uses a surface that is already closed. */
public class L_2 extends Exception {
    public final M_2 X;

    public L_2(String message, M_2 surface) {
        super(message);
        X = surface;
    }
}
