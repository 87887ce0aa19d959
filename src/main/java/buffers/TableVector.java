package buffers;

import model.TaggedValue;

/** A vector of elementSize-wide offsets to keys, at offset; its length is stored just before it. */
public class TableVector {
    public final Object buffer;
    public final int offset;
    public final int elementSize;
    public final int length;

    public TableVector(TaggedValue buffer, int offset, int elementSize) {
        this.buffer = buffer;
        this.offset = offset;
        this.elementSize = elementSize;
        // Example: with elementSize 4 and offset 40, the length is read from bytes 36 to 39.
        this.length = (int) Offsets.readUnsigned(buffer, offset - elementSize, elementSize);
    }

    public TableEntry entryAt(int i) {
        TaggedValue buf = (TaggedValue) buffer;
        // Element i's offset is stored at offset + i*elementSize and points back from that slot.
        return new TableEntry(buf, Offsets.readOffset(buf, i * elementSize + offset, elementSize), 1);
    }
}
