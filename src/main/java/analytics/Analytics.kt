package analytics

import android.os.Bundle
import app.support2.MapUtils

/**
 * Events of the app for the analytics service; nothing is sent while the service is not set up.
 */
object Analytics {

    /** Log the event [name] with its parameters. */
    @JvmStatic
    fun logEvent(name: String, params: Bundle?) {
        MapUtils.logAnalyticsEvent(name, params)
    }
}
