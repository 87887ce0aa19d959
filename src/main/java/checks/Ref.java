package checks;

/** A mutable cell; UNSET until first written. */
public final class Ref {
    /**
     * Compare by identity to tell never-written apart from a written null.
     */
    public static final Object UNSET = new Object();
    public Object element = UNSET;
}
