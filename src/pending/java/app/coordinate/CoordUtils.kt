/*
 * Formats latitude and longitude as text in one of four unit formats selected by the codes 500 to
 * 503. It also parses free-form coordinate text, timestamps and angles, and wraps angles into a
 * full circle. Coordinate text is cleaned up once, then handed to a chain of parsers, and the
 * first valid result is returned. The regex patterns and SimpleDateFormat instances are fields of
 * this single object, so every caller shares the same instances. The latitude and longitude
 * formatters both delegate to appendCoordinate. The unit format and projection come from Prefs at
 * call time.
 */
package app.coordinate

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import app.compass2.DeclinationHelper as BitUtils
import app.crs2.CoordinateFormat
import app.crs2.ProjectionRegistry
import fragment.FragmentHelper
import geo.isValid
import grid.GridLocator
import app.collections2.roundToLong
import app.support2.MapUtils
import app.route.draw.CoordinateParser
import app.parse.ValueParser
import app.common.AppFormatter
import app.common.ResourceStrings
import validation.LocationValidator
import locus.api.objects.extra.Location
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.floor

/**
 * Utility class for simple coordinate operations.
 */
object CoordUtils {

    /**
     * Takes longitude first but passes latitude first to the current projection's formatToString;
     * showZ is forwarded unchanged.
     */
    @JvmStatic
    fun formatCoords(
        longitude: Double, latitude: Double,
        showZ: Boolean
    ): String {
        return currentProjection().formatToString(latitude, longitude, showZ)
    }

    /**
     * Appends value to sb in format pref: 500 is decimal degrees with a degree sign, 501 is
     * degrees and decimal minutes, 502 is degrees, minutes and seconds, and 503 is a bare decimal.
     * Any other pref appends nothing. For 500 to 502, callers pass a non-negative value and add
     * the hemisphere themselves, because the floor-based splitting assumes a positive angle.
     * digits is forwarded as the first argument of AppFormatter.formatDecimalPrecision for the
     * degree part.
     */
    @JvmStatic
    fun appendCoordinate(pref: Int, sb: StringBuffer, value: Double, digits: Int) {
        // round values that are very close to a whole number
        var v = value
        // Snaps values within 1e-7 of an integer, such as 49.99999999 becoming 50.0, so a tiny
        // fraction cannot show up as 59.999 minutes.
        if (1 - abs(v % 1) < 0.0000001 || abs(v % 1) < 0.0000001) {
            v = roundToLong(v).toDouble()
        }

        // define decimal count
        var decimals = when (pref) {
            500, 503 -> 5
            501 -> 3
            502 -> 1
            else -> 0
        }
        // With high-precision units enabled, every format gets three more decimals, for example 8
        // for code 500.
        if (PrefsExpert.getHighPrecisionUnits().getValue()) {
            decimals += 3
        }

        // check if minutes is not 60.000
        when (pref) {
            500 -> {
                sb.append(AppFormatter.formatDecimalPrecision(digits, decimals, v))
                sb.append("°")
            }
            501 -> {
                var degrees = floor(v)
                val min = v - degrees
                // The fraction of a degree times 60 gives minutes. If rounding them prints as 60,
                // as with 10.999999 at 3 decimals (59.99994), the minutes reset to zero and the
                // degrees become 11.
                var secStr = AppFormatter.formatDecimalPrecision(2, decimals, min * 60.0)
                if (secStr.startsWith("60", false)) {
                    secStr = AppFormatter.formatDecimalPrecision(2, decimals, 0.0)
                    degrees++
                }
                sb.append(AppFormatter.formatDecimalPrecision(digits, 0, degrees))
                sb.append("° ")
                sb.append(secStr)
                sb.append("'")
            }
            502 -> {
                var deg = floor(v)
                val min = v - deg
                var minutes = floor(min * 60)
                // Seconds come from what is left after whole minutes. For 12.5125, minutes is
                // floor(30.75) = 30 and the seconds are 3600 × (0.5125 − 0.5) = 45.0, giving 12°
                // 30' 45.0''.
                var sec = AppFormatter.formatDecimal(decimals, 3600 * (min - minutes / 60))
                if (sec.startsWith("60", false)) {
                    minutes += 1
                    sec = AppFormatter.formatDecimal(decimals, 0.0)
                }
                // Only a count above 60 is reduced here; exactly 60, for example after the seconds
                // carry, is caught by the minStr check below.
                if (minutes > 60) {
                    minutes -= 60.0
                    deg++
                }
                var minStr = AppFormatter.formatDecimalPrecision(2, 0, minutes)
                // A minute text of 60 rolls over into one more degree and prints zero minutes.
                if (minStr.startsWith("60", false)) {
                    minStr = AppFormatter.formatDecimalPrecision(2, 0, 0.0)
                    deg++
                }
                sb.append(AppFormatter.formatDecimalPrecision(digits, 0, deg))
                sb.append("° ")
                sb.append(minStr)
                sb.append("' ")
                sb.append(sec)
                sb.append("''")
            }
            // Code 503 prints the signed number with no degree sign, so a negative value keeps its
            // minus.
            503 -> {
                sb.append(AppFormatter.formatDecimalPrecision(digits, decimals, v))
            }
        }
    }

