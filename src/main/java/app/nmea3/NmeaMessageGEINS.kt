/*
 * Immutable GEINS record: time, position, altitude, roll, pitch and heading angles, optional
 * statusBits and l1Height, plus the raw fields.
 */
package app.nmea3

import app.nmea.NmeaMessage

data class NmeaMessageGEINS(
    val time: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val rollAngle: Float,
    val pitchAngle: Float,
    val headingAngle: Float,
    val statusBits: Int?,
    val l1Height: Float?,
    val rawFields: List<String>,
) : NmeaMessage()
