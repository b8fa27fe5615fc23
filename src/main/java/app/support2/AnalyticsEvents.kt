package app.support2

import android.os.Bundle
import app.ui4.AnalyticsParams

/**
 * Logs the analytics event [name] for the screen that [params] describes: its name and class,
 * and the start mode and arguments when it has them. [params] is asked only when analytics was
 * set up, so nothing is built for a disabled analytics.
 */
fun logAnalyticsEvent(name: String, params: () -> AnalyticsParams) {
    if (MapUtils.analytics == null) return
    val screen = params()
    val bundle = Bundle()
    screen.fillParams(bundle)
    MapUtils.logAnalyticsEvent(name, bundle)
}
