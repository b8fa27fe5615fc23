package app.foreground

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Whether the app may start a foreground service now.
 */
object ForegroundPolicy {

    /**
     * From Android 12 (API 31) a foreground service may be started only while the app is in the
     * foreground (an activity of it is started); before, at any time.
     */
    @JvmStatic
    fun mayStartForegroundService(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * False when the user restricted the app's background work (Android 9, API 28, and later).
     */
    @JvmStatic
    fun isForegroundServiceAllowed(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
        return !manager.isBackgroundRestricted
    }
}
