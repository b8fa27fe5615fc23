package core

import app.common.ResourceStrings

/**
 * The application's resource values, read through [ResourceStrings].
 */
object AppResources {

    /** Boolean resource [id], or [defaultValue] when it is not defined. */
    @JvmStatic
    fun getBool(id: Int, defaultValue: Boolean): Boolean = ResourceStrings.getBoolean(id, defaultValue)

    /** String resource [id]. */
    @JvmStatic
    fun getString(id: Int): String = ResourceStrings.getString(id)

    /** Integer resource [id]. */
    @JvmStatic
    fun getInt(id: Int): Int = ResourceStrings.getInteger(id)
}
