// Small stand-in for Material Components class com.google.android.material.bottomsheet.BottomSheetBehavior, with only the members this project calls.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    /** Insets kept from the window: w top, v bottom, m bottom gesture. */
    public int w, v, m;
    /** o pads the bottom, p and q pad left and right, s, t and u set the left, right and top margins. */
    public boolean o, p, q, s, t, u;
    public int peekHeight;
    public int calculatedPeekHeight;

    /** Recomputes the peek height: kept above a gesture inset unless the bottom is padded, else raised by the bottom inset. */
    public void I() {
        calculatedPeekHeight = !o && m > 0 ? Math.max(peekHeight, m) : peekHeight + v;
    }
}
