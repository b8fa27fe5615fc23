package app.visibility;

import android.view.View;

import app.animation.VisibilityAnimation;

import views.ViewUtils;

/**
 * Hides views; the work is done by {@link ViewUtils}.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    /** Sets the view GONE, with the animation when one is given. */
    public static void hide(View view, VisibilityAnimation animation) {
        ViewUtils.hide(view, animation);
    }
}
