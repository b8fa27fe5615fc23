/*
 * Waypoint made of a name and coordinates, with hand-written equals, hashCode and toString
 * replacing the data class defaults.
 */
package app.nmea3

import app.nmea.NmeaMessage

data class NmeaMessageWPL(
    @JvmField
    val longitude: Double,
    @JvmField
    val latitude: Double,
    @JvmField
    val name: String,
) : NmeaMessage() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        /*
         * Compare elementary information.
         */
        if (other !is NmeaMessageWPL) {
            return false
        }
        if (name != other.name) {
            return false
        }
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike == on
        // doubles.
        if (longitude.compareTo(other.longitude) != 0) {
            return false
        }
        if (latitude.compareTo(other.latitude) != 0) {
            return false
        }

        /*
         * Finally return true.
         */
        return true
    }

    /**
     * Hashes the same three values that equals compares. Double.hashCode agrees with compareTo on
     * NaN and signed zero, so waypoints that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "NmeaMessageWPL(name=$name, longitude=$longitude, latitude=$latitude)"
    }
}
