/*
 * Lists the three camera lifecycle states in declaration order.
 */
package camera;

public enum CameraState {
    INITIALIZED, OPENED, CONFIGURED
}
