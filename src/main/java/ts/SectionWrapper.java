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

    /** A payload that starts a unit begins with a pointer field; sections are assumed to start there. */
    public void consume(ByteReader payload, boolean unitStart) {
        if (unitStart) {
            payload.skip(payload.readUnsignedByte());
            section.reset();
        }
        section.write(payload.data, payload.position, payload.remaining());
        payload.skip(payload.remaining());
        byte[] s = section.toByteArray();
        int length = s.length < 3 ? Integer.MAX_VALUE : 3 + ((s[1] & 0x0F) << 8 | s[2] & 0xFF);
        if (s.length < length) {
            return;
        }
        section.reset();
        // MPEG-2 CRC-32 (polynomial 0x04C11DB7, no reflection) over the section and its CRC is 0.
        int crc = -1;
        for (int i = 0; i < length; i++) {
            crc ^= s[i] << 24;
            for (int b = 0; b < 8; b++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        if (crc == 0) {
            reader.handleTransportPacket(new ByteReader(s, length - 4));
        }
    }
}
