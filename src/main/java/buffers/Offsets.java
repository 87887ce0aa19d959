package buffers;

import java.nio.ByteBuffer;

import model.TaggedValue;

public final class Offsets {
    /** The unsigned little-endian value of width bytes at position. */
    public static long readUnsigned(TaggedValue buf, int position, int width) {
        ByteBuffer bytes = (ByteBuffer) buf.value;
        long value = 0;
        for (int i = width - 1; i >= 0; i--) {
            // Example: width 2 over bytes 34 12 gives 0x1234, which is 4660.
            value = value << 8 | (bytes.get(position + i) & 0xFF);
        }
        return value;
    }

    /** The position that the offset stored at position points back to. */
    public static int readOffset(TaggedValue buf, int position, int width) {
        // Example: a value of 20 stored at position 100 points to 80.
        return (int) (position - readUnsigned(buf, position, width));
    }
}
