/*
 * Runs the show animation of an extended floating action button in the same way as
 * ExtendedFabHide: starting cancels and replaces the animator in the DelegateHolder, makes the
 * button visible and sets h0 to 2, and ending clears the holder and resets h0 to 0.
 */
package app.fab;

import android.animation.Animator;
import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.locus.delegates.DelegateHolder;
import app.tiles.FabAnimatorBase;

public final class ExtendedFabShow extends FabAnimatorBase {
    public final ExtendedFloatingActionButton button;


    public ExtendedFabShow(ExtendedFloatingActionButton fab, DelegateHolder listener) {
        super(fab, listener);
        button = fab;
    }

    @Override
    public final int getMotionSpecResId() {
        return R.animator.mtrl_extended_fab_show_motion_spec;
    }

    @Override
    public final void onAnimationEnd() {
        ((DelegateHolder) this.holder).delegate = null;
        ExtendedFloatingActionButton extendedFab = this.button;
        extendedFab.h0 = 0;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        DelegateHolder implementation = (DelegateHolder) this.holder;
        Animator animator2 = (Animator) implementation.delegate;
        if (animator2 != null) {
            animator2.cancel();
        }
        implementation.delegate = animator;
        ExtendedFloatingActionButton extendedFab = this.button;
        extendedFab.setVisibility(0);
        extendedFab.h0 = 2;
    }

    @Override
    public final void onPrepare() {
        View fab = this.button;
        fab.setVisibility(0);
        // Sets alpha and both scales to 1, so the button ends opaque and at full size whatever an
        // earlier animation left.
        fab.setAlpha(1.0f);
        fab.setScaleY(1.0f);
        fab.setScaleX(1.0f);
    }

    @Override
    public final boolean shouldSkip() {
        ExtendedFloatingActionButton button = this.button;
        boolean hidden = button.getVisibility() != 0;
        // While visible, skip unless h0 is 1; while not visible, skip only when h0 is 2, which is
        // the exact negation of ExtendedFabHide.shouldSkip for the same button.
        int i = button.h0;
        if (!hidden) {
            return i != 1;
        }
        return i == 2;
    }
}
