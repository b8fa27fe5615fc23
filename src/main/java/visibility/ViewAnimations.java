/*
 * Static helpers that forward showing and hiding a view to views.ViewUtils.
 */
package visibility;

import android.view.View;

import app.animation.VisibilityAnimation;
import views.ViewUtils;

/**
 * Hands on to the visibility helpers in views.ViewUtils.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    public static void show(View view, VisibilityAnimation animation) {
        ViewUtils.show(view, animation);
    }

    public static void hide(View view) {
        // Hiding always passes a null animation to views.ViewUtils.hide.
        ViewUtils.hide(view, null);
    }
}
