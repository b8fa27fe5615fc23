/*
 * Controls when overlay panels on the main activity are shown, auto-hidden and re-laid out. Layout
 * refreshes and hides run as two PanelRefreshRunnable tasks on the host's main handler: scheduling
 * cancels any pending copy first, so bursts of calls collapse into one run, and onStop cancels
 * both. Showing panels restarts the hide timer, and both showing and hiding schedule a layout
 * refresh 300 ms later. Showing, hiding and scheduling are ignored unless the host reports resumed
 * or paused.
 */
package app.panel2;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;

import app.animation.VisibilityAnimation;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.flow.BaseMainActivity;
import app.panel.BaseOverlayController;
import app.panel.LockScreenPanel;
import app.panel.VisibilityMode;
import app.parse.ValueParser;
import views.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class PanelVisibilityController implements DefaultLifecycleObserver {

    public final BaseMainActivity host;

    public final BaseMainActivity secondaryHost;

    /**
     * Panels in the order they are folded during a layout refresh; this list is also scanned for
     * the lock screen panel.
     */
    public ArrayList<BaseOverlayController> panels;

    /**
     * Kind 0 task, posted 300 ms after each layout change request.
     */
    public final PanelRefreshRunnable refreshTask;

    /**
     * Kind 1 task, posted after the configured hide timeout.
     */
    public final PanelRefreshRunnable hideTask;

    public PanelVisibilityController(BaseMainActivity host, BaseMainActivity secondaryHost) {
        this.host = host;
        this.secondaryHost = secondaryHost;
        // Registering as observer is what makes onResume restart the hide timer and onStop cancel
        // pending tasks.
        host.getLifecycle().addObserver(this);
        this.panels = new ArrayList<>();
        this.refreshTask = new PanelRefreshRunnable(this, 0);
        this.hideTask = new PanelRefreshRunnable(this, 1);
    }

    @Override
    public final void onStop(LifecycleOwner source) {
        // Removing both tasks keeps them from touching views after the activity stops.
        Handler handler = this.host.mainHandler;
        handler.removeCallbacks(this.hideTask);
        handler.removeCallbacks(this.refreshTask);
    }

    public final BaseOverlayController findFirstPanel() {
        Object first;
        Iterator<BaseOverlayController> it = this.panels.iterator();
        while (true) {
            if (!it.hasNext()) {
                first = null;
                break;
            }
            first = it.next();
            // Exact class match: a subclass of LockScreenPanel is not found; null when none is
            // present.
            if (((BaseOverlayController) first).getClass().equals(LockScreenPanel.class)) {
                break;
            }
        }
        return (BaseOverlayController) first;
    }

    /** The lock screen panel of {@link #findFirstPanel}, under the name the layout refresh uses. */
    public final BaseOverlayController get() {
        return findFirstPanel();
    }


    public final void autoHidePanels(VisibilityAnimation animation) {
        if (this.host.isResumedOrPaused()) {
            int nInt = Prefs.panelHideOrientation.getInt();
            // Preference 0 hides in any orientation, 1 only in landscape, 2 only when the screen
            // is narrower than tall; for 1080 by 1920 with 2 it hides.
            if (nInt == 0 || ((1 == nInt && ScreenMetrics.isLandscape()) || (2 == nInt && ScreenMetrics.screenWidth < ScreenMetrics.screenHeight))) {
                for (BaseOverlayController baseOverlayController : this.panels) {
                    // Only panels in AUTO_HIDE or AUTO_HIDE_V2 mode are hidden; others keep their
                    // state.
                    if (baseOverlayController.getVisibility().getVisibility() == VisibilityMode.AUTO_HIDE || baseOverlayController.getVisibility().getVisibility() == VisibilityMode.AUTO_HIDE_V2) {
                        baseOverlayController.dispatchEventAfterPress(animation);
                    }
                }
                scheduleRefreshPanelLayouts();
                // Once panels are hidden the pending hide is cancelled, so it does not run again.
                this.host.mainHandler.removeCallbacks(this.hideTask);
            }
        }
    }


    public final void scheduleRefreshPanelLayouts() {
        try {
            if (this.host.isResumedOrPaused()) {
                // Cancel then repost debounces: three calls 100 ms apart lead to one refresh 300
                // ms after the last.
                this.host.mainHandler.removeCallbacks(this.refreshTask);
                this.host.mainHandler.postDelayed(this.refreshTask, 300L);
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.panel;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "refreshPanelLayouts()", e);
            }
        }
    }


    public final void schedulePanelHide() {
        try {
            if (this.host.isResumedOrPaused()) {
                PrefString valueOf = new PrefString(Objects.requireNonNull(ResourceStrings.getString(R.string.KEY_S_MAP_PANEL_HIDE_TIMEOUT)),
                        Objects.requireNonNull(ResourceStrings.getString(R.string.DEFAULT_MAP_PANEL_HIDE_TIMEOUT)));
                // Long.MAX_VALUE marks the cached number as not parsed yet; the stored string is
                // then parsed with 0 as the default.
                if (valueOf.cachedLong == Long.MAX_VALUE) {
                    valueOf.cachedLong = ValueParser.toLongOrDefault(valueOf.get2(), 0L);
                }
                long j = valueOf.cachedLong;
                this.host.mainHandler.removeCallbacks(this.hideTask);
                // Timeout is in seconds; a value of 30 posts the hide task 30000 ms later.
                this.host.mainHandler.postDelayed(this.hideTask, j * 1000L);
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.panel;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "recallPanelVisibility()", e);
            }
        }
    }

    public final void showPanels2(int position, VisibilityAnimation animation) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.panel;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null), "showPanels(" + position + ", " + animation + ")");
        }
        if (!this.host.isResumedOrPaused()) {
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(Logger.buildTag(category, null), "show(" + position + ", " + animation + "), screen is not yet ready", null);
            }
            return;
        }
        for (BaseOverlayController baseOverlayController : this.panels) {
            // Position 0 selects every panel; any other value only the panel whose visibility id
            // equals it.
            if (position != 0 && position != baseOverlayController.getVisibility().getId()) {
                continue;
            }
            int ordinal = baseOverlayController.getVisibility().getVisibility().ordinal();
            // Only the first three visibility mode ordinals are shown; panels in later modes are
            // left alone.
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                continue;
            }
            baseOverlayController.dispatchEventAfterRelease(animation);
        }
        // After showing, layouts refresh and the hide timer restarts from zero.
        scheduleRefreshPanelLayouts();
        schedulePanelHide();
    }


    @Override
    public final void onResume(LifecycleOwner source) {
        // Returning to the screen restarts the hide countdown.
        schedulePanelHide();
    }


    public final void showPanelsIfNeeded() {
        boolean z;
        Iterator<BaseOverlayController> it = this.panels.iterator();
        while (true) {
            if (!it.hasNext()) {
                z = false;
                break;
            }
            BaseOverlayController next = it.next();
            VisibilityMode visibility = next.getVisibility().getVisibility();
            // A panel in a mode other than HIDDEN or UNDEFINED with no visible view, or with no
            // views at all, counts as missing.
            if (visibility != VisibilityMode.HIDDEN && visibility != VisibilityMode.UNDEFINED) {
                View[] viewArr = next.getViews();
                int length = viewArr.length;
                int i = 0;
                View visibleView;
                while (true) {
                    if (i >= length) {
                        visibleView = null;
                        break;
                    }
                    View view = viewArr[i];
                    if (ViewUtils.isVisible(view)) {
                        visibleView = view;
                        break;
                    }
                    i++;
                }
                if (visibleView == null) {
                    z = true;
                    break;
                }
            }
        }
        // Any such panel triggers showing all panels; otherwise autoHidePanels runs with its
        // orientation rule.
        if (z) {
            showPanels2(0, VisibilityAnimation.ALPHA);
        } else {
            autoHidePanels(VisibilityAnimation.ALPHA);
        }
    }
}
