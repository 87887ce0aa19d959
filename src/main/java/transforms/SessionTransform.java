package transforms;

import camera.SessionUpdater;

/** Applies one session; a newer session already applied is kept. */
public class SessionTransform {
    public final SessionUpdater updater;
    public final int sessionId;

    public SessionTransform(SessionUpdater updater, int sessionId) {
        this.updater = updater;
        this.sessionId = sessionId;
    }

    public Object apply() {
        if (sessionId > updater.appliedId) {
            updater.appliedId = sessionId;
        }
        return sessionId;
    }
}
