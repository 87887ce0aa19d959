package camera;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Returning false keeps the listener receiving later results.
 */
public interface CaptureResultListener {
    /** Returns true when the listener is done and should be removed. */
    boolean onCaptureResult(TotalCaptureResult result);
}
