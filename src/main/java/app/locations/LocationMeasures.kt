package app.locations

import locus.api.objects.extra.Location

/** Whether there is a location with real coordinates. */
fun Location?.isValid(): Boolean = this != null && this.isValid()

/** Distance in metres to [other] on the WGS84 ellipsoid. */
fun Location.distanceTo(other: Location): Double {
    val result = FloatArray(1)
    android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
    return result[0].toDouble()
}
