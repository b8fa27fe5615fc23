/*
 * Sizes a side-menu container once, on first attach, so that it covers the system inset on the
 * side where the menu sits. The listener unregisters itself from view before reading the
 * container's root insets. When no insets are available, the width is left as it is.
 */
package app.dialog;

import android.view.View;
import android.widget.FrameLayout;

import app.common.ResourceStrings;
import app.ui10.BaseActivity;
import app.ui4.ViewUtils2;
import app.util7.ViewExtensions;

import com.dradenia.gis.t4gis.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import app.util7.m0_2;

public final class InsetsAttachListener implements View.OnAttachStateChangeListener {
    public final View view;

    public final FrameLayout container;

    public final BaseActivity insetsHandler;

    public InsetsAttachListener(final View view, final FrameLayout container, final BaseActivity actualActivity) {
        super();
        this.view = view;
        this.container = container;
        this.insetsHandler = actualActivity;
    }

    @Override
    public final void onViewAttachedToWindow(final View attachedView) {
        // Removal comes first, so later attaches of view never resize the container again, even
        // when the insets were null this time.
        this.view.removeOnAttachStateChangeListener(this);
        final WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(this.container);
        if (rootWindowInsets != null) {
            final int sideMenuSize = ResourceStrings.getDimensionPixelSize(R.dimen.side_menu_size);
            final int gravity = this.insetsHandler.getSideMenuGravity();
            final int[] insetTypes = ViewUtils2.insetTypes;
            // 3 = left, 5 = right side menu
            ViewExtensions.setWidth(sideMenuSize + ((gravity != 3) ? ((gravity != 5) ? 0 : ViewUtils2.getRightInset(rootWindowInsets, insetTypes)) : ViewUtils2.getLeftInset(rootWindowInsets, insetTypes)), this.container);
        }
    }

    /**
     * There is nothing to undo on detach.
     */
    @Override
    public final void onViewDetachedFromWindow(final View view) {
    }
}
