package app.location2

import app.common.AppContext
import app.location.permission.LocationSource

/*
 * State that app-visibility handling keeps on [GnssManager]: the source stored while the app is hidden and
 * the visibility seen at the last check.
 */

private var storedSource: LocationSource? = null
private var storedVisible: Boolean = false

/** Source that was running when the app was hidden, restored when it becomes visible again. */
var GnssManager.lastSource: LocationSource?
    get() = storedSource
    set(value) {
        storedSource = value
    }

/** App visibility at the last visibility change handled. */
var GnssManager.lastVisible: Boolean
    get() = storedVisible
    set(value) {
        storedVisible = value
    }

/** True while the GNSS source is the current one and is running. */
fun GnssManager.isRunning(): Boolean = isGnssSource && source.isActive

/** Enable the GNSS source, or fall back to the default source without storing the setting. */
fun GnssManager.setEnabled(enabled: Boolean) {
    if (enabled) {
        setSourceGnss()
    } else {
        setDefaultSource(false)
    }
}

/** Start this source with the application context. */
fun LocationSource.start() {
    start(AppContext.app)
}
