/*
 * Animates an extended floating action button between its collapsed and extended sizes, with the
 * direction fixed by extended and the target geometry read from a FabSizeProvider.
 * createDefaultAnimator fills a motion spec with from-to values taken from the button and the
 * provider, while onPrepare applies the target layout and padding directly. onAnimationStart and
 * onAnimationEnd bracket a run by swapping the animator in the DelegateHolder and toggling s0 and
 * horizontal scrolling. shouldSkip stops the resize unless the direction differs from r0 and the
 * button has both an icon and text.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dradenia.gis.t4gis.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.locus.delegates.DelegateHolder;
import app.tiles.FabAnimatorBase;
import app.motion.MotionSpec;

public final class ExtendedFabResize extends FabAnimatorBase {
    public final ExtendedFloatingActionButton button;
    public final FabSizeProvider sizeProvider;
    public final boolean extended;

    public ExtendedFabResize(ExtendedFloatingActionButton fab, DelegateHolder listener, FabSizeProvider sizeProvider, boolean extend) {
        super(fab, listener);
        button = fab;
        this.sizeProvider = sizeProvider;
        extended = extend;
    }

    @Override
    public final AnimatorSet createDefaultAnimator() {
        // Uses this.spec when set; otherwise loads the resource named by getMotionSpecResId once
        // into cachedSpec and reuses it on later calls.
        MotionSpec motionSpec = (MotionSpec) this.spec;
        if (motionSpec == null) {
            if (cachedSpec == null) {
                cachedSpec = MotionSpec.createFromResource((Context) context, getMotionSpecResId());
            }
            motionSpec = (MotionSpec) cachedSpec;
        }
        if (motionSpec.hasProperty("width")) {
            PropertyValuesHolder[] values = motionSpec.getValues("width");
            // Only the first holder of each property is rewritten, from the button's current value
            // to the provider's; properties absent from the spec are left untouched.
            values[0].setFloatValues(button.getWidth(), sizeProvider.getWidth());
            motionSpec.setValues("width", values);
        }
        if (motionSpec.hasProperty("height")) {
            PropertyValuesHolder[] values2 = motionSpec.getValues("height");
            values2[0].setFloatValues(button.getHeight(), sizeProvider.getHeight());
            motionSpec.setValues("height", values2);
        }
        if (motionSpec.hasProperty("paddingStart")) {
            PropertyValuesHolder[] values3 = motionSpec.getValues("paddingStart");
            values3[0].setFloatValues(button.getPaddingStart(), sizeProvider.getPaddingStart());
            motionSpec.setValues("paddingStart", values3);
        }
        if (motionSpec.hasProperty("paddingEnd")) {
            PropertyValuesHolder[] values4 = motionSpec.getValues("paddingEnd");
            values4[0].setFloatValues(button.getPaddingEnd(), sizeProvider.getPaddingEnd());
            motionSpec.setValues("paddingEnd", values4);
        }
        if (motionSpec.hasProperty("labelOpacity")) {
            PropertyValuesHolder[] values5 = motionSpec.getValues("labelOpacity");
            boolean expand = extended;
            // Extending fades the label from 0 to 1, collapsing from 1 to 0.
            values5[0].setFloatValues(expand ? 0.0f : 1.0f, expand ? 1.0f : 0.0f);
            motionSpec.setValues("labelOpacity", values5);
        }
        return createAnimator(motionSpec);
    }

    @Override
    public final int getMotionSpecResId() {
        return extended ? R.animator.mtrl_extended_fab_change_size_expand_motion_spec : R.animator.mtrl_extended_fab_change_size_collapse_motion_spec;
    }

    @Override
    public final void onAnimationEnd() {
        ((DelegateHolder) holder).delegate = null;
        ExtendedFloatingActionButton extendedFab = this.button;
        extendedFab.s0 = false;
        extendedFab.setHorizontallyScrolling(false);
        // With no layout params there is nothing to size, so the callback stops after resetting s0
        // and scrolling.
        ViewGroup.LayoutParams layoutParams = extendedFab.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        FabSizeProvider helper = sizeProvider;
        // Only width and height are copied from the provider's params; the button's other layout
        // fields stay as they are.
        layoutParams.width = helper.getLayoutParams().width;
        layoutParams.height = helper.getLayoutParams().height;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        DelegateHolder implementation = (DelegateHolder) holder;
        Animator animator2 = (Animator) implementation.delegate;
        if (animator2 != null) {
            animator2.cancel();
        }
        implementation.delegate = animator;
        ExtendedFloatingActionButton extendedFab = this.button;
        extendedFab.r0 = extended;
        extendedFab.s0 = true;
        // On a TextView, horizontal scrolling stops the label from wrapping, so it stays on one
        // line while this is set; onAnimationEnd clears it again.
        extendedFab.setHorizontallyScrolling(true);
    }

    @Override
    public final void onPrepare() {
        ExtendedFloatingActionButton extendedFab = this.button;
        extendedFab.r0 = extended;
        ViewGroup.LayoutParams layoutParams = extendedFab.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Only a collapse copies the current width and height into v0 and w0, before the
        // provider's values overwrite them below.
        if (!extended) {
            extendedFab.v0 = layoutParams.width;
            extendedFab.w0 = layoutParams.height;
        }
        FabSizeProvider helper = sizeProvider;
        layoutParams.width = helper.getLayoutParams().width;
        layoutParams.height = helper.getLayoutParams().height;
        // Extending passes u0 to l; collapsing a button with text passes a ColorStateList of color
        // 0, which is fully transparent.
        if (extended) {
            extendedFab.l(extendedFab.u0);
        } else if (extendedFab.getText() != null && extendedFab.getText() != "") {
            extendedFab.l(ColorStateList.valueOf(0));
        }
        // Top and bottom padding are kept; only start and end padding come from the provider.
        extendedFab.setPaddingRelative(helper.getPaddingStart(), extendedFab.getPaddingTop(), helper.getPaddingEnd(), extendedFab.getPaddingBottom());
        extendedFab.requestLayout();
    }

    @Override
    public final boolean shouldSkip() {
        boolean skip;
        ExtendedFloatingActionButton fab = this.button;
        // For example, extended true while r0 is already true skips; so does a button with no icon
        // or with empty text.
        if (extended != fab.r0 && fab.getIcon() != null && !TextUtils.isEmpty(fab.getText())) {
            skip = false;
        } else {
            skip = true;
        }
        return skip;
    }
}
