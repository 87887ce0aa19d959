package formats;

import android.graphics.Bitmap;
import format.BitmapFormatHandler;
import format.FormatHandler;
import java.util.HashMap;

/** The format handlers, by the format number a compress call names (0 JPEG, 1 PNG). */
public class FormatRegistry {
    /**
     * Keys are boxed format numbers; a number with no entry gives null from get.
     */
    public static final HashMap<Integer, FormatHandler> handlers = new HashMap<>();

    static {
        // Both entries use one handler class and differ only in the CompressFormat passed in.
        handlers.put(0, new BitmapFormatHandler(Bitmap.CompressFormat.JPEG));
        handlers.put(1, new BitmapFormatHandler(Bitmap.CompressFormat.PNG));
    }
}
