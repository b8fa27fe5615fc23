/*
 * Animator listener with two modes, chosen by the constructor used. Mode 0 swaps two views: when
 * expanding, it shows view and hides target at start; when collapsing, it hides view and restores
 * target at end. Mode 1 drives a FabController: at start it records the direction in its
 * stateTracker, sets state 2 and keeps the animator. At end it sets state 0, drops the animator
 * and calls onReset on the dispatcher's value if a dispatcher was given.
 */
package app.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.result.base.AppHelpers;

import app.fab.FabController;

import app.dispatch11.TypedDispatcher;

public final class ExpandableAnimatorListener extends AnimatorListenerAdapter {
   public final boolean expanding;
   public final int mode;
   /**
    * Holds a View in mode 0 and a TypedDispatcher, which may be null, in mode 1.
    */
   public final Object view;
   /**
    * Holds a View in mode 0 and the FabController in mode 1.
    */
   public final Object target;

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0 -> {
                // A collapse changes nothing at start, so both views keep their state until the
                // end callback.
                if (this.expanding) {
                    ((View) this.view).setVisibility(View.VISIBLE);
                    ((View) this.target).setAlpha(0.0F);
                    ((View) this.target).setVisibility(View.INVISIBLE);
                }

            }

            default -> {
                final FabController fabController = (FabController) target;
                final boolean expanding = this.expanding;
                fabController.stateTracker.update(0, expanding);
                fabController.state = 2;
                fabController.animator = animation;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0 -> {
                if (!this.expanding) {
                    ((View) this.view).setVisibility(View.INVISIBLE);
                    ((View) this.target).setAlpha(1.0F);
                    ((View) this.target).setVisibility(View.VISIBLE);
                }
            }

            default -> {
                final FabController fabController = (FabController) target;
                TypedDispatcher dispatcher = (TypedDispatcher) view;

                fabController.state = 0;
                fabController.animator = null;
                if (dispatcher != null) {
                    ((AppHelpers) dispatcher.value).onReset();
                }
            }
        }
    }

    public ExpandableAnimatorListener(boolean expanding, View view, View target) {
        this.mode = 0;

        this.expanding = expanding;
        this.view = view;
        this.target = target;
    }

    public ExpandableAnimatorListener(FabController fabController, boolean expanding, TypedDispatcher dispatcher) {
        super();
        this.mode = 1;

        this.target = fabController;
        this.expanding = expanding;
        this.view = dispatcher;
    }
}
