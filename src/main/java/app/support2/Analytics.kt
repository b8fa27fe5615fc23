package app.support2

import android.os.Bundle

/** Analytics events with parameters filled by a block, under the name ActivityLifecycleTracker uses. */
object Analytics {

    /** Logs the event [name] with a new Bundle that [fill] writes its parameters into ([MapUtils.logAnalyticsEventWith]). */
    @JvmStatic
    fun logEvent(name: String, fill: (Bundle) -> Unit) {
        MapUtils.logAnalyticsEventWith(name, fill)
    }
}
