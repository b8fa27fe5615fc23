package text

import app.common.ResourceStrings

/** Texts of the app's string resources, plain or with format arguments filled in. */
object Res {

    @JvmStatic
    fun str(id: Int): String = ResourceStrings.getString(id)

    @JvmStatic
    fun format(id: Int, vararg args: Any?): String = ResourceStrings.getString(id, *args)
}
