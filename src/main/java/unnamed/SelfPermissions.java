/*
 * Checks whether the running process holds a given permission.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Whether this process holds a permission.
 */
public final class SelfPermissions {
    private SelfPermissions() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
     */
    public static int check(Context context, String permission) {
        // Passing this process's own pid and uid makes the platform judge the permission for the
        // app itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
