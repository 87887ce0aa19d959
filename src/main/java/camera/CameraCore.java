package camera;

import android.util.Log;
import androidx.camera.core.impl.A0_2;
import androidx.camera.core.impl.s0_2;
import helpers.StateError;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/** A camera's state machine and its capture session. */
public class CameraCore {
    public final AttachState attachState = new AttachState();
    public final ConfigMonitor configMonitor = new ConfigMonitor();
    public CameraState state = CameraState.INITIALIZED;
    public StateError error;
    public CaptureSession captureSession = new CaptureSession();

    public void debugLog(String message, Throwable t) {
        Log.d("Camera2CameraImpl", "{" + this + "} " + message, t);
    }

    // No state observers are kept, so notify has no one to tell; the state and error are recorded.
    public void setState(CameraState state, StateError error, boolean notify) {
        this.state = state;
        this.error = error;
    }

    /**
     * Records the new state with no error and notify false.
     */
    public void moveTo(CameraState state) {
        setState(state, null, false);
    }

    /**
     * The old session is marked closed before it is dropped. The new one starts with no configs
     * until updateSession fills it.
     */
    public void resetSession() {
        captureSession.closed = true;
        captureSession = new CaptureSession();
        updateSession();
    }

    /** Gives the session the configs of the use cases that are attached and active. */
    public void updateSession() {
        // A new list on each call, so later attach changes reach the session only when this runs
        // again.
        captureSession.configs = attachState.activeConfigs();
    }

    public static class AttachState {
        public final LinkedHashMap<String, A0_2> attachInfoMap = new LinkedHashMap<>();

        public Collection<s0_2> activeConfigs() {
            Collection<s0_2> configs = new ArrayList<>();
            // LinkedHashMap iteration keeps configs in attach order.
            for (A0_2 info : attachInfoMap.values()) {
                if (info.e && info.f) {
                    configs.add(info.config);
                }
            }
            return configs;
        }
    }

    public static class ConfigMonitor {
        // 2: the session may move to CONFIGURED.
        public int mode;
    }
}
