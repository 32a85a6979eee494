/*
 * Calls hidden View methods for transform matrices, frame bounds and transition visibility. Each
 * call is guarded by a static flag that is cleared the first time the method turns out to be
 * missing, so later calls do nothing. Visibility on API 28 instead writes the view flags field
 * through reflection; the field is looked up once and cached in ViewUtilsBase.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsHiddenApi extends ViewUtilsBase {

    /**
     * These flags are static and shared by all instances. Once a NoSuchMethodError clears one,
     * that operation is skipped until something sets the flag back to true.
     */
    public static boolean tryHiddenTransformMatrixToGlobal = true;
    public static boolean tryHiddenTransformMatrixToLocal = true;
    public static boolean tryHiddenSetLeftTopRightBottom = true;
    public static boolean tryHiddenSetTransitionVisibility = true;

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (tryHiddenTransformMatrixToGlobal) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                // Recording the missing method means the error is caught at most once rather than
                // on every call.
                tryHiddenTransformMatrixToGlobal = false;
            }
        }
    }

    public void transformMatrixToLocal(ViewGroup group, Matrix matrix) {
        if (tryHiddenTransformMatrixToLocal) {
            try {
                group.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                tryHiddenTransformMatrixToLocal = false;
            }
        }
    }

    public void setTransitionVisibility(View view, int visibility) {
        // On API 28 the hidden setTransitionVisibility is bypassed; the branch below masks the
        // flags field directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // On API 28 the visibility bits of mViewFlags are written through reflection
            if (!ViewUtilsBase.viewFlagsFieldFetched) {
                try {
                    (ViewUtilsBase.viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                // Marked as fetched even when the lookup fails, so the field is not searched for
                // again; viewFlagsField then stays null and the write below is skipped.
                ViewUtilsBase.viewFlagsFieldFetched = true;
            }
            Field field = ViewUtilsBase.viewFlagsField;
            if (field != null) {
                try {
                    int flags = field.getInt(view);
                    // Clears bits 0x4 and 0x8, then ORs in the new visibility. For example, flags
                    // 0x1C with visibility 0x4 (INVISIBLE) gives 0x10 | 0x4 = 0x14. Any visibility
                    // bits outside that mask would be set as well.
                    field.setInt(view, flags & ~0xc | visibility);
                } catch (IllegalAccessException e) {
                }
            }
        } else if (tryHiddenSetTransitionVisibility) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                // After the first missing-method failure, this branch does nothing on later calls.
                tryHiddenSetTransitionVisibility = false;
            }
        }
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (tryHiddenSetLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // Once cleared, setLeftTopRightBottom leaves the view's bounds unchanged.
                tryHiddenSetLeftTopRightBottom = false;
            }
        }
    }
}
