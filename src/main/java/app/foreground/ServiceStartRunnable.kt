package app.foreground

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.event.ServiceStartedEvent
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import org.greenrobot.eventbus.EventBus

/**
 * Starts a service with the intent when run: as a foreground service when [foreground] is set,
 * otherwise as a plain service. A started service is announced as [ServiceStartedEvent] with
 * [name] (service name and the reason of the start); a start that the system refuses is logged
 * under it, and the caller learns nothing more, as with [quiet] starts.
 *
 * @property quiet the start comes from outside the app's screens (a widget), where nobody waits for it
 */
class ServiceStartRunnable(
    private val context: Context,
    private val intent: Intent,
    private val foreground: Boolean,
    private val quiet: Boolean,
    private val name: Pair<String, String>
) : () -> Unit {

    override fun invoke() {
        try {
            if (foreground) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
            EventBus.getDefault().post(ServiceStartedEvent(name.first, name.second))
        } catch (e: Exception) {
            // IllegalStateException (background start not allowed) or SecurityException
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.buildTag(category, null),
                    "start ${name.first} (${name.second}), foreground: $foreground, quiet: $quiet",
                    e
                )
            }
        }
    }
}
