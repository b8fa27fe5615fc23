package app.text

import app.common.ResourceStrings

/** Texts of the app's string resources (e.g. the dialog button labels). */
object Logger2 {

    /** The string resource [id] in the app's language; hands on to [ResourceStrings.getString]. */
    fun getString(id: Int): String = ResourceStrings.getString(id)
}
