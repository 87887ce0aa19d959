package base;

import android.os.Build;
import java.util.Locale;

public final class CommonUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
