package camera;

/** Hands out increasing session ids and records the newest one applied. */
public class SessionUpdater {
    public int lastId;
    public int appliedId;

    public int nextSessionId() {
        return ++lastId;
    }
}
