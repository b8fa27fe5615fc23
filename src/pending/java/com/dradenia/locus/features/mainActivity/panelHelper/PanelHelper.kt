package com.dradenia.locus.features.mainActivity.panelHelper

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenia.locus.core.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.features.mainActivity.components.MacScreenLock
import common.AppSettings
import common.BaseActivity
import common.LogLevel
import common.LogPrinter
import common.LogTags
import common.Logger
import common.LongPreference
import common.MainScreen
import common.MapRotation
import common.PanelAnimation
import common.PanelSettings
import common.PanelVisibility
import common.PanelsLayout
import common.PanelsSource
import common.ResUtils

/**
 * Helper class for main screen panels. This class directly serves for panel visibility and
 * position management. All functions related to panel behaviour should be linked to this class.
 */
class PanelHelper(
        private val activity: MainScreen,
        val panels: PanelsSource
) : DefaultLifecycleObserver {

    // list of currently active panels
    var macs: List<MacBase> = ArrayList()

    /**
     * Registering in init means onResume and onPause are delivered for as long as the activity's
     * lifecycle lives, with no separate registration call.
     */
    init {
        // register to lifecycle
        activity.lifecycle.addObserver(this)
    }

    fun refreshMacs() {
        // load list of active panels
        val macsActiveAsArray: ArrayList<MacBase> = ArrayList()
        // A fresh list is filled and then swapped in whole, so other loops over macs never see a
        // half-filled list.
        panels.fillPanels(macsActiveAsArray)
        macs = macsActiveAsArray

        // prepare panels
        for (mac in macs) {
            // Every panel is set up before any panel is shown or hidden.
            mac.setup();
        }
        for (mac in macs) {
            // Panels with id -1 keep whatever visibility they already had.
            if (mac.config().id() != -1) {
                // HIDDEN is checked first, so a HIDDEN panel stays hidden even when
                // alwaysShowPanels is on.
                if (mac.config().visibility() == PanelVisibility.HIDDEN) {
                    mac.hide()
                } else if (PanelSettings.alwaysShowPanels().value() || mac.config().visibility() === PanelVisibility.VISIBLE) {
                    mac.show()
                } else {
                    mac.hide()
                }
            }
        }
    }

    /**
     * Find specific [MacBase] in the list of current panels. If the panel is not found,
     * <code>null</code> is returned.
     */
    fun <T : MacBase> findMac(className: Class<T>): T? {
        // search for panel in the list
        for (p in macs) {
            // This is an exact runtime class match, so subclasses of className are not found; the
            // first match wins.
            if (p.javaClass == className) {
                return p as? T
            }
        }
        return null
    }

    /**
     * When resuming, recall panels visibility.
     */
    override fun onResume(owner: LifecycleOwner) {
        recallPanelVisibility()
    }

    /**
     * When pausing, clean timeout handler.
     */
    override fun onPause(owner: LifecycleOwner) {
        // This cancels the pending auto-hide so it does not fire while paused.
        clearCallPanelVisibility()
    }

    /**
     * Save panels state.
     */
    fun saveState(outState: Bundle) {
        // save state of panels
        for (p in macs) {
            p.onSaveState(outState)
        }
    }

    /**
     * Restore panels state.
     */
    fun restoreState(savedInstanceState: Bundle) {
        // restore panels
        for (p in macs) {
            p.onRestoreState(savedInstanceState)
        }
    }

    /**
     * Look if some of panels want to show its options in the menu.
     *
     * @param menu *command* menu instance
     * @return `true` if at least one panel wants to show its menu
     */
    fun createOptionsMenu(menu: Menu): Boolean {
        var result = false

        // iterate through all panels
        for (p in macs) {
            // The loop does not stop at the first true, so every panel gets the chance to add its
            // items.
            if (p.onCreateMenu(menu)) {
                result = true
            }
        }

        // return status
        return result
    }

    /**
     * Let panels handle selected menu item.
     *
     * @return `true` if item is handled,
     * `false` otherwise
     */
    fun handleMenuItem(item: MenuItem): Boolean {
        // iterate through panels and verify them
        for (p in macs) {
            // The first panel that handles the item wins, so list order decides priority.
            if (p.onMenuItemSelected(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Refresh panels layout.
     */
    private fun refreshPanelLayouts() {
        // initial check
        if (!activity.isReady()) {
            val logger = Logger.current()
            // The level is checked first, so the message string is only built when it would be
            // printed.
            if (logger.minLevel().priority() <= LogLevel.DEBUG.priority()) {
                LogPrinter.debug(null,  LogTags.tag(logger, null),  "refreshPanelLayouts, activity not yet ready")
            }
            return
        }

        // refresh panels
        for (mac in macs) {
            mac.refresh();
        }
        // The activity must also be a BaseActivity, or this cast throws ClassCastException.
        val af = PanelsLayout(activity as BaseActivity, macs)
        val afRes = af.area(PanelsLayout.Position.LC_LB)

        // update layout items
        for (pair in activity.layoutItems) {
            pair.update()
        }

        // update overlay offset
        activity.overlayView.setOffset(af.offset() - afRes.size)
        activity.overlayView.refresh()

        // hide overlay if required by screen lock panel
        val mslMac = activity.panelHelper.findMac(MacScreenLock::class.java)
        // While the screen lock panel is locked, the overlay gets HIDE_FLAG; otherwise mode 0
        // clears it.
        if (mslMac != null && mslMac.isLocked()) {
            activity.overlayView.setVisibilityMode(HIDE_FLAG)
        } else {
            activity.overlayView.setVisibilityMode(0)
        }

        // update layout elements margins
        activity.updateMargins(af)

        // update map content
        activity.mapContent.setPanelsLayout(af)
        activity.mapContent.mapView().redraw()
    }

    /**
     * Update layouts for panels delayed.
     */
    fun refreshPanels() {
        try {
            // initial check
            if (!activity.isReady()) {
                return
            }
            // Remove-then-post debounces layout refreshes: several calls within 300 ms collapse
            // into one refresh 300 ms after the last call.
            activity.getHandler().removeCallbacks(showRunnable)
            activity.getHandler().postDelayed(showRunnable, 300)
        } catch (e: Exception) {
            val logger = Logger.current()
            if (logger.minLevel().priority() <= LogLevel.WARN.priority()) {
                LogPrinter.warn(e, LogTags.tag(logger, null), "refreshPanelLayouts()")
            }
        }
    }

    /**
     * Runnable to refresh panels layout.
     */
    private val showRunnable = Runnable { refreshPanelLayouts() }

    /**
     * Show given panel(s) in UI.
     *
     * @param macId     MAC ID to specify exact panel, or <code>0</code> to work with all
     * known panels
     * @param animation animation mode for panel
     */
    fun showPanels(macId: Int = 0, animation: PanelAnimation.Type? = PanelAnimation.Type.ALPHA) {

        // DEBUG
        val logger = Logger.current()
        if (logger.minLevel().priority() <= LogLevel.DEBUG.priority()) {
            LogPrinter.debug(null,  LogTags.tag(logger, null),  "showPanels($macId, $animation)")
        }

        // initial check
        if (!activity.isReady()) {
            val warnLogger = Logger.current()
            if (warnLogger.minLevel().priority() <= LogLevel.WARN.priority()) {
                LogPrinter.warn(null,  LogTags.tag(warnLogger, null),  "show($macId, $animation)" +
                        ", screen is not yet ready")
            }
            return
        }

        // set proper visibility
        for (p in macs) {
            // A macId of 0 matches every panel; any other value matches only the panel with that
            // id.
            if (macId != 0 && macId != p.config().id()) {
                continue
            }
            val state = p.config().visibility()


            // act for each different state differently
            when (state) {
                // HIDDEN panels are left untouched by this call.
                PanelVisibility.VISIBLE, PanelVisibility.AUTO_HIDE, PanelVisibility.AUTO_HIDE_V2 -> p.show(animation)
                else -> Unit
            }
        }

        // refresh panels
        refreshPanels()
        // Showing panels restarts the auto-hide countdown.
        recallPanelVisibility()
    }

    /**
     * Hide auto-hiding panels, depending on the current map rotation mode.
     */
    private fun adjustPanels(animation: PanelAnimation.Type = PanelAnimation.Type.ALPHA) {
        // initial check
        if (!activity.isReady()) {
            return
        }
        val mapRotModeSteady = AppSettings.instance.map().rotationMode()
        // Auto-hide proceeds only for rotation mode 0, mode 1 with rotation active, or mode 2 with
        // heading active; in every other case the method returns and no panel is hidden.
        if (mapRotModeSteady == 0 || 1 == mapRotModeSteady && MapRotation.isRotationActive() || 2 == mapRotModeSteady && MapRotation.isHeadingActive()) {
        } else {
            return
        }

        for (p in macs) {
            val state = p.config().visibility()
            if (state !== PanelVisibility.AUTO_HIDE && state !== PanelVisibility.AUTO_HIDE_V2) {
                continue
            }
            // Only AUTO_HIDE and AUTO_HIDE_V2 panels are hidden here; VISIBLE panels stay on
            // screen.
            p.hide(animation)
        }

        // refresh panels layout
        refreshPanels()
        // The panels were just hidden, so any pending hide timer is dropped.
        clearCallPanelVisibility()
    }

    /**
     * Set panel(s) with given ID, or all panels for <code>0</code>, back to the visibility
     * of their state.
     */
    fun hidePanels(macId: Int) {
        // set proper visibility
        for (p in macs) {
            if (macId != 0 && macId != p.config().id()) {
                continue
            }
            val state = p.config().visibility()

            // act for each different state differently
            when (state) {
                PanelVisibility.VISIBLE, PanelVisibility.AUTO_HIDE, PanelVisibility.AUTO_HIDE_V2 -> p.show(PanelAnimation.Type.ALPHA)
                PanelVisibility.HIDDEN -> p.hide(PanelAnimation.Type.ALPHA)
                else -> Unit
            }
            // Each matched panel is refreshed right away, separate from the delayed layout
            // refresh.
            p.refresh()
        }
    }

    /**
     * Toggle panels between hidden and shown state.
     */
    fun togglePanels() {
        // calculate panels visibility
        if (allPanelsHidden()) {
            showPanels(0, PanelAnimation.Type.ALPHA)
        } else {
            adjustPanels(PanelAnimation.Type.ALPHA)
        }
    }

    /**
     * Find if all panels are hidden from user sight.
     *
     * @return <code>true</code> if all panels are hidden
     */
    private fun allPanelsHidden(): Boolean {
        for (p in macs) {
            val state = p.config().visibility()
            // Panels in HIDDEN or any other state are ignored, so an empty list or a list of only
            // HIDDEN panels counts as all hidden.
            if (state !== PanelVisibility.VISIBLE && state !== PanelVisibility.AUTO_HIDE && state !== PanelVisibility.AUTO_HIDE_V2) {
                continue
            }
            val animState = p.isAnimating()
            // A panel that is still animating counts as hidden even if it reports visible.
            if (!animState && p.isVisible()) {
                return false
            }
        }
        return true
    }

    /**
     * Use this method to recall panel visibility to control when all panels should be really
     * hidden.
     */
    private fun recallPanelVisibility() {
        try {
            // initial check
            if (!activity.isReady()) {
                return
            }

            // schedule hiding of panels after timeout
            val hideDelayTxt = ResUtils.getString(R.string.KEY_S_MAP_PANEL_HIDE_TIMEOUT)
            val hideDelayLong = ResUtils.getString(R.string.DEFAULT_MAP_PANEL_HIDE_TIMEOUT)
            // The preference holds seconds, so it is scaled to milliseconds; for example, a value
            // of 5 posts the hide 5000 ms later.
            val hideDelay = LongPreference(hideDelayTxt, hideDelayLong).value()
            // Removing before posting restarts the countdown, so each call pushes the auto-hide
            // back by the full timeout instead of queueing several hides.
            activity.getHandler().removeCallbacks(hideRunnable)
            activity.getHandler().postDelayed(hideRunnable, hideDelay * 1000L)
        } catch (e: Exception) {
            val logger = Logger.current()
            if (logger.minLevel().priority() <= LogLevel.WARN.priority()) {
                LogPrinter.warn(e, LogTags.tag(logger, null), "recallPanelVisibility()")
            }
        }
    }

    private fun clearCallPanelVisibility() {
        try {
            // initial check
            if (!activity.isReady()) {
                return
            }

            // cancel hiding of panels
            activity.getHandler().removeCallbacks(hideRunnable)
        } catch (e: Exception) {
            val logger = Logger.current()
            if (logger.minLevel().priority() <= LogLevel.WARN.priority()) {
                LogPrinter.warn(e, LogTags.tag(logger, null), "clearCallPanelVisibility()")
            }
        }
    }

    /**
     * Runnable to hide auto-hiding panels in background.
     */
    private val hideRunnable = Runnable { adjustPanels() }

    /**
     * Show panel with given ID.
     *
     * @param macId ID of MAC
     */
    fun showPanelsById(macId: Int) {
        if (macId != -1) {
            // A null animation is passed through to show() for this panel.
            showPanels(macId, null)
        }
    }

    /**
     * Show panel with given ID.
     *
     * @param macId ID of MAC
     */
    fun hidePanelsById(macId: Int) {
        if (macId != -1) {
            hidePanels(macId)
        }
    }

    companion object {

        /**
         * Static flag for hiding.
         */
        const val HIDE_FLAG = 0x08
    }
}
