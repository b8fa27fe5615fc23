package app.config

import android.database.sqlite.SQLiteOpenHelper

/**
 * Holder of the open helper of the app's configuration database; closing the app closes the
 * helper and forgets it (under this object's lock and the "ConfigDbHelper" lock).
 */
object ConfigDbHelper {

    /** The open helper while the database is open, else null. */
    @JvmField
    var helper: SQLiteOpenHelper? = null
}
