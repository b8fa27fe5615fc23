/*
 * Runs the hide animation of an extended floating action button through the FabAnimatorBase
 * callbacks. Starting cancels any animator stored in the DelegateHolder and stores the new one, so
 * a new animation on the same holder cancels the previous one; ending clears the holder, resets h0
 * to 0 and hides the button unless a cancel came first.
 */
package app.fab;

import android.animation.Animator;

import com.dradenia.gis.t4gis.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.locus.delegates.DelegateHolder;
import app.tiles.FabAnimatorBase;

public final class ExtendedFabHide extends FabAnimatorBase {
    public final ExtendedFloatingActionButton button;
    public boolean suppressVisibility;

    public ExtendedFabHide(ExtendedFloatingActionButton fab, DelegateHolder listener) {
        super(fab, listener);
        button = fab;
    }

    @Override
    public final int getMotionSpecResId() {
        return R.animator.mtrl_extended_fab_hide_motion_spec;
    }

    @Override
    public final void onAnimationCancel() {
        super.onAnimationCancel();
        // Set on cancel and cleared on every start, so the end callback leaves visibility alone
        // after a cancelled hide.
        suppressVisibility = true;
    }

    @Override
    public final void onAnimationEnd() {
        ((DelegateHolder) holder).delegate = null;
        ExtendedFloatingActionButton fab = this.button;
        fab.h0 = 0;
        if (!suppressVisibility) {
            // 8 is View.GONE; the 0 passed at start is View.VISIBLE.
            fab.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        DelegateHolder implementation = (DelegateHolder) holder;
        Animator animator2 = (Animator) implementation.delegate;
        if (animator2 != null) {
            animator2.cancel();
        }
        implementation.delegate = animator;
        suppressVisibility = false;
        ExtendedFloatingActionButton fab = this.button;
        fab.setVisibility(0);
        fab.h0 = 1;
    }

    @Override
    public final void onPrepare() {
        button.setVisibility(8);
    }

    @Override
    public final boolean shouldSkip() {
        ExtendedFloatingActionButton fab = this.button;
        // While visible, skip only when h0 is 1; while not visible, skip unless h0 is 2.
        return fab.getVisibility() == 0 ? fab.h0 == 1 : fab.h0 != 2;
    }
}
