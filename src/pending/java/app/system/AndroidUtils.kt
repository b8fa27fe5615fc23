package app.system

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.common.AppContext

/** Android system helpers that work on the application context. */
object AndroidUtils {

    /**
     * Registers [receiver] on the application context for the one [action] and returns the
     * current sticky intent of that action, if any. Only the system and the app can send to it.
     */
    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, action: String): Intent? =
        ContextCompat.registerReceiver(
            AppContext.get(), receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED
        )
}
