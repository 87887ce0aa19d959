// Small stand-in for androidx.core library class androidx.core.app.b_2, with only the members this project calls.
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

public class b_2 {
    public static void e(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
