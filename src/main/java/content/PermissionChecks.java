package content;

import android.content.Context;
import android.os.Process;

public final class PermissionChecks {
    /** 0 when this process holds the permission, -1 otherwise. */
    public static int check(Context context, String permission) {
        // Both ids come from Process, so this checks the running process itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
