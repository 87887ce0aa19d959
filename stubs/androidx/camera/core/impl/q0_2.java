// Small stand-in for CameraX class androidx.camera.core.impl.q0_2, with only the members this project calls.
package androidx.camera.core.impl;

public enum q0_2 {
    SESSION_ERROR_SURFACE_NEEDS_RESET
}
