/*
 * Immutable LogLoc3 record with LogLoc2's values plus vectorSeparation and compassAngle.
 * signalDirection comes before locateView here, so positional construction differs from LogLoc2.
 */
package app.nmea3

import app.nmea.NmeaMessage

data class NmeaMessageLogLoc3(
    val logNumber: Long,
    val locatorSerialNum: String,
    val locatorFrequency: Int,
    val measuredDistance: Float,
    val measuredCurrent: Float,
    val signalDirection: Int,
    val locateView: Int,
    val locateMode: Int,
    val gain: Int,
    val vectorOffset: Float,
    val vectorSeparation: Float,
    val compassAngle: Float,
    val distanceFromLastLog: Float,
) : NmeaMessage()
