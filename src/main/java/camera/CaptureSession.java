package camera;

import androidx.camera.core.impl.s0_2;
import java.util.ArrayList;
import java.util.Collection;

/** A capture session and the use-case configs it runs. */
public class CaptureSession {
    public Collection<s0_2> configs = new ArrayList<>();
    /**
     * A closed session is replaced, not reopened; see CameraCore.resetSession.
     */
    public boolean closed;
}
