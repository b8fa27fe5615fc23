package app.gnss2

import app.ui7.StyledText
import app.ui7.LabelSpec

/**
 * State of a single tolerance parameter shown by [ToleranceFragment].
 *
 * @property isExceeded whether the value is exceeded
 */
data class ToleranceParameterState(
    @JvmField
    val name: LabelSpec,
    val description: LabelSpec?,
    val isExceeded: Boolean,
)
