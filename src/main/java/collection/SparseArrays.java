package collection;

/**
 * Compared by identity only: a fresh Object that equals no stored value.
 */
public final class SparseArrays {
    /** Marks a removed slot until the array is compacted. */
    public static final Object REMOVED = new Object();
}
