package common;

/** Handle of the load that reads an RTSP connection (type of StreamSession.handle). */
public class HandleRef {
}
