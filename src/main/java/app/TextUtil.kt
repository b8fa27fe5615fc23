package app

import app.common.ResourceStrings

/** Texts of string resources, under the name SearchTypeSelectionViewModel and ActionExportTrack use. */
object TextUtil {

    /** The text of the string resource [id] ([ResourceStrings.getString]). */
    @JvmStatic
    fun getText(id: Int): String = ResourceStrings.getString(id)

    /** The text of the string resource [id] formatted with [args] ([ResourceStrings.getString]). */
    @JvmStatic
    fun getTextFormatted(id: Int, vararg args: Any?): String = ResourceStrings.getString(id, *args)
}
