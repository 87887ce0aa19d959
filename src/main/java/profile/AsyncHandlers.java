package profile;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    /** A Handler whose messages skip vsync barriers (API 28+). */
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
