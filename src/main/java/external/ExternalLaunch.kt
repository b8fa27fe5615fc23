package external

import android.os.SystemClock

/**
 * Notes when the app starts an external picker or camera, so that the pause that follows can be
 * told apart from the user leaving the app.
 */
object ExternalLaunch {

    /** Elapsed-realtime of the last launch, or 0 when none was noted. */
    @Volatile
    @JvmStatic
    var lastLaunchTime: Long = 0L
        private set

    /** Called right before an external activity is started. */
    @JvmStatic
    fun notifyLaunch() {
        lastLaunchTime = SystemClock.elapsedRealtime()
    }
}
