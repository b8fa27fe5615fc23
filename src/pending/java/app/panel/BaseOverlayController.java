/*
 * Base for panel controllers bound to the host activity's lifecycle, which subscribe to the
 * default EventBus while started and expose onStarted and onDestroyed hooks. Subclasses supply
 * their views, refresh and inset handling. The press and release dispatchers send a code to every
 * view and ask the host to relayout panels when any view reports a change. Visibility reports the
 * UNDEFINED option unless getVisibility is overridden.
 */
package app.panel;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.animation.VisibilityAnimation;
import app.event.Event;
import app.flow.BaseMainActivity;
import org.locationtech.jts.geom.Geometry;
import app.views.ViewUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle observer. onStart registers on the EventBus before onStarted; onStop unregisters before
 * onDestroyed.
 */
public abstract class BaseOverlayController implements androidx.lifecycle.DefaultLifecycleObserver {
    // region Internal fields

    /**
     * Host activity
     */
    public final BaseMainActivity host;

    /**
     * Unified values of visibility.
     */
    public final VisibilityOption visibility;

    // endregion

    public BaseOverlayController(BaseMainActivity host) {
        this.host = host;
        // Final and set only here, so getVisibility reports id -1 and VisibilityMode.UNDEFINED
        // unless a subclass overrides it.
        this.visibility = VisibilityOptions.UNDEFINED;
    }

    // region Lifecycle

    @Override
    public final void onStop(LifecycleOwner owner) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        onDestroyed();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // EventBus rejects register for a class without a @Subscribe method, which onEvent
        // provides; registering first means events posted from onStarted already reach this
        // controller.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        onStarted();
    }

    public void onDestroyed() {
    }

    public void onStarted() {
    }

    // endregion

    // region Refresh

    public abstract void refresh();

    // endregion Refresh

    // region Touch events

    public final void dispatchEventAfterPress(VisibilityAnimation animation) {
        // An empty array becomes null, so nothing is dispatched and no refresh is scheduled.
        View[] views1 = getViews();
        View[] views = views1.length == 0 ? null : views1;
        if (views != null) {
            boolean success = false;
            // Every view is unpressed and dispatched even after one succeeds; the layout refresh
            // is scheduled at most once per call.
            for (View view : views) {
                view.setPressed(false);
                if (ViewUtils.dispatchEvent(view, 8, animation)) {
                    success = true;
                }
            }
            if (success) {
                host.componentManager.scheduleRefreshPanelLayouts();
            }
        }
    }

    /**
     * Same steps as dispatchEventAfterPress but with code 0, and left open to overriding.
     */
    public void dispatchEventAfterRelease(VisibilityAnimation animation) {
        View[] requestDismiss = getViews();
        View[] views = requestDismiss.length == 0 ? null : requestDismiss;
        if (views != null) {
            boolean success = false;
            for (View view : views) {
                view.setPressed(false);
                if (ViewUtils.dispatchEvent(view, 0, animation)) {
                    success = true;
                }
            }
            if (success) {
                host.componentManager.scheduleRefreshPanelLayouts();
            }
        }
    }

    // endregion

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(Event event) {
        throw null;
    }

    // endregion

    public abstract Geometry applyWindowInsets(Geometry insets);

    /**
     * Called anew on each dispatch; its length is read directly, so it must not return null.
     */
    public abstract View[] getViews();

    /**
     * Both menu hooks report false by default; subclasses that add items or handle selections
     * override them.
     */
    public boolean onCreateMenu(Menu menu) {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onRestoreState(Bundle bundle) {
    }

    public void onSaveState(Bundle bundle) {
    }

    /**
     * Returns the UNDEFINED option set in the constructor; subclasses can override this to report
     * another provider.
     */
    public VisibilityProvider getVisibility() {
        return visibility;
    }

}
