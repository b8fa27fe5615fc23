package app.util3

import android.content.Context
import android.content.Intent
import app.common.AppContext
import app.common.Registry
import app.db.tracks.DatabaseHandle
import app.db.tracks.DbTracksProvider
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

    /**
     * The tracks database (data/database/tracks.db under the root directory), opened and loaded on
     * first use under the "DbTracksProvider" lock that GeoDataDb closes it under.
     */
    @JvmStatic
    fun getTracksDb(): DbTracksProvider {
        DbTracksProvider.instance?.let { return it }
        synchronized("DbTracksProvider") {
            DbTracksProvider.instance?.let { return it }
            val fullName = File(AppContext.app.getRootDir(), "data/database/tracks.db").absolutePath
            // version 21 is the last upgrade step of the track schema (flags other than 0)
            val db = DbTracksProvider(DatabaseHandle(fullName, 21, 1))
            db.loadData()
            DbTracksProvider.instance = db
            return db
        }
    }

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
