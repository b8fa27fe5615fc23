/*
 * Shows and reads a point as one text code in a format chosen by the format number. In setValues,
 * 0 uses MgrsConverter, 1 and 2 use GridRefFormatter, 4 uses OlcEncoder, and 3 and the fallback
 * build British and Irish grid references through AppHelper with fixed ellipsoids and constants.
 * In getValues, 1 parses a zone-band-square reference itself and 2 decodes a Maidenhead-style
 * locator. Depending on format and input, getValues returns a real pair, a zero pair or null.
 * createView must run first, because it is the only place et is assigned.
 */
package app.coordinates2

import android.content.Context
import android.view.View
import android.widget.EditText
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.crs2.CrsUtils
import app.geo.grid.AltDatumShifts
import app.geo.grid.DatumShifts
import app.geo.grid.GridRefFormatter
import app.geo.grid.MgrsConverter
import app.support2.MapUtils
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import app.ui4.ViewUtils2
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.PrefsExpert
import grids.GridType
import errors.ErrorHandler
import geodesy.Ellipsoid
import olc.OlcEncoder
import app.util5.AppHelper
import java.util.regex.Pattern
import kotlin.math.pow

class TextCoordinateFormat(private val format: Int) : NumericInputPanel() {

    /**
     * Assigned only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var et: EditText

    override fun createView(context: Context): View {
        val v = View.inflate(context, R.layout.edit_coordinates_format_type_01, null)
        et = v.findViewById(R.id.edit_text)
        return v
    }

    override fun setValues(y: Double, x: Double, selectAllText: Boolean) {
        val focusSelection = FocusSelection.PRESELECT
        when (format) {
            0 -> {
                val formatted = MgrsConverter.instance.format(doubleArrayOf(y, x), false)
                setupTextField(et, formatted, 4)
                if (selectAllText) {
                    ViewUtils.selectText(et, focusSelection)
                }
            }
            1 -> {
                val formatted = GridRefFormatter.formatGridReference(doubleArrayOf(y, x), false)
                setupTextField(et, formatted, 4)
                if (selectAllText) {
                    ViewUtils.selectText(et, focusSelection)
                }
            }
            2 -> {
                val formatted = GridRefFormatter.INSTANCE.toGeoRefCode(doubleArrayOf(y, x), false)
                setupTextField(et, formatted, 4)
                if (selectAllText) {
                    ViewUtils.selectText(et, focusSelection)
                }
            }
            3 -> {
                // Uses the same constants as format 3 in getValues, which passes
                // AltDatumShifts.FORWARD_PARAMS where this passes INVERSE_PARAMS, so change both
                // together.
                val formatted = AppHelper.latLonToGridReference(
                    GridType.BRITISH_GRID, doubleArrayOf(y, x), AltDatumShifts.INVERSE_PARAMS, Ellipsoid.AIRY,
                    -100000.0, 400000.0, 0.9996012717, 0.8552113334772214, -0.03490658503988659
                )
                setupTextField(et, formatted, 4)
                if (selectAllText) {
                    ViewUtils.selectText(et, focusSelection)
                }
            }
            4 -> {
                // The high-precision preference gives a 12-character code, otherwise 10; the cast
                // throws if the preference value is not a Boolean.
                val desiredChars = if (PrefsExpert.getPrefHighPrecision().getValue() as Boolean) 12 else 10
                // x is passed before y here, the reverse of the doubleArrayOf(y, x) used by the
                // other formats.
                val formatted = OlcEncoder(x, y, desiredChars).code
                setupTextField(et, formatted, 4)
                if (selectAllText) {
                    ViewUtils.selectText(et, focusSelection)
                }
            }
            else -> {
                // Irish grid counterpart of format 3 using DatumShifts; the fallback branch of
                // getValues uses the matching FORWARD_PARAMS.
                val formatted = AppHelper.latLonToGridReference(
                    GridType.IRISH_GRID, doubleArrayOf(y, x), DatumShifts.INVERSE_PARAMS, Ellipsoid.AIRY_MODIFIED,
                    250000.0, 200000.0, 1.000035, 0.9337511498169663, -0.13962634015954636
                )
                setupTextField(et, formatted, 4)
                if (selectAllText) {
                    ViewUtils.selectText(et, focusSelection)
                }
            }
        }
    }

    override fun getValues(): DoubleArray? {
        return when (format) {
            0 -> {
                // Any exception is logged when the default category's minimum priority is 6 or
                // lower, and the result is a zero pair rather than null.
                try {
                    MgrsConverter.instance.parseGrid(et.text.toString())
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault)
                            .logError(Logger.buildTag(category, null), "getCoordinatesPrivate(), invalid code: ${et.text}", e)
                    }
                    DoubleArray(2)
                }
            }
            1 -> {
                val input = et.text.toString()
                // Empty text returns a zero pair. Text that fails the pattern, or has an odd digit
                // count, goes to ErrorHandler and returns null.
                if (input.isNotEmpty()) {
                    val reference = input.replace(" ", "", false).trim { it <= ' ' }
                    // zone, latitude band, 100 km square column and row, numeric location
                    val matcher = Pattern.compile("(\\d{1,2})([C-X&&[^IO]])([A-Z&&[^IO]])([A-Z&&[^IO]])(\\d{2,10})")
                        .matcher(reference)
                    if (matcher.matches()) {
                        val zone = matcher.group(1).toInt()
                        val band = matcher.group(2)[0]
                        val column = matcher.group(3)[0]
                        val row = matcher.group(4)[0]
                        val digits = matcher.group(5)
                        val length = digits.length
                        if (length % 2 == 0) {
                            val half = length / 2
                            // The digit count sets the scale: half 4 gives 10^(5−4) = 10, half 5
                            // gives 1, half 1 gives 10000.
                            val multiplier = 10.0.pow(5 - half).toInt()
                            val easting = digits.substring(0, half).toInt() * multiplier
                            val northing = digits.substring(half).toInt() * multiplier
                            // Worked example 31UDQ48251193: half is 4, so easting is 48250 and
                            // northing 11930. D has index 3, so easting100k = (3 % 8 + 1) × 100000
                            // = 400000 and fullEasting = 448250. Q has index 14 and zone 31 is
                            // odd, so rowOffset = 34 % 20 = 14.
                            val easting100k = ("ABCDEFGHJKLMNPQRSTUVWXYZ".indexOf(column) % 8 + 1) * 100000.0
                            val fullEasting = (10.0.pow(0.0) * easting + easting100k).toInt()
                            val rowOffset = ("ABCDEFGHJKLMNPQRSTUVWXYZ".indexOf(row) + 20
                                    - (if (zone % 2 == 1) 0 else 5)) % 20.0
                            // Continuing the example, band U has index 16, giving 16 × 8 − 76 = 52
                            // and 52 × 100 / 90 ≈ 57.78. Then (57.78 − 14) / 20 ≈ 2.19 rounds to
                            // 2, so northing100k = (2 × 20 + 14) × 100000 = 5400000 and
                            // fullNorthing = 5411930. Band X uses 78 directly.
                            val northing100k = (Math.round(((if (band == 'X') 78
                            else "CDEFGHJKLMNPQRSTUVWXX".indexOf(band) * 8 - 76) * 100.0 / 90.0 - rowOffset)
                                    / 20.0) * 20.0 + rowOffset) * 100000.0
                            val fullNorthing = (10.0.pow(0.0) * northing + northing100k).toInt()
                            // Transforms the pair from the projection MapUtils.getUtmProjection
                            // gives for the zone to the WGS84 projection string, using the cached
                            // transformer.
                            return ServiceHelpers.getPrefs()
                                .getCachedValue(MapUtils.getUtmProjection(zone, false), CrsUtils.getWgs84ProjString())
                                .transformForwardPoint(fullEasting.toDouble(), fullNorthing.toDouble())
                        }
                        ErrorHandler.handle("Invalid MGRS reference ($reference)")
                        return null
                    }
                    ErrorHandler.handle("Invalid MGRS reference ($reference)")
                    return null
                }
                DoubleArray(2)
            }
            2 -> {
                // Maidenhead locator: field, square, subsquare and extended square, centred in the last one
                val ref = et.text.toString().uppercase()
                // Needs at least four characters and, past that, an even length: ref[5], ref[7]
                // and ref[9] are read once the length reaches 5, 7 and 9, so shorter or odd-length
                // text throws.
                var lat = -90.0 + 10 * (ref[1].code - 'A'.code)
                var lon = -180.0 + 20 * (ref[0].code - 'A'.code)
                lon += 2 * (ref[2].code - '0'.code)
                lat += 1 * (ref[3].code - '0'.code)
                if (ref.length >= 5) {
                    lon += 2 * 1.0 / 24.0 * (ref[4].code - 'A'.code)
                    lat += 1.0 / 24.0 * (ref[5].code - 'A'.code)
                    if (ref.length >= 7) {
                        lon += 2 * 1.0 / 240.0 * (ref[6].code - '0'.code)
                        lat += 1.0 / 240.0 * (ref[7].code - '0'.code)
                        if (ref.length >= 9) {
                            lon += 2 * 1.0 / 5760.0 * (ref[8].code - 'A'.code)
                            lat += 1.0 / 5760.0 * (ref[9].code - 'A'.code)
                            lon += 1.0 / 5760.0
                            lat += 0.5 / 5760.0
                        } else {
                            lon += 1.0 / 240.0
                            lat += 0.5 / 240.0
                        }
                    } else {
                        lon += 1.0 / 24.0
                        lat += 0.5 / 24.0
                    }
                } else {
                    lon += 1.0
                    lat += 0.5
                }
                // Returns longitude first. Worked example JN58: J gives lon −180 + 180 = 0 and N
                // gives lat −90 + 130 = 40. Then 5 and 8 raise these to 10 and 48, and the
                // half-cell centring makes the result [11.0, 48.5].
                doubleArrayOf(lon, lat)
            }
            3 -> {
                // Reads with FORWARD_PARAMS and the same grid constants that format 3 in setValues
                // writes with.
                AppHelper.gridReferenceToLatLon(
                    GridType.BRITISH_GRID, et.text.toString(), AltDatumShifts.FORWARD_PARAMS, Ellipsoid.AIRY,
                    -100000.0, 400000.0, 0.9996012717, 0.8552113334772214, -0.03490658503988659
                )
            }
            4 -> {
                val input = et.text.toString()
                try {
                    // A non-null parsed code returns longitude then latitude at once; a null code
                    // or an exception falls through to the warning below.
                    val code = MapUtils.parseOlc(input)
                    if (code != null) {
                        val location = MapUtils.toLocation(code)
                        return doubleArrayOf(location.longitude, location.latitude)
                    }
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault)
                            .logError(Logger.buildTag(category, null), "getCoordinatesPrivate(), invalid code: ${et.text}", e)
                    }
                    // After an exception, this error is set first and then the full_olc_required
                    // error below.
                    ViewUtils2.setTextInputError(et, ResourceStrings.getString(R.string.invalid_value))
                }
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "getCoordinatesPrivate(), no location converted for '$input'", null)
                }
                ViewUtils2.setTextInputError(et, ResourceStrings.getString(R.string.full_olc_required))
                // Every path that reaches here returns a zero pair rather than null.
                DoubleArray(2)
            }
            else -> {
                // Irish grid read, paired with the fallback branch of setValues.
                AppHelper.gridReferenceToLatLon(
                    GridType.IRISH_GRID, et.text.toString(), DatumShifts.FORWARD_PARAMS, Ellipsoid.AIRY_MODIFIED,
                    250000.0, 200000.0, 1.000035, 0.9337511498169663, -0.13962634015954636
                )
            }
        }
    }
}
