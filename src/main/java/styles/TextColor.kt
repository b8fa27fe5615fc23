package styles

/**
 * Colour values for text appended with spans.appendStyledText. A colour of 0 adds no colour span,
 * so text appended with [DEFAULT] keeps the colour of the text around it.
 */
object TextColor {

    /** The surrounding text's own colour (no colour span). */
    const val DEFAULT: Int = 0
}
