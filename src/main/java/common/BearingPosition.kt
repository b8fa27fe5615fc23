package common

/**
 * A guidance position that also has a [bearing] to its target. MacGuidancePanel keeps the guidance
 * panel shown only for such a position and, unless the bearing is NaN, adds its absolute value as a
 * second span after the [value], drawn with scale 0 when the bearing is positive and 180 otherwise.
 */
interface BearingPosition : GuidancePosition {
    fun bearing(): Double
}
