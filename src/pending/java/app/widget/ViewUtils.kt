package app.widget

import app.listitem.ListItemParams

/** Helpers of list screens. */
object ViewUtils {

    /** A sub-header row of a list, titled [title] (a string resource id or the text itself). */
    @JvmStatic
    fun createHeader(title: Any): ListItemParams = ListItemParams.createHeader(title)
}
