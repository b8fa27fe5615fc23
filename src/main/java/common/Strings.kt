package common

import android.content.res.Resources
import androidx.annotation.StringRes
import app.common.ResourceStrings

/**
 * Texts of string resources, handing on to [ResourceStrings].
 */
object Strings {

    /** Text of string resource [id]. */
    @JvmStatic
    fun getString(@StringRes id: Int): String = ResourceStrings.getString(id)

    /** Text of string resource [id], or null when the resources hold no string under [id]. */
    @JvmStatic
    fun findString(@StringRes id: Int): String? =
        try {
            ResourceStrings.getString(id)
        } catch (e: Resources.NotFoundException) {
            null
        }
}
