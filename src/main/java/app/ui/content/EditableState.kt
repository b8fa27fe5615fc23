package app.ui.content

import androidx.compose.runtime.MutableState

/**
 * A value that a form field shows and edits: reading [state] gives the current value, writing it
 * hands the new value on to whatever holds it.
 */
class EditableState(@JvmField val state: MutableState<Any?>)
