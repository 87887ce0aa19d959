/*
 * A byte cursor over an array up to a limit that reads unsigned bytes and copies runs out,
 * advancing its position.
 */
package base;

import util.ByteCursor;

public class ByteReader extends ByteCursor {
    public ByteReader(byte[] data) {
        this(data, data.length);
    }

    public ByteReader(byte[] data, int limit) {
        reset(data, limit);
    }

    public int readUnsignedByte() {
        // Masking with 0xFF turns a signed byte such as -1 into 255.
        return data[position++] & 0xFF;
    }

    public int remaining() {
        return bytesLeft();
    }

    public void read(byte[] dst, int off, int len) {
        System.arraycopy(data, position, dst, off, len);
        position += len;
    }
}
