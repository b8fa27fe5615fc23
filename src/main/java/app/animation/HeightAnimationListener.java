/*
 * Drives a view's layout height from a ValueAnimator's integer values, writing one height per
 * update. Each update compares the view's current layout height with the height this listener last
 * wrote. If something else changed it between frames, the listener logs at debug priority, sets
 * stopped and ends the animator, so the outside change is kept.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.strings.StringConcat;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * View we're updating.
     */
    public final ViewGroup view;

    /**
     * Controlling animator.
     */
    public final ValueAnimator animator;

    /**
     * Last height before update.
     */
    public int lastHeight;

    /**
     * Target height.
     */
    public final int targetHeight;

    /**
     * If the animation has been stopped.
     */
    public boolean stopped;

    public HeightAnimationListener(ViewGroup view, ValueAnimator animator, int targetHeight) {
        this.view = view;
        this.animator = animator;
        this.targetHeight = targetHeight;
        // -1 marks that no frame has run yet, so the first update takes the animated value without
        // checking for outside changes.
        this.lastHeight = -1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Once stopped, later callbacks leave the view untouched.
        if (stopped) {
            return;
        }

        // get new height
        int newHeight = (int) animation.getAnimatedValue();

        // check if something has been modified manually in the meantime
        if (lastHeight == -1) {
            lastHeight = newHeight;
        } else if (view.getLayoutParams().height != lastHeight) {
            LogCategory category = LogCategory.UI;
            // Logs only when the UI category's minimum priority value is 3 or lower, and uses
            // LoggerDefault when no logger is set; targetHeight appears only in this message.
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logDebug(Logger.buildTag(category, null),
                                StringConcat.concat("setHeightAnimated(", targetHeight,
                                        "), view meanwhile modified, animation stopped"));
            }
            // stopped is set before end(), because end() jumps to the final value and can call
            // back into this listener, and that call must return early.
            stopped = true;
            animator.end();
            return;
        } else {
            lastHeight = newHeight;
        }

        // set height
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = newHeight;
        // The params are written back so the view lays out again with the new height.
        view.setLayoutParams(layoutParams);
    }
}
