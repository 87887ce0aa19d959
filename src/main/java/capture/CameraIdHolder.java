/*
 * An immutable pairing of a camera id string with an int kind.
 */
package capture;

public class CameraIdHolder {
    public final String cameraId;
    public final int kind;

    public CameraIdHolder(String cameraId, int kind) {
        this.cameraId = cameraId;
        this.kind = kind;
    }
}
