package processing;

public class OutputTarget {
    // Bits: 1 preview, 2 video capture, 4 image capture.
    public final int targetType;

    /**
     * Bits can be combined, e.g. 3 is preview plus video capture.
     */
    public OutputTarget(int targetType) {
        this.targetType = targetType;
    }
}
