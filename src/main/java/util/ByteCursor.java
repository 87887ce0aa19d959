/*
 * reset points the cursor at a new array and sets position to 0; readInt and skip advance position
 * without checking it against limit.
 */
package util;

/** A big-endian read position over {@code data}, bounded by {@code limit}. */
public class ByteCursor {
    public byte[] data;
    public int position;
    public int limit;

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        // Becomes negative once skip or readInt has moved past limit.
        return limit - position;
    }

    public int readInt() {
        int p = position;
        position += 4;
        // Bytes 00 00 01 02 give 258; the & 0xFF on each byte stops sign extension.
        return (data[p] & 0xFF) << 24 | (data[p + 1] & 0xFF) << 16 | (data[p + 2] & 0xFF) << 8 | data[p + 3] & 0xFF;
    }

    public void skip(int n) {
        position += n;
    }
}