    /**
     * For codes 500 to 502, the sign becomes an N or S prefix and the absolute value is formatted.
     * For example, −33.5 with 500 gives "S " plus 33.5 formatted with 5 decimals and "°". Code 503
     * keeps the sign and passes 1 as digits instead of 2.
     */
    @JvmStatic
    fun formatLatitudeWithFormat(unitFormat: Int, latitude: Double): String {
        val sb = StringBuffer()
        var lat = latitude
        var digits = 2
        if (unitFormat == 503) {
            digits = 1
        } else {
            if (latitude < 0) {
                sb.append("S ")
            } else {
                sb.append("N ")
            }
            lat = abs(latitude)
        }

        appendCoordinate(unitFormat, sb, lat, digits)
        return sb.toString()
    }

    /**
     * Uses the stored lat/lon unit code as the format for formatLatitudeWithFormat.
     */
    @JvmStatic
    fun formatLatitude(latitude: Double): String {
        return formatLatitudeWithFormat(Prefs.unitsCooLatLon.getInt(), latitude)
    }

    /**
     * Mirrors formatLatitudeWithFormat with an E or W prefix. digits is 3 instead of 2 because
     * longitude reaches 180.
     */
    @JvmStatic
    fun formatLongitudeWithFormat(unitFormat: Int, longitude: Double): String {
        val sb = StringBuffer()
        var lon = longitude
        var digits = 3
        if (unitFormat == 503) {
            digits = 1
        } else {
            if (longitude < 0) {
                sb.append("W ")
            } else {
                sb.append("E ")
            }
            lon = abs(longitude)
        }
        appendCoordinate(unitFormat, sb, lon, digits)
        return sb.toString()
    }

    @JvmStatic
    fun formatLongitude(longitude: Double): String {
        return formatLongitudeWithFormat(Prefs.unitsCooLatLon.getInt(), longitude)
    }

    /** Same as [formatLatitude]. */
    @JvmStatic
    fun formatLatitude6(latitude: Double): String = formatLatitude(latitude)

    /** Same as [formatLongitude]. */
    @JvmStatic
    fun formatLongitude6(longitude: Double): String = formatLongitude(longitude)

    /**
     * A stored coordinate type of 0 means plain lat/lon, so the lat/lon unit code, such as 502,
     * becomes the projection id.
     */
    @JvmStatic
    fun currentProjection(): CoordinateFormat {
        val projection = Prefs.unitsCooType.getValue()
        val projectionId: Int = if (projection == 0) Prefs.unitsCooLatLon.getInt() else projection

        // If the registry has no projection for the id, it falls back to id 501. The !! throws if
        // 501 is missing as well.
        return ProjectionRegistry.getProjection(projectionId)
            ?: ProjectionRegistry.getProjection(501)!!
    }

