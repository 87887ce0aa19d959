/*
 * Reads a key stored as zero-terminated UTF-8 bytes inside a ByteBuffer wrapped in a TaggedValue,
 * and appends the decoded text to a StringBuilder.
 */
package buffers;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import model.TaggedValue;

/** A zero-terminated UTF-8 key at position in the buffer. */
public class TableEntry {
    public static final TableEntry EMPTY = new TableEntry(new TaggedValue(ByteBuffer.wrap(new byte[1]), 0), 0, 1);
    public final TaggedValue buf;
    public final int position;
    public final int width;

    public TableEntry(TaggedValue buf, int position, int width) {
        this.buf = buf;
        this.position = position;
        this.width = width;
    }

    public void appendTo(StringBuilder sb) {
        // duplicate() gives this read its own position, so moving it to copy the text leaves the
        // shared buffer's position untouched.
        ByteBuffer bytes = ((ByteBuffer) buf.value).duplicate();
        int end = position;
        // Absolute gets scan forward to the terminating zero; if no zero comes before the limit,
        // get throws IndexOutOfBoundsException.
        while (bytes.get(end) != 0) {
            end++;
        }
        byte[] text = new byte[end - position];
        bytes.position(position);
        bytes.get(text);
        sb.append(new String(text, StandardCharsets.UTF_8));
    }
}
