package app.format

import badge.util.CommonUtils

/** Index messages ("at index 12") for the null checks of AppUtils. */
object IndexFormat {

    /** Appends [prefix] and then [index] to [builder] and returns its text; hands on to CommonUtils.appendIntAndString. */
    @JvmStatic
    fun appendIndex(index: Int, prefix: String, builder: StringBuilder): String =
        CommonUtils.appendIntAndString(index, prefix, builder)
}
