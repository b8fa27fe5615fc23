package services

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Starts the app's own services, under the name MaintenanceTask calls. */
object ServiceHelper {

    /** Starts the (background) service that [intent] names ([Context.startService]). */
    @JvmStatic
    fun startService(context: Context, intent: Intent): ComponentName? = context.startService(intent)
}
