/*
 * Handles the child elements of a GPX route point's extensions, writing distance, time and street
 * name onto the current point and collecting valid route-point locations into a shared list. Turn
 * text and angle are kept in fields until the closing extensions element, where they become the
 * point's route action. The point, the list and a parser that supplies the namespace prefix must
 * be set in the fields before parsing, since they are cast and dereferenced there. The update
 * method reuses the turn and vector fields for a separate per-index vector computation.
 */
package app.route2

import app.gis.GisUtils
import app.gpx.GpxParser
import app.location.LocationChecks
import app.parse.ValueParser
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import java.util.Locale
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point
import app.route2.a0_2
import app.route2.q_2

class RouteExtensionListener : SensorListener {

    @JvmField
    var turnInstruction: Any? = null
    @JvmField
    var point: Any? = null
    @JvmField
    var rptLocations: Any? = null
    @JvmField
    var turnAngle = 0f
    @JvmField
    var velocityVector: Any? = null

    override fun matches(parser: XmlStreamReader, elementName: String): Boolean {
        val point = this.point as Point?
        when {
            elementName.equals("distance", ignoreCase = true) -> {
                // Normalises the text first: " 12,5" with a byte-order mark becomes "12.5" and
                // then 12.5; blank or unparseable text gives null and nothing is stored.
                val distance = parser.readText().toString()
                    .takeUnless { it.isBlank() }
                    ?.trim()
                    ?.replace(",", ".")
                    ?.replace("\ufeff", "")
                    ?.toFloatOrNull()
                if (distance != null) {
                    point!!.a(101, distance.toString())
                }
            }
            elementName.equals("time", ignoreCase = true) -> {
                point!!.a(102, parser.readText())
            }
            elementName.equals("turn", ignoreCase = true) -> {
                turnInstruction = parser.readText()
            }
            elementName.equals("turn-angle", ignoreCase = true) -> {
                val angle = parser.readText().toString()
                    .takeUnless { it.isBlank() }
                    ?.trim()
                    ?.replace(",", ".")
                    ?.replace("\ufeff", "")
                    ?.toFloatOrNull()
                // A missing or unparseable angle is stored as 0.
                turnAngle = angle ?: 0f
            }
            elementName.equals("street-name", ignoreCase = true) -> {
                point!!.a(109, parser.readText())
            }
            // The element name uses the parser's namespace prefix, so a prefix of "gpxx" matches
            // "gpxx:rpt".
            elementName.equals((velocityVector as GpxParser).gpxNamespacePrefix + ":rpt", ignoreCase = true) -> {
                val l = Location(
                    ValueParser.parseDouble(parser.getAttribute("lat", false)),
                    ValueParser.parseDouble(parser.getAttribute("lon", false))
                )

                // keep only valid locations
                l.D = point!!.H.D
                // Locations that fail the check are dropped and never added to the list.
                if (LocationChecks.isValid(l)) {
                    (rptLocations as ArrayList<Location>).add(l)
                }
            }
        }
        // Every element is reported as handled.
        return true
    }

    override fun onItemChecked(
        parser: XmlStreamReader,
        itemText: String
    ): Boolean {
        // Only the closing extensions element ends this listener, by returning false; every other
        // element returns true.
        val point = this.point as Point?
        if (itemText.equals("extensions", ignoreCase = true)) {
            // store direction
            if (turnAngle != -1f) {
                GisUtils.setPointExtraType(point!!, PointRteAction.y(turnAngle.toDouble()))
            }

            // roundabout exit instruction
            val turn = turnInstruction as String?
            if (turn != null) {
                if (turn.lowercase(Locale.getDefault()).startsWith("exit")) {
                    // Reads the number after "exit" and clamps it to 1..8: "exit3" gives action 26
                    // + 3, while "exit0" and "exit12" give the first and eighth exit.
                    val id = ValueParser.parseInt(0, (turnInstruction as String).substring(4))
                    GisUtils.setPointExtraType(
                        point!!,
                        when {
                            id < 1 -> PointRteAction.ROUNDABOUT_EXIT_1
                            id > 8 -> PointRteAction.ROUNDABOUT_EXIT_8
                            else -> PointRteAction.z(26 + id)
                        }
                    )
                }
            }
            return false
        }
        return true
    }

    override fun onReset() {
        /* do nothing */
    }

    fun update(
        time: Long,
        maxSpeedVector: q_2,
        currentSpeedVector: q_2
    ): q_2 {
        // Creates the vector once from the first call's max vector and reuses it on later calls,
        // so every call writes into and returns the same object.
        if (velocityVector == null) {
            velocityVector = maxSpeedVector.c()
        }

        for (i in 0..<(velocityVector as q_2).b()) {
            (velocityVector as q_2).e(
                i,
                (turnInstruction as a0_2).n(
                    currentSpeedVector.a(i),
                    time
                )
            )
        }
        return velocityVector as q_2
    }
}
