package util;

import android.util.Log;

public final class Checks {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void require(String msg, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(msg);
        }
    }
}
