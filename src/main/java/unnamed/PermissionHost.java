/*
 * Holds the activity that permission requests go through and the one listener waiting for an
 * answer; MainActivity clears listener once it reports it is done.
 */
package unnamed;

import android.app.Activity;

import com.facebook.react.modules.core.PermissionListener;

/**
 * The activity that asks for permissions and the listener that receives the answer.
 */
public final class PermissionHost {
    public PermissionListener listener;
    public final Activity activity;

    public PermissionHost(Activity activity) {
        this.activity = activity;
    }
}
