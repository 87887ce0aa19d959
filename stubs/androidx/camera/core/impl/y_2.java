// Small stand-in for CameraX class androidx.camera.core.impl.y_2, with only the members this project calls.
package androidx.camera.core.impl;

/** A camera value; its text is the value's. */
public class y_2 {
    public final Object a;

    public y_2(Object value) {
        this.a = value;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
