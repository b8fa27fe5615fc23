package app.prefs

import android.content.Context

/** The files of the app's SharedPreferences. */
object PrefsFiles {

    /** Deletes the preferences file [name] with all that it holds; true when it is gone. */
    fun delete(context: Context, name: String): Boolean = context.deleteSharedPreferences(name)
}
