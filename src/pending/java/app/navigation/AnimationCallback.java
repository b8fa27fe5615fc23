/*
 * One animator listener whose kind picks the target and action for each event. Kind 0 closes a
 * drawer without animation and resets its scrim, kind 1 keeps an AnimatingView's running-animator
 * collection in step, kind 2 forwards start, end and cancel to an ErrorState, kind 3 finishes a
 * slide, and kind 4 restores a view's alpha and scale. Kind 5 sets a reveal overlay drawable on
 * start; onAnimationEnd sends it, like every kind not handled there, to the branch that clears
 * that overlay, so the drawable shows only while the animation runs.
 */
package app.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.util7.ErrorState;
import app.util7.SlideState;
import app.util7.ViewStateHelper;
import app.animation.AnimationEndCallback;
import collection.AnimatorList;
import reveal.RevealOverlayView;
import view.compat.AnimatingView;

public final class AnimationCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AnimationCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Constructor for AnimatorList/AnimatingView
    public AnimationCallback(AnimatingView animatingView, AnimatorList animatorList) {
        // Kind 1 keeps the AnimatorList as target and the view as argument, matching the casts in
        // the kind 1 branches.
        this.kind = 1;
        this.argument = animatingView;
        this.target = animatorList;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only kind 2 reacts to cancel; all other kinds fall back to the adapter's empty default.
        switch (kind) {
            case 2: // ErrorState
                ((ErrorState) target).onCancel();
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: { // DrawerLayout with NavigationView
                DrawerLayout drawerLayout = (DrawerLayout) target;
                NavigationView navigationView = (NavigationView) argument;
                drawerLayout.closeDrawer(navigationView, false);
                // Keeps the low 24 bits black and places scrimAlpha in the top byte; an alpha of
                // 255 would give opaque black.
                drawerLayout.setScrimColor((MenuDefaults.scrimAlpha << 24) | 0x000000);
                break;
            }
            case 1: // AnimationCallback for AnimatingView
                AnimatingView view = (AnimatingView) argument;
                AnimatorList list = (AnimatorList) target;
                // Removes the animator from the list and undoes the add that onAnimationStart made
                // on the view for kind 1.
                list.remove(animation);
                view.runningAnimators.remove(animation);
                break;
            case 2: // ErrorState
                ((ErrorState) target).onEnd((View) argument);
                break;
            case 3: { // ViewStateHelper sliding effect
                SlideState stateInfo = (SlideState) target;
                // Progress is forced to 1 before dispatchOnEnd so the end handler sees a completed
                // slide.
                stateInfo.animation.setProgress(1f);
                ViewStateHelper.dispatchOnEnd((View) argument, stateInfo);
                break;
            }

            case 4: { // Reset the view after the transition
                View targetView = (View) target;
                targetView.setAlpha(1f);
                targetView.setScaleX(1f);
                targetView.setScaleY(1f);
                targetView.postInvalidate();
                AnimationEndCallback endCallback = (AnimationEndCallback) argument;
                // The callback is optional; a null argument only skips the notification.
                if (endCallback != null) {
                    endCallback.onEnd();
                }
                break;
            }

            default: // Reveal overlay reset
                RevealOverlayView revealOverlayView = (RevealOverlayView) target;
                revealOverlayView.setCircularRevealOverlayDrawable(null);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 1: { // AnimationCallback for AnimatingView
                AnimatingView view = (AnimatingView) argument;
                view.runningAnimators.add(animation);
                break;
            }
            case 2: // ErrorState
                ((ErrorState) target).onStart();
                break;
            case 5: { // Reveal overlay
                ((RevealOverlayView) target).setCircularRevealOverlayDrawable((Drawable) argument);
                break;
            }
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
