/*
 * Applies a final visibility to a view when an animator ends, then runs an optional follow-up
 * action.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewVisibilityListener extends AnimatorListenerAdapter {

    /**
     * Target view to be animated.
     */
    public final View view;

    /**
     * End visibility.
     */
    public final int visibility;

    /**
     * Action to be performed after animation end.
     */
    public final Actions endAction;

    public ViewVisibilityListener(
            View view,
            int visibility,
            Actions endAction) {
        super();

        // save params
        this.view = view;
        this.visibility = visibility;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(visibility);
        // Alpha and both scales go back to 1 so that a view shown again later does not stay
        // transparent or shrunk from the animation.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.postInvalidate();

        // handle end action
        if (endAction != null) {
            // endAction may be null, and it runs only after the view is updated.
            endAction.run();
        }
    }
}
