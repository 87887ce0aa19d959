package transform;

/** Decides whether collection goes on: false stops it before the value is emitted. */
public interface Transformer {
    /**
     * Returning true lets collection go on and the value be emitted.
     */
    boolean keep(Object value);
}
