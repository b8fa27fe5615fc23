/*
 * Holds the styled name and optional styled description of one tolerance parameter.
 */
package app.tolerance

import app.ui7.StyledText

data class ExceededToleranceParameter(
	val name: StyledText,
	val description: StyledText?,
)
