package unnamed;

import android.app.Activity;

/**
 * The activity that asks for permissions and the listener that receives the answer.
 */
public final class PermissionHost {
    public PermissionResultListener listener;
    public final Activity activity;

    public PermissionHost(Activity activity) {
        this.activity = activity;
    }
}
