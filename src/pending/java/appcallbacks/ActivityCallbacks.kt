package appcallbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.common.AppContext
import app.dialog.SidePanelActivity

/**
 * Activity lifecycle callbacks of the application, by [kind]:
 * 1 = keeps AppContext's current activity: set to each resumed SidePanelActivity and cleared when
 * that activity is destroyed. Other kinds do nothing.
 */
class ActivityCallbacks(val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        if (kind == 1 && activity is SidePanelActivity) AppContext.setCurrentActivity2(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (kind == 1 && AppContext.currentActivity === activity) AppContext.setCurrentActivity2(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
