package format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Decodes the image, scales it to the size asked, rotates it and encodes it in one Bitmap format. */
public class BitmapFormatHandler implements FormatHandler {
    final Bitmap.CompressFormat format;

    public BitmapFormatHandler(Bitmap.CompressFormat format) {
        this.format = format;
    }

    /** With keepExif, a JPEG output carries the source's APP1 (EXIF) segment, as it is, right after its start-of-image marker. */
    @Override
    public void compress(Context context, byte[] data, OutputStream out, int width, int height, int quality, int rotation, boolean keepExif, int inSampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        // Decoding shrinks by inSampleSize first; the result is then scaled to exactly width x
        // height.
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options), width, height, true);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // For 90 or 270 degrees, the output's width and height trade places.
        Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (!keepExif || format != Bitmap.CompressFormat.JPEG) {
            output.compress(format, quality, out);
            return;
        }
        // The JPEG is encoded to memory first, so its 2-byte start-of-image marker can be written
        // before the copied segment.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        output.compress(format, quality, jpeg);
        byte[] b = jpeg.toByteArray();
        out.write(b, 0, 2);
        // The source's segments, each a marker and a length that counts itself, up to its image data (0xDA).
        for (int i = 2; i + 4 <= data.length && (data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFF) != 0xDA; ) {
            // Example: length bytes 0x00 0x10 at i = 2 give end = 2 + 2 + 16 = 20.
            int end = i + 2 + ((data[i + 2] & 0xFF) << 8 | data[i + 3] & 0xFF);
            if ((data[i + 1] & 0xFF) == 0xE1) {
                out.write(data, i, end - i);
                break;
            }
            i = end;
        }
        // The encoded JPEG's own segments follow the copied APP1 unchanged.
        out.write(b, 2, b.length - 2);
    }
}
