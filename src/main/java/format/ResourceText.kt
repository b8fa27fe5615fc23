package format

import app.common.ResourceStrings

/** The text of this string resource id. */
fun Int.asString(): String = ResourceStrings.getString(this)
