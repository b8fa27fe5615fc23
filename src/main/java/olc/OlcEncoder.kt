package olc

import app.support2.MapUtils
import kotlin.math.max
import kotlin.math.roundToLong

/**
 * Open Location Code ("plus code") of a place: [code] is the code of [latitude], [longitude] with
 * [codeLength] significant characters (2, 4, 6, 8, 10 or more, up to 15). Codes shorter than 8
 * characters are padded with '0' up to the '+' separator.
 * The latitude comes first: TextCoordinateFormat passes (x, y) = (latitude, longitude).
 */
class OlcEncoder(latitude: Double, longitude: Double, codeLength: Int) {

    /** The code, e.g. "8FVC9G8F+6X" for 10 characters. */
    val code: String

    init {
        require(codeLength >= 2 && (codeLength >= PAIR_CODE_LENGTH || codeLength % 2 == 0) && codeLength <= MAX_CODE_LENGTH) {
            "Illegal code length $codeLength"
        }
        // Integer arithmetic on the finest grid avoids rounding errors of the floating point steps.
        var latVal = (latitude * LAT_INTEGER_MULTIPLIER).roundToLong() + LATITUDE_MAX * LAT_INTEGER_MULTIPLIER
        val latRange = 2 * LATITUDE_MAX * LAT_INTEGER_MULTIPLIER
        // The north pole is clipped into the last cell, the range is open at the top.
        latVal = latVal.coerceIn(0L, latRange - 1)
        var lngVal = (longitude * LNG_INTEGER_MULTIPLIER).roundToLong() + LONGITUDE_MAX * LNG_INTEGER_MULTIPLIER
        val lngRange = 2 * LONGITUDE_MAX * LNG_INTEGER_MULTIPLIER
        lngVal = ((lngVal % lngRange) + lngRange) % lngRange

        val revCode = StringBuilder()
        if (codeLength > PAIR_CODE_LENGTH) {
            // grid refinement: 4 columns and 5 rows per step
            for (i in 0 until GRID_CODE_LENGTH) {
                val latDigit = latVal % GRID_ROWS
                val lngDigit = lngVal % GRID_COLUMNS
                revCode.append(CODE_ALPHABET[(latDigit * GRID_COLUMNS + lngDigit).toInt()])
                latVal /= GRID_ROWS
                lngVal /= GRID_COLUMNS
            }
        } else {
            latVal /= GRID_LAT_FULL_VALUE
            lngVal /= GRID_LNG_FULL_VALUE
        }
        // pairs of latitude and longitude digits in base 20, least significant first
        for (i in 0 until PAIR_CODE_LENGTH / 2) {
            revCode.append(CODE_ALPHABET[(lngVal % ENCODING_BASE).toInt()])
            revCode.append(CODE_ALPHABET[(latVal % ENCODING_BASE).toInt()])
            latVal /= ENCODING_BASE
            lngVal /= ENCODING_BASE
            if (i == 0) {
                revCode.append(SEPARATOR)
            }
        }
        val full = revCode.reverse()
        if (codeLength < SEPARATOR_POSITION) {
            for (i in codeLength until SEPARATOR_POSITION) {
                full.setCharAt(i, PADDING_CHARACTER)
            }
        }
        code = full.substring(0, max(SEPARATOR_POSITION + 1, codeLength + 1))
    }

    override fun toString(): String = code

    private companion object {
        const val CODE_ALPHABET = MapUtils.OLC_ALPHABET
        const val SEPARATOR = '+'
        const val PADDING_CHARACTER = '0'
        const val SEPARATOR_POSITION = 8
        const val MAX_CODE_LENGTH = 15
        const val PAIR_CODE_LENGTH = 10
        const val GRID_CODE_LENGTH = MAX_CODE_LENGTH - PAIR_CODE_LENGTH
        const val ENCODING_BASE = 20L
        const val LATITUDE_MAX = 90L
        const val LONGITUDE_MAX = 180L
        const val GRID_COLUMNS = 4L
        const val GRID_ROWS = 5L
        /** Rows and columns of the whole grid refinement (5 steps). */
        const val GRID_LAT_FULL_VALUE = 3125L
        const val GRID_LNG_FULL_VALUE = 1024L
        /** Pair precision (1/8000 degree) times the grid refinement, as MapUtils.parseOlc reads it. */
        const val LAT_INTEGER_MULTIPLIER = MapUtils.OLC_LAT_MULTIPLIER
        const val LNG_INTEGER_MULTIPLIER = MapUtils.OLC_LNG_MULTIPLIER
    }
}
