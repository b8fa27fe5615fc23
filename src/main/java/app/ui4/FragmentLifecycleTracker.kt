/*
 * Registered as fragment lifecycle callbacks, this logs a screen_view event for each resumed
 * fragment that is an AnalyticsScreen with parameters. When such a fragment is destroyed, the
 * screen view passes to the last remaining tracked fragment in the same manager, or otherwise to
 * the activity. currentFragment is shared by both callbacks; it keeps a destruction from logging
 * again the fragment already counted as current. Resuming logs without checking it.
 */
package app.ui4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.support2.logAnalyticsEvent

/**
 * Tracks the visible analytics screen and logs a screen view when it changes.
 */
class FragmentLifecycleTracker : FragmentManager.FragmentLifecycleCallbacks() {

    // fragment for which the last screen view was logged
    private var currentFragment: Fragment? = null

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val screen = f as? AnalyticsScreen
        if (screen != null) {
            val params = screen.analyticsParams
            if (params != null) {
                logAnalyticsEvent("screen_view") { params }
            }
            // This is set even when the params are null, so an untracked screen still becomes the
            // current one.
            currentFragment = screen as Fragment
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "onFragmentDestroyed($fm, $f), act: ${f.activity?.lifecycle?.currentState}")
        }
        // Only a destroyed fragment with params hands the screen view on. Any other fragment only
        // clears currentFragment if it was the current one.
        if (f is AnalyticsScreen && f.analyticsParams != null) {
            val activity = f.activity
            // If there is no activity, or it is not visible, nothing is logged.
            if (activity != null && activity.isVisibleToUser()) {
                // last remaining screen becomes the visible one
                val previous = fm.fragments
                    .filterIsInstance<AnalyticsScreen>()
                    .filter { it !== f }
                    .lastOrNull { it.analyticsParams != null }
                // The fragment being destroyed can still be in fm.fragments, so `!==` leaves it
                // out. For example, with A, B and C in the manager and C destroyed, B wins if it
                // has params; if B is already current, nothing is logged.
                if (previous != null) {
                    if (previous != currentFragment) {
                        val params = previous.analyticsParams
                        if (params != null) {
                            logAnalyticsEvent("screen_view") { params }
                        }
                        currentFragment = previous as Fragment
                    }
                    return
                }

                // no other screen, the activity itself is visible again
                if (f.activity?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                    val screen = f.activity as? AnalyticsScreen
                    if (screen != null) {
                        val params = screen.analyticsParams
                        if (params != null) {
                            logAnalyticsEvent("screen_view") { params }
                        }
                    }
                }
                currentFragment = null
                return
            }
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "onFragmentDestroyed(), parent not visible at all: ${f.activity}")
            }
            if (currentFragment == f) {
                currentFragment = null
            }
        } else if (currentFragment == f) {
            currentFragment = null
        }
    }
}
