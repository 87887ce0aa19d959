/*
 * Mutable left, top, right and bottom insets; InsetsImpl raises a fresh instance's fields in place
 * while merging types.
 */
package graphics;

public class InsetValues {
    public int left, top, right, bottom;

    public InsetValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
