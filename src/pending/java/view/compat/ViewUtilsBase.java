/*
 * Wrappers over View operations that try each call and, on NoSuchMethodError, clear a static flag
 * so later calls skip it silently. The flags start true and are shared by every instance; once
 * cleared they stay false for the process. setViewFlags instead writes mViewFlags by reflection on
 * API 28 only.
 */
package view.compat;

import app.tasks.WindowInsetsHelper;
import app.util9.AppUtils;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtilsBase extends AppUtils {

    public static boolean canTransformMatrixToGlobal = true;
    public static boolean canTransformMatrixToLocal = true;
    public static boolean canSetLeftTopRightBottom = true;
    public static boolean canSetViewFlags = true;

    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        if (canSetLeftTopRightBottom) {
            try {
                v.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                canSetLeftTopRightBottom = false;
            }
        }
    }

    public void transformMatrixToGlobal(View v, Matrix m) {
        if (canTransformMatrixToGlobal) {
            try {
                v.transformMatrixToGlobal(m);
            } catch (NoSuchMethodError e) {
                canTransformMatrixToGlobal = false;
            }
        }
    }

    public void transformMatrixToLocal(ViewGroup vg, Matrix m) {
        if (canTransformMatrixToLocal) {
            try {
                vg.transformMatrixToLocal(m);
            } catch (NoSuchMethodError e) {
                canTransformMatrixToLocal = false;
            }
        }
    }

    public void setViewFlags(int flags, View view) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // The field lookup is attempted once, tracked by the inherited emojiConsistencyChecked
            // and cachedField; a missing field leaves cachedField null so later calls do nothing.
            if (!emojiConsistencyChecked) {
                try {
                    cachedField = View.class.getDeclaredField("mViewFlags");
                    cachedField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    // Ignored.
                }
                emojiConsistencyChecked = true;
            }
            // Without the field, or if access fails below, the method returns having changed
            // nothing.
            if (cachedField != null) {
                try {
                    int oldViewFlags = cachedField.getInt(view);
                    // Replace the visibility bits (mask 0xC) with the new value
                    cachedField.setInt(view, (oldViewFlags & ~0xc) | flags);
                    return;
                } catch (IllegalAccessException e) {
                    //Ignored.
                }
            }
        } else {
            if (canSetViewFlags) {
                try {
                    WindowInsetsHelper.setTransitionVisibility(flags, view);
                    return;
                } catch (NoSuchMethodError e) {
                    canSetViewFlags = false;
                }
            }
        }

    }
}
