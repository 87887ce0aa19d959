/*
 * Holds capture result listeners in a HashSet, so adding an equal listener twice keeps one.
 */
package common;

import camera.CaptureResultListener;
import java.util.HashSet;

public class CaptureCallbacks {
    public final HashSet<CaptureResultListener> listeners = new HashSet<>();
}
