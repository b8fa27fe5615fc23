package animation;

import android.view.View;

import app.animation.VisibilityAnimation;

import views.ViewUtils;

/**
 * Animated showing of views; the work is done by {@link ViewUtils}.
 */
public final class AnimationUtils {

    private AnimationUtils() {
    }

    /** Makes the view VISIBLE, with the animation when one is given. */
    public static void animate(View view, VisibilityAnimation animation) {
        ViewUtils.show(view, animation);
    }
}
