// Small stand-in for CameraX class androidx.camera.core.impl.f0_2, with only the members this project calls.
package androidx.camera.core.impl;

/** Marker for a device quirk. */
public interface f0_2 {
}
