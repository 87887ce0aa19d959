package insets;

import graphics.InsetValues;

public class InsetsImpl {
    /** Insets per type, at the index of the type's bit (0 status bars, 1 navigation bars, 3 IME, 5 mandatory gestures). */
    public final InsetValues[] byType = new InsetValues[10];

    /** The largest inset per side over the types in the mask. */
    public InsetValues getInsets(int typeMask) {
        // Starts at zero, so an empty mask or unset types give all-zero insets.
        InsetValues r = new InsetValues(0, 0, 0, 0);
        // Only mask bits 0 to 9 have a slot; higher bits are never read.
        for (int i = 0; i < byType.length; i++) {
            InsetValues v = byType[i];
            // Bit i selects byType[i], e.g. mask 9 (bits 0 and 3) takes the larger of the
            // status-bar and IME insets on each side.
            if ((typeMask >> i & 1) != 0 && v != null) {
                r.left = Math.max(r.left, v.left);
                r.top = Math.max(r.top, v.top);
                r.right = Math.max(r.right, v.right);
                r.bottom = Math.max(r.bottom, v.bottom);
            }
        }
        return r;
    }
}
