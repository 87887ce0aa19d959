/*
 * Wraps a CameraCaptureSession.CaptureCallback so that every capture event becomes a lambda over
 * the same arguments and goes through post. post drops the event when there is no target. With no
 * dispatcher it runs the event on the thread the camera framework called back on. Otherwise it
 * hands the event to the dispatcher, so the target receives events on whatever thread the
 * dispatcher uses.
 */
package capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;
import executor.CallbackDispatcher;

/** Passes each capture callback to the target through the dispatcher (inline without one). */
public class ForwardingCaptureCallback extends CameraCaptureSession.CaptureCallback {
    /**
     * When this is null, callbacks run synchronously on the camera framework's callback thread.
     */
    final CallbackDispatcher dispatcher;
    final CameraCaptureSession.CaptureCallback target;

    public ForwardingCaptureCallback(CallbackDispatcher dispatcher, CameraCaptureSession.CaptureCallback target) {
        this.dispatcher = dispatcher;
        this.target = target;
    }

    void post(Runnable call) {
        // A null target turns every callback into a no-op, so the posted lambda is never built
        // into a call on null.
        if (target == null) {
            return;
        }
        if (dispatcher == null) {
            call.run();
        } else {
            // The order in which the target sees events now depends on how the dispatcher
            // schedules its tasks.
            dispatcher.execute(call);
        }
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession s, CaptureRequest r, long timestamp, long frame) {
        // The lambda captures the session, the request, the timestamp and the frame number, so a
        // delayed run still sees the values of this event.
        post(() -> target.onCaptureStarted(s, r, timestamp, frame));
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest r, CaptureResult partial) {
        post(() -> target.onCaptureProgressed(s, r, partial));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult result) {
        post(() -> target.onCaptureCompleted(s, r, result));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure failure) {
        post(() -> target.onCaptureFailed(s, r, failure));
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession s, int sequenceId, long frame) {
        post(() -> target.onCaptureSequenceCompleted(s, sequenceId, frame));
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession s, int sequenceId) {
        post(() -> target.onCaptureSequenceAborted(s, sequenceId));
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession s, CaptureRequest r, Surface surface, long frame) {
        post(() -> target.onCaptureBufferLost(s, r, surface, frame));
    }
}