    /**
     * Returns null for empty text. Otherwise it returns the first result that passes isValid from
     * the parser chain, or the grid-locator location. Exceptions are logged and swallowed.
     */
    @JvmStatic
    fun parseCoordinates2(latlon: String): Location? {
        var s: String = latlon
        var location: Location? = null
        try {
            // sanity check
            if (s.length == 0) {
                return null
            }

            // trim and uppercase
            s = s.uppercase().trim { it <= ' ' }

            // replace extra spaces
            val pattern = Pattern.compile(" +")
            val matcher = pattern.matcher(s)
            s = matcher.replaceAll(" ")

            // replace semicolons with spaces
            s = s.replace(";", " ", false)

            // unify apostrophes and decimal dots
            s = s.replace(0xB4.toChar().toString(), "'", false)
            // Joins a decimal point split by a space, so "12. 345" and "12 .345" both become
            // "12.345".
            s = s.replace(". ", ".", false)
            s = s.replace(" .", ".", false)

            // unify degree, minute and second signs
            s = s.replace(0xBA.toChar().toString(), "°", false)
            s = s.replace(0x2032.toChar().toString(), "'", false)
            s = s.replace(0x2033.toChar().toString(), 0x22.toChar().toString(), false)
            // The parsers run in a fixed order and each returns null or an invalid location on
            // failure. When text fits several patterns, the earlier parser decides the result.
            location = CoordinateParser.parseLocation(s)
            if (location.isValid()) {
                return location
            }

            // try to parse deg:min coordinates
            location = parseDegMinCoords(s)
            if (location.isValid()) {
                return location
            }

            // try to parse decimal coordinates
            location = parseDecimalCoords(s)
            if (location.isValid()) {
                return location
            }

            // try to parse dd:mm:ss coordinates
            location = parseDegMinSecCoords(s)
            if (location.isValid()) {
                return location
            }

            // try grid locator
            var locator: GridLocator?
            locator = MapUtils.parseGridLocator(s)
            if (locator != null) {
                val gridLocation = MapUtils.toLocation(locator)
                if (gridLocation.isValid()) {
                    return gridLocation
                }
            }
        } catch (e: Exception) {
            // Errors are logged only when the default category's minimum priority allows this
            // level. Either way, control falls through to return location.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "parseCoordinates(" + s + ")", e)
            }
        }

