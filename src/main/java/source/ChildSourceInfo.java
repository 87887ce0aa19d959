package source;

import java.util.ArrayList;
import java.util.List;

/** A child of a composite source: its uid, window index offset and active period keys. */
public class ChildSourceInfo {
    /**
     * Starts empty and holds the keys of the child's periods that are active.
     */
    public List<Object> activeIds = new ArrayList<>();
    public Object uid;
    public int indexOffset;

    public ChildSourceInfo(Object uid, int indexOffset) {
        this.uid = uid;
        this.indexOffset = indexOffset;
    }
}
