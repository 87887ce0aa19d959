package cameracore;

/** Coordinates cameras that run at the same time. */
public interface CameraCoordinator {
}
