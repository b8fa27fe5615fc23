package app.route.draw

import app.parse.ValueParser
import locus.api.objects.extra.Location

object CoordinateParser {

    // latitude "DD:MM:SS[.S]" and longitude "DDD:MM:SS[.S]", each followed by a hemisphere letter
    val COORDINATE_PATTERN = """(\d{1,2}:\d{2}:\d{2}\.?\d*)\s*(\D)\s+(\d{1,3}:\d{2}:\d{2}\.?\d*)\s*(\D)""".toPattern()

    /** [COORDINATE_PATTERN], as the Java callers read it. */
    @JvmField
    val pattern = COORDINATE_PATTERN

    /**
     * Null or empty input gives 0.0. Otherwise the three colon-separated parts are required;
     * parseLocation passes only matched groups, which always have them. Example: "49:03:15.234"
     * gives 49 + 3/60 + 15.234/3600 ≈ 49.0542317.
     */
    fun parseDegrees(coord: String?): Double {
        if (coord.isNullOrEmpty()) return 0.0

        val parts = coord.split(':')
        val deg = ValueParser.parseDouble(parts[0])
        val min = ValueParser.parseDouble(parts[1])
        val sec = ValueParser.parseDouble(parts[2])

        return deg + (min / 60.0) + (sec / 3600.0)
    }

    /**
     * Parses a string containing latitude and longitude to a Location object.
     *
     * Format: DD:MM:SS.XXX[NS] DD:MM:SS.XXX[EW]
     * Example: "49:03:15.234N 17:16:45.678E"
     *
     * @param text String to parse.
     * @return Location or `null` if parsing failed.
     */
    fun parseLocation(text: String): Location? {
        // Uppercasing lets lowercase hemisphere letters compare equal to "N" and "E" below.
        val textUpper = text.uppercase()

        // remove leading and trailing whitespace
        val textCoords = textUpper.trim()

        val matcher = COORDINATE_PATTERN.matcher(textCoords)
        // find() accepts the coordinates anywhere in the text, and only the first match is used.
        if (!matcher.find()) return null
        val match = matcher.toMatchResult()

        val latDeg = parseDegrees(match.group(1))
        // Any hemisphere character other than N makes the latitude negative.
        val latMultiplier = if (match.group(2) == "N") 1.0 else -1.0

        val lonDeg = parseDegrees(match.group(3))
        // Any hemisphere character other than E makes the longitude negative.
        val lonMultiplier = if (match.group(4) == "E") 1.0 else -1.0

        return Location().apply {
            latitude = latDeg * latMultiplier
            longitude = lonDeg * lonMultiplier
        }
    }

    /** Same as [parseLocation]. */
    @JvmStatic
    fun parse(text: String): Location? = parseLocation(text)
}
