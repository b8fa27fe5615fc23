/*
 * Immutable LogLoc2 locator log record; as a data class, its generated equality, copy and
 * destructuring follow this constructor order.
 */
package app.nmea3

import app.nmea.NmeaMessage

data class NmeaMessageLogLoc2(
    val logNumber: Long,
    val locatorSerialNum: String,
    val locatorFrequency: Int,
    val measuredDistance: Float,
    val measuredCurrent: Float,
    val vectorOffset: Float,
    val locateView: Int,
    val signalDirection: Int,
    val locateMode: Int,
    val gain: Int,
    val distanceFromLastLog: Float,
) : NmeaMessage()
