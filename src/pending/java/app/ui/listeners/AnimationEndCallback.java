/*
 * Handles the end of a view property animation, and for variants 1 and 2 also its start, with
 * owner cast to a different type for each variant. Variant 0 finishes a hint transition on an
 * InputTextLayout. Variants 1 and 2 restore full alpha on the Q view of a w_2, call T.d(null) and
 * clear T. Any other variant takes the w_2 from a c_2's c field, hides Q, dismisses R or refreshes
 * insets, and then clears T. Owner must be of the type its variant casts to, or the callback
 * throws ClassCastException.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.dradenia.android.library.androidCore.ui.views.InputTextLayout;

import app.core.c_2;

import app.util7.u0_2;

import j.n_2;
import j.w_2;

import java.util.WeakHashMap;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class AnimationEndCallback extends ViewPropertyAnimatorListenerAdapter {
    public final int variant;
    public final Object owner;

    public AnimationEndCallback(Object obj, int variant) {
        this.variant = variant;
        this.owner = obj;
    }

    @Override
    public final void onAnimationEnd(View view) {
        switch (this.variant) {
            case 0:
                InputTextLayout view2 = (InputTextLayout) this.owner;
                // 4 is View.INVISIBLE, so the header keeps its layout space while applyHint
                // reapplies the current hint.
                view2.header.setVisibility(4);
                InputTextLayout.applyHint(view2, view2.getHint());
                return;
            case 1:
                w_2 popup = ((n_2) this.owner).b;
                popup.Q.setAlpha(1.0f);
                // T must still be set when the animation ends, because it is used and then cleared
                // here, so this cleanup runs once for each assignment of T.
                popup.T.d(null);
                popup.T = null;
                return;
            case 2:
                ((w_2) this.owner).Q.setAlpha(1.0f);
                ((w_2) this.owner).T.d(null);
                ((w_2) this.owner).T = null;
                return;
            default:
                w_2 pop = (w_2) ((c_2) this.owner).c;
                // 8 is View.GONE. When R is null there is no PopupWindow to dismiss, so insets are
                // requested on Q's parent instead, if that parent is a View.
                pop.Q.setVisibility(8);
                PopupWindow window = pop.R;
                if (window != null) {
                    window.dismiss();
                } else if (pop.Q.getParent() instanceof View) {
                    View parent = (View) pop.Q.getParent();
                    WeakHashMap parentMap = u0_2.a;
                    parent.requestApplyInsets();
                }
                pop.Q.e();
                pop.T.d(null);
                pop.T = null;
                View view3 = pop.V;
                WeakHashMap weakHashMap = u0_2.a;
                view3.requestApplyInsets();
                return;
        }
    }

    @Override
    public void onAnimationStart(View view) {
        int i = this.variant;
        if (i != 2) {
            if (i != 1) {
                return;
            }
            ((n_2) this.owner).b.Q.setVisibility(0);
        } else {
            ((w_2) this.owner).Q.setVisibility(0);
            if (((w_2) this.owner).Q.getParent() instanceof View) {
                Object parent = ((w_2) this.owner).Q.getParent();
                WeakHashMap weakHashMap = u0_2.a;
                ((View) parent).requestApplyInsets();
            }
        }
    }
}
