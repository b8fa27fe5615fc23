package app.styles

/**
 * Pattern of the symbols drawn along a line. The order is the one the style editor lists them in,
 * and painting picks the pattern by ordinal: dots, three dash lengths, three dash-dot patterns,
 * three arrow shapes and two crosses.
 */
enum class ArrowStyle {
    DOTTED,
    DASHED_1,
    DASHED_2,
    DASHED_3,
    SPECIAL_1,
    SPECIAL_2,
    SPECIAL_3,
    ARROW_1,
    ARROW_2,
    ARROW_3,
    CROSS_1,
    CROSS_2
}
