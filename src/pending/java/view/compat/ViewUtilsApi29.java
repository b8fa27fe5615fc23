/*
 * ViewUtilsBase variant that calls the View methods directly, without the NoSuchMethodError guards
 * and static flags of the base class, and whose setViewFlags always goes to
 * WindowInsetsHelper.setTransitionVisibility, skipping the base's API 28 reflection path.
 */
package view.compat;

import app.tasks.WindowInsetsHelper;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsApi29 extends ViewUtilsBase {
    @Override
    public final float getViewAlpha(View v) {
        // Uses the transition alpha, which is kept apart from the view's regular alpha.
        return v.getTransitionAlpha();
    }

    @Override
    public final void setViewAlpha(View v, float alpha) {
        v.setTransitionAlpha(alpha);
    }

    @Override
    public final void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        v.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix m) {
        view.transformMatrixToGlobal(m);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup vg, Matrix m) {
        vg.transformMatrixToLocal(m);
    }

    @Override
    public final void setViewFlags(int flags, View view) {
        WindowInsetsHelper.setTransitionVisibility(flags, view);
    }

}
