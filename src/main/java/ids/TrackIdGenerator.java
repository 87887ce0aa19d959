package ids;

/** Track ids first, first + step, ...; {@code formatId} is the current id as text. */
public class TrackIdGenerator {
    public final int first;
    public final int step;
    public int trackId;
    public String formatId;

    public TrackIdGenerator(int first, int step) {
        this.first = first;
        this.step = step;
    }

    public void advance() {
        // formatId is null only before the first call, so the sequence starts at first, e.g. first
        // 1, step 2 gives 1, 3, 5.
        trackId = formatId == null ? first : trackId + step;
        formatId = Integer.toString(trackId);
    }

    /**
     * Before advance(), trackId holds the default 0, not a value from the sequence.
     */
    public void ensureInitialized() {
        if (formatId == null) {
            throw new IllegalStateException("advance() must be called before reading ids");
        }
    }
}
