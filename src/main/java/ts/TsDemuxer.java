package ts;

import android.util.SparseArray;

/** Demuxer state shared with the table readers: mode 2 keeps reading tables after the first pass. */
public class TsDemuxer {
    public final SparseArray<Object> readers = new SparseArray<>();
    public int remainingTables;
    public int mode;

    public TsDemuxer(int mode) {
        this.mode = mode;
    }
}
