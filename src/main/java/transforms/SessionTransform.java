package transforms;

import camera.SessionUpdater;

/** The future-chain step of one session: its result is the session id. */
public class SessionTransform {
    public final SessionUpdater updater;
    public final int sessionId;

    public SessionTransform(SessionUpdater updater, int sessionId) {
        this.updater = updater;
        this.sessionId = sessionId;
    }

    /**
     * Returns the session id boxed as an Integer, whatever the updater holds.
     */
    public Object apply() {
        return sessionId;
    }
}
