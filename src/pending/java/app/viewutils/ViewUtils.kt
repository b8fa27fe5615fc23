package app.viewutils

import app.listitem.ListItemParams

/** Helpers of list screens, under the name CrsPickerFragment calls. */
object ViewUtils {

    /** Whether [text] contains [query], case ignored; [normalize] also drops diacritics and special characters ([app.util10.containsText]). */
    @JvmStatic
    fun containsText(text: String, query: String, normalize: Boolean): Boolean =
        app.util10.containsText(text, query, normalize)

    /** The sub-header row titled [title] ([ListItemParams.createHeader]). */
    @JvmStatic
    fun headerItem(title: String): ListItemParams = ListItemParams.createHeader(title)
}
