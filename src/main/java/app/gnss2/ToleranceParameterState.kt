package app.gnss2

import app.ui7.StyledText

/**
 * State of a single tolerance parameter shown by [ToleranceFragment].
 *
 * @property isExceeded whether the value is exceeded
 */
data class ToleranceParameterState(
    @JvmField
    val name: StyledText,
    val description: StyledText?,
    val isExceeded: Boolean,
)
