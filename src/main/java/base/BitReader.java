/*
 * Keeps a cursor counted in bits, not bytes; setPosition and skipBits move it with no bounds
 * check.
 */
package base;

/** Reads bits most significant first from {@code data}. */
public class BitReader {
    public byte[] data;
    public int limit;
    public int bitPosition;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void setPosition(int bit) {
        bitPosition = bit;
    }

    public void skipBits(int n) {
        bitPosition += n;
    }

    public int readBits(int n) {
        int v = 0;
        for (int i = 0; i < n; i++, bitPosition++) {
            // Bit p sits in byte p>>3 at shift 7-(p&7). For example, readBits(3) at bit 6 takes
            // bits 6 and 7 of byte 0, then the top bit of byte 1.
            v = v << 1 | data[bitPosition >> 3] >> (7 - (bitPosition & 7)) & 1;
        }
        return v;
    }
}
