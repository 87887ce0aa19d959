package ts;

import android.util.SparseArray;
import app.multi.TaggedHandler;

/** Demuxer state shared with the table readers: mode 2 keeps reading tables after the first pass. */
public class TsDemuxer {
    public final SparseArray<Object> readers = new SparseArray<>();
    /**
     * Each table reader counts this down on its first table.
     */
    public int remainingTables;
    public int mode;

    public TsDemuxer(int mode) {
        this.mode = mode;
        // PID 0 carries the program association table, which registers the other tables' readers.
        readers.put(0, new SectionWrapper(new TaggedHandler(this)));
    }
}
