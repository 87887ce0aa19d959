package insets;

public class WindowInsetsData {
    public final InsetsImpl impl = new InsetsImpl();

    /** The system window's bottom inset: system bars (519) and IME (8). */
    public int systemBottom() {
        // 519 | 8 is 527, bits 0, 1, 2, 3 and 9, so the result is the largest bottom over those
        // types.
        return impl.getInsets(519 | 8).bottom;
    }
}
