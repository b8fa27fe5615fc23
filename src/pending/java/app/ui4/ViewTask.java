/*
 * Runs one of five view operations on the target, chosen by the action code: 0 hides the keyboard,
 * 1 and 2 switch the layer type to hardware or software, 3 requests layout, and any other code
 * shows the soft input.
 */
package app.ui4;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewTask implements Runnable {

    public final int action;
    public final View target;

    public ViewTask(int action, View target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ViewUtils.hideKeyboard(target);
                return;
            case 1:
                target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return;
            case 2:
                target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                return;
            case 3:
                int i = BottomAppBar.Q0;
                target.requestLayout();
                return;
            default:
                ((InputMethodManager) target.getContext().getSystemService("input_method")).showSoftInput(target, 0);
                return;
        }
    }
}
