package app.ui10;

import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.navigation.GlobalLayoutListener;

/**
 * Side panel (navigation drawer) of the main screen: the drawer layout, the panel that slides out
 * of it and the container of the drawer edge over the map, which is kept above the bottom bars.
 */
public final class DrawerSidePanel {

    /**
     * Layout that holds the side panel.
     */
    public final DrawerLayout drawerLayout;

    /**
     * The panel that slides out of the drawer layout.
     */
    public final View panel;

    /**
     * Container of the drawer edge shown over the map.
     */
    public final View container;

    /**
     * Space below the map content, in px (screen height minus the bottom of the content).
     */
    public int bottomMargin;

    /**
     * Extra space above the bottom of the map content, in px, e.g. taken by a bottom sheet.
     */
    public int bottomOffset;

    public DrawerSidePanel(DrawerLayout drawerLayout, View panel, View container) {
        this.drawerLayout = drawerLayout;
        this.panel = panel;
        this.container = container;
    }

    /**
     * Open the side panel. The drawer is unlocked first, as it stays locked while closed.
     *
     * @param animate 1 to animate the opening, 0 to open at once
     */
    public final void open(int animate) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerLayout.openDrawer(panel, animate != 0);
    }

    /**
     * Apply the current bottom margin and bottom offset to the edge container.
     */
    public final void applyBottomMargin() {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        int margin = Math.max(0, bottomMargin + bottomOffset);
        if (margins.bottomMargin != margin) {
            margins.bottomMargin = margin;
            container.setLayoutParams(margins);
        }
    }

    /**
     * Update the panel after its offsets changed: on the next layout pass the drawer layout is
     * measured and the bottom margin applied.
     */
    public final void update() {
        panel.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, 6));
        panel.requestLayout();
    }
}
