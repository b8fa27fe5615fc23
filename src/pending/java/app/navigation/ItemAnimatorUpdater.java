/*
 * Feeds each animation frame's float value, together with a fixed offset, into the navigation item
 * view's d method.
 */
package app.navigation;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class ItemAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NavigationBarItemView itemView;
    public final float offset;

    public ItemAnimatorUpdater(NavigationBarItemView itemView, float offset) {
        this.itemView = itemView;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; any other value type fails this cast.
        float visibilityFraction = (Float) animator.getAnimatedValue();
        itemView.d(visibilityFraction, offset);
    }
}
