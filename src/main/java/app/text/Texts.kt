package app.text

import app.common.ResourceStrings

/** Texts of the app's string resources (list item titles). */
object Texts {

    /** The string resource [id]; hands on to [ResourceStrings.getString]. */
    fun get(id: Int): String = ResourceStrings.getString(id)
}
