package camera;

/** Hands out increasing session ids. */
public class SessionUpdater {
    public int lastId;

    public int nextSessionId() {
        // The first id is 1, since lastId starts at 0 and is pre-incremented.
        return ++lastId;
    }
}
