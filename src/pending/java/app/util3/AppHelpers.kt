package app.util3

import android.content.Context
import android.content.Intent
import app.common.Registry
import app.intent2.IntentHelper
import java.io.File

/**
 * Helpers of the app shared by the screens.
 */
object AppHelpers {

    /**
     * Opening of links and files in other applications.
     */
    @JvmField
    val intents = Intents()

    class Intents {

        /**
         * Open the URL; the [browserPrefs] packages are tried first.
         */
        @JvmOverloads
        fun openUrl(context: Context, url: String, browserPrefs: Array<String>? = null) {
            Registry.dispatcher.openUri(context, url, browserPrefs)
        }

        /**
         * Open the file in an application that handles its type; with [showChooser] the user picks
         * the application.
         */
        fun openFile(context: Context, file: File, showChooser: Boolean) {
            IntentHelper.openFile(context, file, showChooser)
        }

        /**
         * Some activity can handle the intent.
         */
        fun canHandle(context: Context, intent: Intent): Boolean {
            return IntentHelper.canResolveIntent(context, intent)
        }
    }
}
