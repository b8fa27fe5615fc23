package common

/**
 * A position that the guidance computed, as the guidance panel shows it (GuidanceEvents.PositionChanged):
 * [value] and [scale] are formatted together in the panel's main line, [label] goes beneath it.
 */
interface GuidancePosition {
    fun value(): Double
    fun scale(): Float
    fun label(): CharSequence
}
