/*
 * Holds one receiver update as immutable values: fix state, time, optional position and altitude,
 * speed, heading, satellite counts, dilution values, battery level and the satellites this update
 * carries.
 */
package app.gnss3

data class GpsUpdate(
    val fixStatus: FixType,
    val timestampMillis: Long,
    val latitudeDeg: Double?,
    val longitudeDeg: Double?,
    val altitudeM: Float?,
    val speedKmh: Float,
    val headingDeg: Float,
    val fixQualityRaw: Int,
    val satellitesInView: Int,
    val satellitesUsed: Int,
    val batteryPercent: Int,
    val hdop: Float,
    val vdop: Float,
    val maxSnr: Int,
    val satellitesInThisUpdate: List<Satellite>,
    val isLastGsvPacket: Boolean
)
