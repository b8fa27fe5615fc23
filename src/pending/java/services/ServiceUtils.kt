package services

import android.app.ActivityManager
import android.content.Context
import app.common.AppContext

/** The app's own services. */
object ServiceUtils {

    /**
     * Number of this app's services that are started and running now (bound-only services, such
     * as a job service the system binds, are not counted).
     */
    @JvmStatic
    fun getActiveServicesCount(): Int {
        val context = AppContext.app
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val running = manager.getRunningServices(Int.MAX_VALUE) ?: return 0
        return running.count { it.started && it.service.packageName == context.packageName }
    }
}
