package app.gps

import app.nmea3.NmeaMessageLogLoc3
import app.nmea3.NmeaMessageLogTlt3

/**
 * Single measurement made of a location message and a tilt message.
 *
 * @constructor Creates a new measurement.
 * @param nmeaLoc3 Location message.
 * @param nmeaTlt3 Message with tilt info.
 */
internal data class VivaxVLoc3RtkMeasurement(
	val nmeaLoc3: NmeaMessageLogLoc3,
	val nmeaTlt3: NmeaMessageLogTlt3,
)
