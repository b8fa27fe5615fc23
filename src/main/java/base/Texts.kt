package base

import app.common.ResourceStrings

/**
 * String resources for Kotlin callers; hands on to [ResourceStrings].
 */
object Texts {

    fun getString(id: Int): String = ResourceStrings.getString(id)
}
