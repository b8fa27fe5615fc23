/*
 * After each global layout pass, reads the view's position in its window and hands it to the
 * callback as one packed long wrapped in b_2.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import g2.b_2;

import j80.u_2;

public final class ViewPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final u_2 callback;
    public final View view;

    public ViewPositionListener(View view, u_2 scopeCallback) {
        this.view = view;
        this.callback = scopeCallback;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // getLocationInWindow fills the two slots with x, then y.
        int[] location = new int[2];
        this.view.getLocationInWindow(location);
        float x = location[0];
        float y = location[1];
        // pack x (high 32 bits) and y (low 32 bits) as raw float bits
        long packedPosition = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        this.callback.f(new b_2(packedPosition));
    }
}
