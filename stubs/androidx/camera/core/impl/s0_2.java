// Small stand-in for CameraX class androidx.camera.core.impl.s0_2, with only the members this project calls.
package androidx.camera.core.impl;

import java.util.List;

/** A session config: its surfaces and its error listener (may be null). */
public class s0_2 {
    public final List<M_2> surfaces;
    public final p0_2 f;

    public s0_2(List<M_2> surfaces, p0_2 f) {
        this.surfaces = surfaces;
        this.f = f;
    }

    public List<M_2> b() {
        return surfaces;
    }
}
