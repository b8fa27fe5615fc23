package app.view;

import android.view.View;

import app.animation.VisibilityAnimation;

import views.ViewUtils;

/**
 * Animated visibility changes of views; the work is done by {@link ViewUtils}.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /** Sets the visibility (VISIBLE, INVISIBLE or GONE), with the animation when one is given. */
    public static void setVisibility(View view, int visibility, VisibilityAnimation animation) {
        ViewUtils.setVisibility(view, visibility, animation);
    }
}
