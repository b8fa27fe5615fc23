package intents

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Pending intents of the app's notifications: immutable, updating an earlier one of the same request. */
object PendingIntentUtils {

    private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * A pending intent that starts the activity of [intent]. [defaults] is the compiled form's
     * default-arguments mask.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getActivityPendingIntent(intent: Intent, context: Context, requestCode: Int = 0, defaults: Int = 0): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, FLAGS)

    /**
     * A pending intent that sends [intent] as a broadcast. [defaults] is the compiled form's
     * default-arguments mask.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getBroadcastPendingIntent(intent: Intent, context: Context, requestCode: Int = 0, defaults: Int = 0): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, FLAGS)
}
