package playback;

/** Receives player events; eventTime is null for events not tied to a playback position. */
public interface PlaybackEventListener {
    /**
     * The default ignores every event, so implementers override only what they use.
     */
    default void onEvent(Object eventTime, int eventId, Object event) {
    }
}
