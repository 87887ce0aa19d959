package support;

/** The tag number a field is written under. */
public interface FieldTag {
    /**
     * The interface sets no range on the number.
     */
    int tag();
}
