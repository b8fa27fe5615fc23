/*
 * Sets or clears FloatingActionMenu.animationEnabled when run: variant 0 clears it and any other
 * variant sets it. MenuViewRunnable reads this flag when it runs, so the order in which the two
 * run decides what the view does.
 */
package app.ui.listeners;

import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu;

/// Listener to handle animation state changes of menu.
public final class MenuStateRunnable implements Runnable {
    public final int variant;
    public final FloatingActionMenu menu;

    public MenuStateRunnable(FloatingActionMenu menu, int variant) {
        this.variant = variant;
        this.menu = menu;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.menu.animationEnabled = false;
                return;
            default:
                this.menu.animationEnabled = true;
                return;
        }
    }
}
