/*
 * Holds the two text values of a ToknavLogInsNavi message.
 */
package app.nmea3

import app.nmea.NmeaMessage

data class NmeaMessageToknavLogInsNavi(
    val onTime: String,
    val textResult: String,
) : NmeaMessage()
