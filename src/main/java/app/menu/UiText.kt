package app.menu

import androidx.annotation.StringRes
import app.ui7.LabelSpec

/** The text of string resource [id] formatted with [args]. */
fun UiText(@StringRes id: Int, args: Array<LabelSpec>): LabelSpec = LabelSpec(id, *args)
