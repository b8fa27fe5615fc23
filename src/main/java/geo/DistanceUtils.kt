package geo

/**
 * Distances between points given by their coordinates.
 */
object DistanceUtils {

    /**
     * Distance in metres between the points ([lon1], [lat1]) and ([lon2], [lat2]), in degrees,
     * measured on the WGS84 ellipsoid.
     */
    @JvmStatic
    fun computeDistance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        val result = FloatArray(1)
        android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, result)
        return result[0].toDouble()
    }
}
