// Small stand-in for CameraX class androidx.camera.core.impl.A0_2, with only the members this project calls.
package androidx.camera.core.impl;

/** A use case's attach info: its session config, attached (e) and active (f). */
public class A0_2 {
    public final s0_2 config;
    public boolean e;
    public boolean f;

    public A0_2(s0_2 config, boolean attached, boolean active) {
        this.config = config;
        this.e = attached;
        this.f = active;
    }
}
