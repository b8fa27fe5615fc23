package strings

import androidx.annotation.StringRes
import app.common.ResourceStrings

/** Text of the string resource [id]. */
fun loadString(@StringRes id: Int): String = ResourceStrings.getString(id)

/** Text of the string resource [id] with [args] filled into its placeholders. */
fun formatString(@StringRes id: Int, vararg args: Any?): String = ResourceStrings.getString(id, *args)
