/*
 * Static helpers that show or hide a view by handing each call on to views.ViewUtils, with an
 * optional visibility animation.
 */
package anim;

import android.view.View;

import app.animation.VisibilityAnimation;
import views.ViewUtils;

/**
 * Hands on to the visibility helpers in views.ViewUtils.
 */
public final class ViewVisibility {

    /**
     * Private, so no instance is ever made.
     */
    private ViewVisibility() {
    }

    public static void show(View view, VisibilityAnimation animation) {
        ViewUtils.show(view, animation);
    }

    public static void hide(View view, VisibilityAnimation animation) {
        ViewUtils.hide(view, animation);
    }

    public static void setGone(View view) {
        // Passing null as the animation hides the view at once, as app.ViewVisibility's gone()
        // does.
        ViewUtils.hide(view, null);
    }
}
