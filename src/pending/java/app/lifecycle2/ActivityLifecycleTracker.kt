package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.intent.AppUtils as InitUtils
import app.support2.Analytics
import app.dialog.SidePanelActivity
import app.ui4.FragmentLifecycleTracker
import app.ui4.TrackingScreenProvider
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.common.AppContext
import org.greenrobot.eventbus.EventBus
import app.event.OnActivityLifecycleEvent

/**
 * Behaviour depends on type. With 0, every callback is re-sent as an OnActivityLifecycleEvent and
 * AppContext.currentActivity follows SidePanelActivity instances. With any other value, only
 * fragment tracking on create and a screen_view on resume happen.
 */
class ActivityLifecycleTracker(@JvmField val type: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        when (type) {
            0 -> {
                // Emit event, this is the app equivalent of Lifecycle.Event.ON_CREATE
                reportLifecycleEvent(
                    activity,
                    Lifecycle.Event.ON_CREATE
                )

                // Manage app initialization
                InitUtils.checkInitialization(activity)

                // Remember activity as the current one
                if (activity is SidePanelActivity) {
                    // Also set on start and resume, so returning to an existing activity makes it
                    // current without recreating it.
                    AppContext.currentActivity = activity
                }
            }
            else -> {
                // Track fragments of the activity
                if (activity is FragmentHost) {
                    val tracker = FragmentLifecycleTracker()
                    // Not recursive: only fragments added directly to this manager are reported,
                    // not their child fragments.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(tracker, false)
                    // Each activity instance gets its own tracker. Unregistering on ON_DESTROY
                    // stops the manager from holding it after the activity dies, and a recreated
                    // activity registers a new one.
                    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(tracker)
                        }
                    })
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (type) {
            0 -> {
                // Emit event, this is the app equivalent of Lifecycle.Event.ON_START
                reportLifecycleEvent(
                    activity,
                    Lifecycle.Event.ON_START
                )

                // Remember activity as the current one
                if (activity is SidePanelActivity) {
                    AppContext.currentActivity = activity
                }
            }
            else -> {
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (type) {
            0 -> {
                // Emit event, this is the app equivalent of Lifecycle.Event.ON_RESUME
                reportLifecycleEvent(
                    activity,
                    Lifecycle.Event.ON_RESUME
                )

                // Remember activity as the current one
                if (activity is SidePanelActivity) {
                    AppContext.currentActivity = activity
                }
            }
            else -> {
                // a fragment with its own screen takes precedence over the activity
                val fragments = (activity as? FragmentHost)?.supportFragmentManager?.fragments
                // Any added fragment that supplies a screen suppresses the activity's screen_view,
                // so one resume never logs both.
                if (fragments != null && fragments.any {
                        it is TrackingScreenProvider && it.trackingScreen != null
                    }) {
                    return
                }

                // report screen of the activity
                val screen = (activity as? TrackingScreenProvider)?.trackingScreen ?: return
                Analytics.logEvent("screen_view") { params -> screen.fillParams(params) }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (type) {
            0 -> {
                // Emit event, this is the app equivalent of Lifecycle.Event.ON_PAUSE
                reportLifecycleEvent(
                    activity,
                    Lifecycle.Event.ON_PAUSE
                )
            }
            else -> {
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (type) {
            0 -> {
                // Emit event, this is the app equivalent of Lifecycle.Event.ON_STOP
                reportLifecycleEvent(
                    activity,
                    Lifecycle.Event.ON_STOP
                )
            }
            else -> {
            }
        }
    }

    /**
     * Nothing is saved for either type.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        when (type) {
            0 -> {
                // Emit event, this is the app equivalent of Lifecycle.Event.ON_DESTROY
                reportLifecycleEvent(
                    activity,
                    Lifecycle.Event.ON_DESTROY
                )

                // Clear current activity
                if (AppContext.currentActivity == activity) {
                    AppContext.currentActivity = null
                }
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * Inform all receivers about new life cycle event.
         *
         * @param activity current active activity.
         * @param event    new activity life cycle event.
         */
        @JvmStatic
        fun reportLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // main event
            EventBus.getDefault().post(
                OnActivityLifecycleEvent(
                    activity, event
                )
            )
        }
    }
}
