package app.tolerance

import app.ui7.LabelSpec

/**
 * One exceeded tolerance entry: a styled name, plus an optional styled description.
 */
data class ExceededToleranceParameter(
	val name: LabelSpec,
	val description: LabelSpec?,
)
