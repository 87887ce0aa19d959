package cameracore;

import common.UnavailableException;
import java.util.Collection;

/** Gives one camera object per camera id. */
public interface CameraSource {
    Collection<String> getCameraIds();

    /**
     * May throw UnavailableException even for an id returned by getCameraIds.
     */
    Object cameraFor(String id) throws UnavailableException;
}
