/*
 * Immutable LogTlt3 record pairing a locator log entry with a GPS fix. Longitude precedes latitude
 * here, so positional arguments must follow that order.
 */
package app.nmea3

import app.nmea.NmeaMessage

data class NmeaMessageLogTlt3(
    val logNumber: Long,
    val locatorSerialNum: String,
    val time: Long,
    val longitude: Double,
    val latitude: Double,
    val gpsQuality: Short,
    val satsInUse: Short,
    val pdop: Float,
    val hdop: Float,
    val vdop: Float,
    val altitude: Double,
    val geoidOffset: Float,
    val sigmaLat: Float,
    val sigmaLon: Float,
    val sigmaAlt: Float,
) : NmeaMessage()
