package viewutil;

/** A view's padding before insets were applied. */
public class RelativePadding {
    /**
     * Kept so insets add onto these values, not onto padding already changed.
     */
    public int start, end, bottom;

    public RelativePadding(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
