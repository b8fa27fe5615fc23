/*
 * Relays DrawerLayout events to one of several hosts chosen by kind. Kind 1 refreshes a
 * BaseActivity's drawer, kind 2 fans every event out to the listeners registered on a
 * DrawerLayoutEx, kind 3 manages lock mode, panel state and map input for a BaseMainActivity, and
 * the default branch locks or unlocks a StoreActivity's drawer. For kind 3 and the default branch,
 * opening unlocks the drawer and closing locks it closed so it cannot be swiped open. Kind 0
 * reaches the StoreActivity branch on open and close but does nothing for slide and state events.
 */
package app.navigation;

import android.view.KeyEvent;
import android.view.View;

import com.dradenia.android.library.androidCore.ui.views.DrawerLayoutEx;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.features.store.gui.StoreActivity;
import com.google.android.material.navigation.NavigationView;

import app.export2.ExportTaskHelper;
import app.flow.BaseMainActivity;
import app.ui10.BaseActivity;
import app.ui4.ViewUtils;
import app.ui4.ViewUtils2;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;

public final class DrawerListenerAdapter implements DrawerLayout.DrawerListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public DrawerListenerAdapter(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onSlideStart(View drawerView, float slideOffset) {}
    private final void onSlideAnimate(View drawerView, float slideOffset) {}
    private final void onSlideEnd(View drawerView, float slideOffset) {}

    private final void onStateChangedBase(int newState) {}
    private final void onStateSettling(int newState) {}
    private final void onStateIdle(int newState) {}

    @Override
    public final void onDrawerOpened(View drawerView) {
        switch (kind) {
            case 1: { // BaseActivity
                BaseActivity base = (BaseActivity) target;
                base.refreshDrawer();
                break;
            }
            case 2: { // DrawerLayoutEx
                DrawerLayoutEx drawer = (DrawerLayoutEx) target;
                int j = 0;
                // The count is read once before the loop, so listeners added during dispatch are
                // not called for this event.
                int numListeners = drawer.drawerListeners.size();
                while (j < numListeners) {
                    drawer.drawerListeners.get(j).onDrawerOpened(drawerView);
                    j++;
                }
                break;
            }
            case 3: { // BaseMainActivity
                BaseMainActivity mainActivity = (BaseMainActivity) target;
                // Lock mode 0 is DrawerLayout's unlocked mode; it is only applied when the side
                // panel is ready.
                if (mainActivity.isSidePanelReady()) {
                    mainActivity.drawerLayout.setDrawerLockMode(0);
                }
                break;
            }
            // Kind 0 and any kind above 3 land here and cast target to StoreActivity.
            default: { // StoreActivity
                ((StoreActivity) target).drawerLayout.setDrawerLockMode(0);
                break;
            }
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        switch (kind) {

            case 1: { // BaseActivity
                BaseActivity base = (BaseActivity) target;
                base.refreshDrawer();
                // After refreshing, removes the fragments held in the drawer content container
                // once the drawer is shut.
                ViewUtils2.removeFragments2(base, base.drawerContent.getId());
                break;
            }

            case 2: { // DrawerLayoutEx
                DrawerLayoutEx drawer = (DrawerLayoutEx) target;
                int j = 0;
                int size = drawer.drawerListeners.size();
                while (j < size) {
                    drawer.drawerListeners.get(j).onDrawerClosed(drawerView);
                    j++;
                }
                break;
            }

            case 3: { // BaseMainActivity
                BaseMainActivity mainActivity = (BaseMainActivity) target;
                // The steps run in order and any exception is logged, so a failure in one skips
                // the rest but does not escape into DrawerLayout's callback.
                try {
                    mainActivity.panelClassNames.clear();

                    if (mainActivity.isSidePanelReady()) {
                        // Lock mode 1 keeps the drawer closed against swipe gestures.
                        mainActivity.drawerLayout.setDrawerLockMode(1);
                    }

                    mainActivity.getScreenHandler().reset(-1, 1, null);

                    ViewUtils2.removeFragments2(mainActivity, mainActivity.drawerContent.getId());
                    // Views are unbound after their fragments are removed from the same container.
                    ViewUtils.unbindViews2(mainActivity.drawerContent, false);
                } catch (Exception e) {
                    Logger.d(e, "initializeSlidingMenu, onClose()");
                }
                break;
            }

            default: { // StoreActivity
                ((StoreActivity) target).drawerLayout.setDrawerLockMode(1);
                break;
            }
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        switch (kind) {
            // Kinds 0 and 1 ignore state changes.
            case 0: case 1: break;

            case 2: { // DrawerLayoutEx
                DrawerLayoutEx drawer = (DrawerLayoutEx) target;
                int i = 0;
                int size = drawer.drawerListeners.size();
                while (i < size) {
                    drawer.drawerListeners.get(i).onDrawerStateChanged(newState);
                    i++;
                }
                break;
            }

            case 3: { // BaseMainActivity
                // State 0 is DrawerLayout's idle state, so the map screen accepts input only while
                // the drawer is neither being dragged nor settling.
                boolean isIdle = (newState == 0);
                ((BaseMainActivity) target).mapScreen.setEnabled(isIdle);
                break;
            }

            default: {
                return;
            }
        }
    }

    @Override
    public final void onDrawerSlide(@Nullable View drawerView, float slideOffset) {
        switch (kind) {
            // Kinds 0, 1, 3 and any other kind ignore slide events; only kind 2 forwards them.
            case 0: case 1: break;

            case 2: { // DrawerLayoutEx
                DrawerLayoutEx drawer = (DrawerLayoutEx) target;
                int i = 0;
                int size = drawer.drawerListeners.size();
                while (i < size) {
                    drawer.drawerListeners.get(i).onDrawerSlide(drawerView, slideOffset);
                    i++;
                }
                break;
            }

            case 3: { // BaseMainActivity
                return;
            }

            default: {
                break;
            }
        }
    }
}
