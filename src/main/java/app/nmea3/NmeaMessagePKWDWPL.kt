/*
 * Immutable PKWDWPL waypoint; Java callers read the @JvmField properties as public fields rather
 * than through getters.
 */
package app.nmea3

import app.nmea.NmeaMessage

data class NmeaMessagePKWDWPL(
    val name: String,
    val time: Long,
    @JvmField
    val longitude: Double,
    @JvmField
    val latitude: Double,
    @JvmField
    val speed: Float,
    val course: Float,
    val altitude: Double,
) : NmeaMessage()
