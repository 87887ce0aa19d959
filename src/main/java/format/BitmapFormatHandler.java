package format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import java.io.OutputStream;

/** Decodes the image, scales it to the size asked, rotates it and encodes it in one Bitmap format. */
public class BitmapFormatHandler implements FormatHandler {
    final Bitmap.CompressFormat format;

    public BitmapFormatHandler(Bitmap.CompressFormat format) {
        this.format = format;
    }

    // keepExif is not honoured: the output carries no EXIF data.
    @Override
    public void compress(Context context, byte[] data, OutputStream out, int width, int height, int quality, int rotation, boolean keepExif, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options), width, height, true);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true).compress(format, quality, out);
    }
}
