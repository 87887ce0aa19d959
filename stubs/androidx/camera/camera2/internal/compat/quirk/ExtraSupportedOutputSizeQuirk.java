// Small stand-in for CameraX class androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk, with only the members this project calls.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.f0_2;

/** Present in the quirk registry when the device has extra output sizes. */
public class ExtraSupportedOutputSizeQuirk implements f0_2 {
}
