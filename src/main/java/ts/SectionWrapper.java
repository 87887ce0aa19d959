package ts;

import base.ByteReader;
import java.io.ByteArrayOutputStream;

/** Joins TS packet payloads into PSI sections and hands each one with a good CRC to its reader. */
public class SectionWrapper {
    public final SectionReader reader;
    private final ByteArrayOutputStream section = new ByteArrayOutputStream();

    public SectionWrapper(SectionReader reader) {
        this.reader = reader;
    }

    /**
     * A payload that starts a unit begins with a pointer field: the bytes before the place it points
     * to end the section in progress, and a new section starts there. Sections then follow one
     * another until the payload ends or a 0xFF stuffing byte stands where a section would start.
     */
    public void consume(ByteReader payload, boolean unitStart) {
        if (unitStart) {
            // The pointer counts bytes after itself, so start is measured from the position past
            // it.
            int start = payload.readUnsignedByte() + payload.position;
            // Bytes before start finish the pending section. With none pending, they are skipped.
            while (section.size() > 0 && payload.position < start) {
                append(payload, start - payload.position);
            }
            payload.setPosition(start);
            // An unfinished section is dropped, and a new one begins at start.
            section.reset();
        }
        // A 0xFF where a section would begin is stuffing, so the rest of the payload is dropped.
        while (payload.remaining() > 0 && (section.size() > 0 || (payload.data[payload.position] & 0xFF) != 0xFF)) {
            append(payload, payload.remaining());
        }
        payload.skip(payload.remaining());
    }

    /** Moves up to count payload bytes into the section, no further than its end; a whole section is read. */
    private void append(ByteReader payload, int count) {
        byte[] s = section.toByteArray();
        // Until 3 bytes are in, only the header is read. After that the total is 3 plus the 12-bit
        // length. For example, 0xB0 0x0D gives 3 + 13 = 16.
        int length = s.length < 3 ? 3 : 3 + ((s[1] & 0x0F) << 8 | s[2] & 0xFF);
        int n = Math.min(count, length - s.length);
        section.write(payload.data, payload.position, n);
        payload.skip(n);
        if (s.length < 3 || s.length + n < length) {
            return;
        }
        s = section.toByteArray();
        section.reset();
        // MPEG-2 CRC-32 (polynomial 0x04C11DB7, no reflection) over the section and its CRC is 0.
        int crc = -1;
        for (int i = 0; i < length; i++) {
            crc ^= s[i] << 24;
            for (int b = 0; b < 8; b++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        // A section whose CRC check fails is dropped.
        if (crc == 0) {
            // The limit leaves out the 4 CRC bytes.
            reader.handleTransportPacket(new ByteReader(s, length - 4));
        }
    }
}
