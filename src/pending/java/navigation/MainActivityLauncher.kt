package navigation

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.dradenia.locus.gis.core.MainActivityGis

/**
 * Opens the main activity from the start screen. The intent that opened the start screen is handed
 * on (action, data, type and extras), so whatever the app was opened with reaches the main screen.
 */
object MainActivityLauncher {

    /**
     * Start the main activity.
     *
     * @param activity activity that starts it (the start screen)
     * @param sourceIntent intent the start screen was opened with, may be null
     * @param delay delay in milliseconds before the main activity is started, 0 starts it at once
     * @param flags intent flags added to the new intent, 0 adds none
     */
    @JvmStatic
    fun start(activity: Activity, sourceIntent: Intent?, delay: Long, flags: Long) {
        val intent = Intent(activity, MainActivityGis::class.java)
        if (sourceIntent != null) {
            // the launcher's own MAIN action is not passed on, the main screen is not a launcher
            if (sourceIntent.action != Intent.ACTION_MAIN) {
                intent.action = sourceIntent.action
            }
            if (sourceIntent.data != null) {
                intent.setDataAndType(sourceIntent.data, sourceIntent.type)
            }
            sourceIntent.extras?.let { intent.putExtras(it) }
        }
        if (flags != 0L) {
            intent.addFlags(flags.toInt())
        }
        if (delay <= 0L) {
            activity.startActivity(intent)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({ activity.startActivity(intent) }, delay)
        }
    }
}
