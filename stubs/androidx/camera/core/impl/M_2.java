// Small stand-in for CameraX class androidx.camera.core.impl.M_2, with only the members this project calls.
package androidx.camera.core.impl;

/** A surface handle, compared by identity. */
public class M_2 {
}
