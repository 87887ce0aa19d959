package exif;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads the EXIF orientation of a JPEG. */
public class ExifReader {
    /**
     * readUnsignedShort reads big-endian, as JPEG markers and lengths are, and throws EOFException
     * at the end of the data.
     */
    final DataInputStream in;

    public ExifReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    /** 0, 90, 180 or 270; 0 when there is no EXIF orientation. Throws on data that is not JPEG. */
    public int rotationDegrees() throws IOException {
        if (in.readUnsignedShort() != 0xFFD8) {
            throw new IOException("Not a JPEG");
        }
        int marker;
        // Segments up to the start of scan (FFDA); the APP1 one that starts "Exif\0\0" holds TIFF data.
        while ((marker = in.readUnsignedShort()) != 0xFFDA) {
            // The length counts its own two bytes, hence the -2.
            byte[] segment = new byte[in.readUnsignedShort() - 2];
            in.readFully(segment);
            // More than 14 bytes leaves room for the 6-byte Exif header and an 8-byte TIFF header.
            if (marker == 0xFFE1 && segment.length > 14 && new String(segment, 0, 4, "ISO-8859-1").equals("Exif")) {
                // The slice starts at the TIFF header, so TIFF offsets index from 0.
                return fromTiff(ByteBuffer.wrap(segment, 6, segment.length - 6).slice());
            }
        }
        return 0;
    }

    static int fromTiff(ByteBuffer tiff) {
        // "II" means little-endian; anything else is taken as big-endian ("MM").
        tiff.order(tiff.get(0) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        int ifd = tiff.getInt(4);
        // Only the first IFD is searched: a 2-byte count, then 12-byte entries. Example: IFD at 8
        // puts the first entry at 10.
        for (int i = 0, n = tiff.getShort(ifd) & 0xFFFF; i < n; i++) {
            int entry = ifd + 2 + i * 12;
            // Tag 0x112 is Orientation; its SHORT value sits at the start of the entry's value
            // field (+8).
            if (tiff.getShort(entry) == 0x112) {
                // Mirrored orientations give the degrees of their rotation; the mirroring is
                // dropped.
                switch (tiff.getShort(entry + 8)) {
                    case 3: case 4: return 180;
                    case 5: case 8: return 270;
                    case 6: case 7: return 90;
                    default: return 0;
                }
            }
        }
        return 0;
    }
}
