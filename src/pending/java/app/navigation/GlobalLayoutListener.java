/*
 * Runs one of seven layout-pass behaviours on a fixed target, chosen by the integer kind given at
 * construction, each time the view tree lays out. Kind 0 recomputes a NavigationView's edge-inset
 * foregrounds and menu padding from its on-screen position. Kinds 1, 2, 3 and 5 re-show an
 * anchored popup while its anchor stays visible, or dismiss it otherwise. Case 4 and the default
 * case unregister themselves, so they act only on the first layout pass. The target must be of the
 * type its kind casts to, or the first layout pass throws ClassCastException.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;

import app.insets.CorrectionSource;
import app.menu.ChunkIndex;
import app.menu.NestedMenuEntry;
import app.menu.NestedMenuPopup;
import app.menu.StoreFragment;
import app.ui10.DrawerSidePanel;
import app.ui6.FormSubmitCommand;
import app.ui6.MenuPopup;
import app.util7.ChooserOwner;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * Global layout listener.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Selects the branch: 0 NavigationView, 1 NestedMenuPopup, 2 StoreFragment, 3
     * ActivityChooserView, 4 AppCompatSpinner, 5 FormSubmitCommand, and any other value
     * DrawerSidePanel.
     */
    public final int kind;
    /**
     * Cast to the type matching kind on every call; a mismatch throws ClassCastException.
     */
    public final Object target;

    public GlobalLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {

        switch (kind) {
            case 0: {
                // Compute top inset.
                NavigationView navigationView = ((NavigationView) target);

                // The view's own array G is reused as the getLocationOnScreen buffer, so no array
                // is allocated per layout pass; index 0 receives x and index 1 receives y.
                int[] location = navigationView.G;
                navigationView.getLocationOnScreen(location);
                // A screen y of 0 means the view starts at the very top, under the status bar.
                boolean isAtTop = location[1] == 0;

                // Calculate insets status.
                if (navigationView.E.behindStatusBar != isAtTop) {
                    // Padding is only recomputed when this flag flips, not on every layout pass.
                    navigationView.E.behindStatusBar = isAtTop;
                    // Top padding is defaultTopPadding only when the header has no children and
                    // the view is behind the status bar; with any header child, or when not at the
                    // top, it is 0.
                    int paddingTop = (navigationView.E.headerLayout.getChildCount() > 0 || !navigationView.E.behindStatusBar)
                            ? 0
                            : navigationView.E.defaultTopPadding;
                    navigationView.E.menuView.setPadding(0, paddingTop, 0, navigationView.E.menuView.getPaddingBottom());
                }
                // Prepare top inset.
                navigationView.setDrawTopInsetForeground(isAtTop & navigationView.J);

                // Compute left & right insets.
                // Left insets should be only drawn when the NavigationView is anchored to the left.
                int layoutDirection = navigationView.getLayoutDirection();
                boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
                // Also true when the view lies wholly off-screen to the left, for example width
                // 300 at x -300 gives 300 + -300 == 0.
                boolean isOnLeft = location[0] == 0 || navigationView.getWidth() + location[0] == 0;
                navigationView.setDrawLeftInsetForeground(isOnLeft && (isRtl ? navigationView.M : navigationView.L));

                // Find the hosting activity.
                Context context = navigationView.getContext();
                // Unwraps the ContextWrapper chain through getBaseContext until an Activity is
                // found; if none is found, activity stays null and the bottom and right insets are
                // left as they were.
                Activity activity = null;
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }

                if (activity != null) {
                    Rect bounds = CorrectionSource.currentWindowBounds(activity);
                    // True when the view's bottom edge meets the window bottom, for example window
                    // height 2000, view height 1800 at y 200.
                    boolean isAtBottom = bounds.height() - navigationView.getHeight() == location[1];
                    // A navigation bar colour with alpha 0 turns off the bottom inset foreground
                    // regardless of position.
                    boolean hasNavigationBarColor = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    // Prepare bottom inset.
                    navigationView.setDrawBottomInsetForeground(isAtBottom & hasNavigationBarColor & navigationView.K);
                    // Prepare right inset.
                    boolean isOnRight = bounds.width() == location[0]
                            || bounds.width() - navigationView.getWidth() == location[0];
                    // The right edge counts when x equals the window width (wholly off-screen
                    // right) or x plus width equals it, for example window 1080, view 300 at x
                    // 780.
                    navigationView.setDrawRightInsetForeground(isOnRight && (isRtl ? navigationView.L : navigationView.M));
                }
                break;
            }

            // Cascaded menu: while showing and the first window is not modal, every open window is
            // shown again so each one follows its anchor after layout; if the anchor is gone or
            // hidden, the whole popup closes.
            case 1: {
                NestedMenuPopup popup = (NestedMenuPopup) target;
                ArrayList list = popup.showingMenus;
                // The size check guards get(0); when the first window is modal, layout changes
                // leave the popup alone.
                if (popup.isShowing() && list.size() > 0 && !((NestedMenuEntry) list.get(0)).window.modal) {
                    View anchor = popup.shownAnchorView;
                    if (anchor != null && anchor.isShown()) {
                        for (NestedMenuEntry entry : (ArrayList<NestedMenuEntry>) list) {
                            entry.window.show();
                        }
                    } else {
                        popup.dismiss();
                    }
                }
                break;
            }

            // Single-window version of case 1: re-show while the anchor is visible, dismiss
            // otherwise, and do nothing for a modal popup.
            case 2: {
                StoreFragment popup = (StoreFragment) target;
                MenuPopup menuPopup = popup.popup;
                if (popup.isShowing() && !menuPopup.modal) {
                    View anchor = popup.shownAnchorView;
                    if (anchor != null && anchor.isShown())
                        menuPopup.show();
                    else
                        popup.dismiss();
                }
                break;
            }

            case 3: {
                ActivityChooserView chooserView = (ActivityChooserView) target;
                // Only acts while the chooser popup is open, so a closed popup is never reopened
                // by layout.
                if (chooserView.isShowingPopup()) {
                    // When hidden, the list popup is dismissed. When shown, show() is called on the
                    // popup, and the observer is notified only if owner, model and observer are
                    // all non-null.
                    if (!chooserView.isShown())
                        chooserView.getListPopupWindow().dismiss();
                    else {
                        chooserView.getListPopupWindow().show();
                        ChooserOwner owner = chooserView.C;
                        if (owner != null) {
                            androidx.appcompat.widget.b_2 model = owner.model;
                            if (model != null) {
                                ChunkIndex observer = model.e;
                                if (observer != null)
                                    observer.notifyChanged(model.c);
                            }
                        }
                    }
                }
                break;
            }

            case 4: {
                // Handle the first layout only, then stop listening.
                AppCompatSpinner spinner = (AppCompatSpinner) target;
                if (!spinner.getInternalPopup().a()) {
                    spinner.f.m(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                // Removing the listener stops this case from running on later passes; if the
                // observer is null, the listener stays registered.
                ViewTreeObserver observer = spinner.getViewTreeObserver();
                if (observer != null)
                    observer.removeOnGlobalLayoutListener(this);
                break;
            }

            case 5: {
                // Keep the popup only while its anchor is attached and visible.
                FormSubmitCommand popup = (FormSubmitCommand) target;
                View anchor = popup.anchorView;
                // getGlobalVisibleRect fills popup.visibleRect and returns false when no part of
                // the anchor is visible on screen; measureContent runs before show so show uses
                // the current content size.
                if (anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(popup.visibleRect)) {
                    popup.measureContent();
                    popup.show();
                } else {
                    popup.dismiss();
                }
                break;
            }

            // Any kind outside 0 to 5 lands here.
            default: {
                DrawerSidePanel sidePanel = ((DrawerSidePanel) target);
                // Unregisters first, so this setup runs only once for the panel.
                sidePanel.panel.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                // The drawer layout is measured with exact zero-by-zero specs before
                // applyBottomMargin runs.
                sidePanel.drawerLayout.measure(View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
                sidePanel.applyBottomMargin();
                break;
            }
        }
    }
}
