package utils

/** Small numeric helpers of the map. */
object MathUtils {

    /**
     * The value moved by whole periods (max - min) into the range from [min] (inclusive) to [max]
     * (exclusive); e.g. 190 in -180..180 gives -170.
     */
    @JvmStatic
    fun normalize(value: Float, min: Float, max: Float): Float {
        val period = max - min
        var result = (value - min) % period
        if (result < 0.0f) {
            result += period
        }
        return result + min
    }
}
