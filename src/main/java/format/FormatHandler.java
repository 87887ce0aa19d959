package format;

import android.content.Context;
import java.io.OutputStream;

/** Writes the image, scaled, rotated and encoded in one format. */
public interface FormatHandler {
    /**
     * Any failure comes out as a checked Exception, so callers must catch Exception and not only
     * IOException.
     */
    void compress(Context context, byte[] data, OutputStream out, int width, int height, int quality, int rotation, boolean keepExif, int inSampleSize) throws Exception;
}
