package activities

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Tracks the activities of the process: how many are started and which one was resumed last.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    @Volatile
    private var registered = false

    @Volatile
    var startedCount: Int = 0
        private set

    private var resumed: WeakReference<Activity>? = null

    /** The activity resumed last, while it is not paused. */
    val resumedActivity: Activity? get() = resumed?.get()

    /** Whether any activity of the app is started (the app is in the foreground). */
    val isForeground: Boolean get() = startedCount > 0

    /** Registers the tracker with [app]; later calls do nothing. */
    @Synchronized
    fun register(app: Application) {
        if (registered) return
        registered = true
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) { startedCount++ }
    override fun onActivityResumed(activity: Activity) { resumed = WeakReference(activity) }
    override fun onActivityPaused(activity: Activity) { if (resumed?.get() === activity) resumed = null }
    override fun onActivityStopped(activity: Activity) { if (startedCount > 0) startedCount-- }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun get(): ActivityTracker = instance

        /** The activity resumed last, while it is not paused ([resumedActivity]). */
        @JvmStatic
        fun currentActivity(): Activity? = instance.resumedActivity
    }
}
