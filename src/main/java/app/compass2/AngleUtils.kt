package app.compass2

/**
 * Helpers for angles in degrees.
 */
object AngleUtils {

    /**
     * Brings an angle in degrees into the range [0, 360), so -90 gives 270 and 450 gives 90.
     */
    @JvmStatic
    fun normalizeAngle(angle: Float): Float {
        val value = angle % 360.0f
        return if (value < 0.0f) value + 360.0f else value
    }
}
