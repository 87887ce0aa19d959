package base;

import android.os.Handler;
import android.os.Looper;

public final class Platform {
    // The unset marker (-9223372036854775807L) and Long.MIN_VALUE pass through both conversions.
    public static long toMicros(long ms) {
        // Example: 1500 ms gives 1,500,000 us. toMillis truncates toward zero, so 1999 us gives 1
        // ms.
        return ms == -9223372036854775807L || ms == Long.MIN_VALUE ? ms : ms * 1000;
    }

    public static long toMillis(long us) {
        return us == -9223372036854775807L || us == Long.MIN_VALUE ? us : us / 1000;
    }

    /** A handler on the current thread's looper, or on the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }
}
