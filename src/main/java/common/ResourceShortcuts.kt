package common

import app.common.ResourceStrings

/**
 * Short forms of the resource getters of [ResourceStrings].
 */

/** String resource [id]. */
fun gs(id: Int): String = ResourceStrings.getString(id)

/** String resource [id] formatted with [args]. */
fun gs(id: Int, vararg args: Any?): String = ResourceStrings.getString(id, *args)

/** Integer resource [id]. */
fun gi(id: Int): Int = ResourceStrings.getInteger(id)

/** Dimension resource [id], in whole pixels. */
fun gd(id: Int): Int = ResourceStrings.getDimensionPixelSize(id)

/** Boolean resource [id], or [defaultValue] when it can't be read. */
fun getBool(id: Int, defaultValue: Boolean): Boolean = ResourceStrings.getBoolean(id, defaultValue)
