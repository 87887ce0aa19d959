// Small stand-in for CameraX class androidx.camera.core.impl.p0_2, with only the members this project calls.
package androidx.camera.core.impl;

/** Session-error listener of a session config. */
public interface p0_2 {
    void a(s0_2 config, q0_2 error);
}
