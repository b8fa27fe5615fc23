/*
 * Changes a view's visibility with an ALPHA animation, gated by the menu's animationEnabled flag
 * as it stands at run time rather than at construction.
 */
package app.ui.listeners;

import android.view.View;

import app.animation.VisibilityAnimation;

import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu;

import views.ViewUtils;

public final class MenuViewRunnable implements Runnable {
    public final int variant;
    public final View view;
    public final FloatingActionMenu menu;

    public MenuViewRunnable(FloatingActionMenu menu, View view, int variant) {
        this.variant = variant;
        this.menu = menu;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.variant;
        VisibilityAnimation animation = VisibilityAnimation.ALPHA;
        View view = this.view;
        FloatingActionMenu menu = this.menu;
        switch (i) {
            case 0:
                if (menu.animationEnabled) {
                    // Variant 0 hides the view as INVISIBLE (4), so it keeps its layout space, and
                    // does so only while animationEnabled is true.
                    ViewUtils.setVisibility(view, 4, animation);
                    return;
                }
                return;
            default:
                if (menu.animationEnabled) {
                    return;
                }
                // Other variants show the view (0 is VISIBLE) only while animationEnabled is
                // false; otherwise they do nothing.
                ViewUtils.setVisibility(view, 0, animation);
                return;
        }
    }
}