        // no method succeeded, return the last parsed result
        return location
    }

    /**
     * Matches decimalPattern anywhere in the text. For example, "N 50.1 E 14.4 300M" gives
     * latitude 50.1, longitude 14.4 and altitude 300. A match outside the lat/lon range logs a
     * warning and returns null.
     */
    @JvmStatic
    fun parseDecimalCoords(cooStr: String): Location? {
        val m = decimalPattern.matcher(cooStr)
        if (m.find()) {
            val result = m.toMatchResult()

            // parse latitude
            var lat = ValueParser.toDoubleOrZero(result.group(2))
            // Group 1 is a hemisphere letter before the number and group 3 is one after it; each S
            // flips the sign.
            if (result.group(1) != null && result.group(1).equals("S", ignoreCase = true)) {
                lat *= -1.0
            }
            if (result.group(3) != null && result.group(3).equals("S", ignoreCase = true)) {
                lat *= -1.0
            }

            // parse longitude
            var lon = ValueParser.toDoubleOrZero(result.group(5))
            if (result.group(4) != null && result.group(4).equals("W", ignoreCase = true)) {
                lon *= -1.0
            }
            if (result.group(6) != null && result.group(6).equals("W", ignoreCase = true)) {
                lon *= -1.0
            }
            // LocationValidator takes longitude first, while the Location constructor takes
            // latitude first.
            if (LocationValidator.isValidLatLon(lon, lat)) {
                val loc = Location(lat, lon)

                // set z-land if exists
                if (ResourceStrings.getBoolean(R.bool.point_editable_z_coordinate, true)) {
                    if (result.groupCount() >= 8) {
                        val vZ = result.group(8)
                        if (vZ != null) {
                            loc.altitude = ValueParser.toDoubleOrZero(vZ)
                        }
                    }
                }
                return loc
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "parseCoords01($cooStr), text 'matched', but result is invalid", null
                    )
                }
            }
        }
        return null
    }

    /**
     * Reads degrees and decimal minutes. For example, "N 50 05.123 E 14 25.456" gives 50 +
     * 5.123/60 = 50.0853833 and 14 + 25.456/60 = 14.4242667. Out-of-range results log a warning
     * and return null.
     */
    @JvmStatic
    fun parseDegMinCoords(cooStr: String): Location? {
        val m = degMinPattern.matcher(cooStr)
        if (m.find()) {
            val result = m.toMatchResult()

            // parse latitude
            val latSign = if ((result.group(1) != null && result.group(1).equals("S", ignoreCase = true))
                || (result.group(4) != null && result.group(4).equals("S", ignoreCase = true))
            ) {
                -1.0
            } else {
                1.0
            }
            val lat = (ValueParser.toDoubleOrZero(result.group(2)) +
                    ValueParser.toDoubleOrZero(result.group(3)) / 60.0) * latSign

            // parse longitude
            val lonSign = if ((result.group(5) != null && result.group(5).equals("W", ignoreCase = true))
                || (result.group(8) != null && result.group(8).equals("W", ignoreCase = true))
            ) {
                -1.0
            } else {
                1.0
            }
            val lon = (ValueParser.toDoubleOrZero(result.group(6)) +
                    ValueParser.toDoubleOrZero(result.group(7)) / 60.0) * lonSign
            if (LocationValidator.isValidLatLon(lon, lat)) {
                val loc = Location(lat, lon)

                // set z-land if exists
                if (ResourceStrings.getBoolean(R.bool.point_editable_z_coordinate, true)) {
                    if (result.groupCount() >= 10) {
                        val vZ = result.group(10)
                        if (vZ != null) {
                            loc.altitude = ValueParser.toDoubleOrZero(vZ)
                        }
                    }
                }
                return loc
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "parseCoords02($cooStr), text 'matched', but result is invalid", null
                    )
                }
            }
        }
        return null
    }

    /**
     * Reads degrees, minutes and seconds. For example, N 50°05'07.4" gives 50 + 5/60 + 7.4/3600 =
     * 50.0853889. Unlike the other parsers, it returns the location without a range check, so
     * parseCoordinates2's isValid call is the only filter.
     */
    @JvmStatic
    fun parseDegMinSecCoords(cooStr: String): Location? {
        val m = degMinSecPattern.matcher(cooStr)
        if (m.find()) {
            val result = m.toMatchResult()

            // parse latitude
            val loc = Location()
            var lat = ValueParser.toDoubleOrZero(result.group(2)) +
                    (ValueParser.toDoubleOrZero(result.group(3)) / 60.0) +
                    (ValueParser.toDoubleOrZero(result.group(4)) / 3600.0)
            if ((result.group(1) != null && result.group(1).equals("S", ignoreCase = true))
                || (result.group(5) != null && result.group(5).equals("S", ignoreCase = true))
            ) {
                lat = -1.0 * lat
            }
            loc.latitude = lat

            // parse longitude
            var lon = ValueParser.toDoubleOrZero(result.group(7)) +
                    (ValueParser.toDoubleOrZero(result.group(8)) / 60.0) +
                    (ValueParser.toDoubleOrZero(result.group(9)) / 3600.0)
            if ((result.group(6) != null && result.group(6).equals("W", ignoreCase = true))
                || (result.group(10) != null && result.group(10).equals("W", ignoreCase = true))
            ) {
                lon = -1.0 * lon
            }
            loc.longitude = lon

            // set z-land if exists
            if (ResourceStrings.getBoolean(R.bool.point_editable_z_coordinate, true)) {
                // The altitude number is group 12 of degMinSecPattern, inside the optional
                // trailing clause that ends in M.
                if (result.groupCount() >= 12) {
                    val vZ = result.group(12)
                    if (vZ != null) {
                        loc.altitude = ValueParser.toDoubleOrZero(vZ)
                    }
                }
            }
            return loc
        }
        return null
    }

    /**
     * Returns epoch milliseconds from the first entry of parseFormats that parses the text, or 0
     * for null, empty or unmatched text. Any exception from one format only moves on to the next.
     */
    @JvmStatic
    fun parseTimestamp(timestamp: String?): Long {
        if (timestamp.isNullOrEmpty()) return 0
        return parseFormats.firstNotNullOfOrNull { format ->
            try {
                format.parse(timestamp)?.time
            } catch (e: Exception) {
                null
            }
        } ?: 0
    }

    /**
     * Parses an angle written as degrees, degrees and minutes, or degrees, minutes and seconds,
     * with an optional leading sign or hemisphere letter. Empty input fails the require with
     * IllegalArgumentException, and whitespace-only input throws at get(0) because trimmed is
     * empty. For example, "S 33° 52' 10" becomes tokens 33, 52, 10, then 33 + 52/60 + 10/3600 =
     * 33.8694444, and S makes it −33.8694444.
     */
    @JvmStatic
    fun parseAngle(input: String): Double {
        var s = input
        require(s != "")
        s = s.replace(',', '.')
        s = s.replace(". ", ".", false).uppercase()
        val trimmed: String = s.trim { it <= ' ' }
        // Degree and minute signs become spaces, so "33°52'" splits into separate tokens.
        val sign: String = replaceWithSpace(replaceWithSpace(trimmed, "°"), "'")

        // check first char for a sign or hemisphere letter
        val firstChar: Char = trimmed.get(0)
        // A value of −1 here only means the first character is a prefix to strip; the actual sign
        // is decided by multiplier below.
        val signValue = if ((sign != "") && "+-ENSW".indexOf(firstChar) != -1) {
            -1
        } else {
            1
        }
        val chars: String
        if (signValue != 1) {
            chars = sign.substring(1).trim { it <= ' ' }
        } else {
            chars = sign
        }
        val multiplier: String
        // Only '-', 'S' and 'W' make the result negative; '+', 'E' and 'N' are stripped and leave
        // it positive.
        if ((firstChar == '-') || (firstChar == 'S') || (firstChar == 'W')) {
            multiplier = "-1"
        } else {
            multiplier = "1"
        }
        val temp = chars.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        var angle = 0.0
        // Zero tokens or more than three leave the angle at 0.0.
        when (temp.size) {
            1 -> {
                angle += ValueParser.toDoubleOrZero(temp[0])
            }
            2 -> {
                angle += ValueParser.toDoubleOrZero(temp[0])
                angle += ValueParser.toDoubleOrZero(temp[1].replace('\'', ' ')) / 60.0
            }
            3 -> {
                angle += ValueParser.toDoubleOrZero(temp[0])
                angle += ValueParser.toDoubleOrZero(temp[1].replace('\'', ' ')) / 60.0
                angle += ValueParser.toDoubleOrZero(temp[2]) / 3600.0
            }
        }
        return angle * multiplier.toDouble()
    }

    /**
     * Optionally turns the angle from true to magnetic by subtracting the declination, unless true
     * bearing is selected. Both branches pass through Float, so precision drops to float. Then,
     * when applyDeclination is set, the result wraps into [0, 360) and is rounded to the decimal
     * count of the default elevation format.
     */
    @JvmStatic
    fun normalizeCoordinate(
        angle: Double,
        adjustBearing: Boolean,
        applyDeclination: Boolean
    ): Double {
        var result = angle
        if (adjustBearing) {
            result = if (!Prefs.bearingTrue.getValue()) {
                (result.toFloat() - BitUtils.getDeclination()).toDouble()
            } else {
                result.toFloat().toDouble()
            }
        }
        if (applyDeclination) {
            val degree = AppFormatter.getElevationFormats().let { it.getDecimals(0.0, 0.0, it.getDefaultFormat()) }
            // NaN and infinities fail this comparison and return 0.0.
            if (!(abs(result) <= Double.MAX_VALUE)) return 0.0
            result %= 360.0
            if (result < 0.0) result += 360.0
            val factor = Math.pow(10.0, degree.toDouble())
            result = roundToLong(result * factor).toDouble()
            val full = 360.0 * factor
            // Rounding can reach the full circle: 359.99 at 1 decimal becomes 3600 units, which
            // wraps to 0.0. For −10.26, the steps give 349.74, then 3497 units, then 349.7.
            if (result >= full) result -= full
            result /= factor
        }
        return result
    }

    /**
     * Replaces every non-overlapping occurrence of substr with one space, scanning left to right,
     * so ("12°30'", "°") gives "12 30'". substr must be non-empty, because an empty one keeps
     * indexOf returning start and the loop never advances.
     */
    @JvmStatic
    fun replaceWithSpace(input: String, substr: String): String {
        val sb = StringBuilder()
        var index = input.indexOf(substr)
        var start = 0

        val length = substr.length

        while (index != -1) {
            sb.append(input.substring(start, index))
            sb.append(" ")
            start = index + length
            index = input.indexOf(substr, start)
        }

        sb.append(input.substring(start))

        return sb.toString()
    }

    /**
     * Groups: 1 and 3 are latitude hemispheres around the number in 2; 4 and 6 are longitude
     * hemispheres around 5; 8 is the optional altitude before M.
     */
    @JvmField
    val decimalPattern: Pattern = Pattern.compile("([NS])?\\s*([+-]?\\d+.\\d+)\\s*[°]?\\s*([NS])?[,\\s]+([EW])?\\s*([+-]?\\d+.\\d+)\\s*[°]?\\s*([EW])?([,?\\s]+(\\d+([.,]\\d+)*)?\\s*[Mm])?")
    /**
     * Degree and minute signs are required here. The seconds group (4 and 9) accepts one or two '
     * or " marks, and group 12 is the altitude.
     */
    @JvmField
    val degMinSecPattern: Pattern =
        Pattern.compile("([NS])?\\s*(\\d+)\u00B0\\s*(\\d+)'\\s*(\\d+.?\\d*)['\"]{1,2}\\s*([NS])?\\s*[,]?\\s*([EW])?\\s*(\\d+)\u00B0\\s*(\\d+)'\\s*(\\d+.?\\d*)['\"]{1,2}\\s*([EW])?([,?\\s]+(\\d+([.,]\\d+)*)?\\s*[Mm])?")
    /**
     * Degrees and decimal minutes are separated by ° or whitespace. Hemisphere groups are 1/4 and
     * 5/8, and the altitude is group 10.
     */
    @JvmField
    val degMinPattern: Pattern =
        Pattern.compile("([NS])?\\s*(\\d+)[\u00B0\\s]+(\\d+.\\d+)[']?([NS])?[,\\s]+([EW])?\\s*(\\d+)[\u00B0\\s]+(\\d+.\\d+)[']?([EW])?([,?\\s]+(\\d+([.,]\\d+)*)?\\s*[Mm])?")

    /**
     * This and the next pattern end in a literal Z and are pinned to UTC. Formats without a zone
     * setting use the JVM default time zone.
     */
    @JvmField
    val isoUtcFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.ROOT
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    @JvmField
    val isoUtcMillisFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.ROOT
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    @JvmField
    val isoNoZoneFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.ROOT
    )
    @JvmField
    val dateOnlyFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.ROOT
    )
    @JvmField
    val isoMillisZoneFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            Locale.ROOT
    )
    @JvmField
    val fileNameFormat = SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss",
            Locale.ROOT
    )
    @JvmField
    val compactFileFormat = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.ROOT
    )
    @JvmField
    val timeOnlyFormat: SimpleDateFormat = SimpleDateFormat(
            "HH:mm:ss.SSS",
            Locale.ROOT
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    @JvmField
    val dateTimeFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.ROOT
    )

    /**
     * Order matters, because parseTimestamp stops at the first format that parses. The literal-Z
     * UTC formats are tried before those without a zone, and the date-only formats come after the
     * full timestamps.
     */
    @JvmField
    val parseFormats: Array<SimpleDateFormat> = arrayOf(
            isoUtcFormat,
            isoUtcMillisFormat,
            isoNoZoneFormat,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.ROOT),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", Locale.ROOT),
            SimpleDateFormat("yyyy-MM-dd'T'", Locale.ROOT),
            dateOnlyFormat,
            isoMillisZoneFormat,
            fileNameFormat,
            compactFileFormat
    )

    /** Same as [normalizeCoordinate], under the name other callers use. */
    @JvmStatic
    fun normalizeRotation(angle: Double, adjustBearing: Boolean, applyDeclination: Boolean): Double =
        normalizeCoordinate(angle, adjustBearing, applyDeclination)
}
