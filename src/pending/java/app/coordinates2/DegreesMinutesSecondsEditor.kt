/*
 * Edits a geographic position as degrees, minutes and decimal seconds per axis, with N/S and E/W
 * spinners carrying the sign. createView binds all eight lateinit views, so it must run before
 * setValues or getValues. setValues peels each absolute angle into three fields by repeated
 * flooring and scaling by 60. getValues joins hemisphere and the three fields into one text,
 * parses it with CoordUtils.parseAngle, and returns longitude then latitude.
 */
package app.coordinates2

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.dradenia.gis.t4gis.R
import app.common.AppFormatter
import app.coordinate.CoordUtils
import kotlin.math.abs
import kotlin.math.floor
import app.ui4.FocusSelection
import app.ui4.ViewUtils as UiUtils

/**
 * Panel used for geographic coordinate string input.
 */
class DegreesMinutesSecondsEditor : NumericInputPanel() {

    lateinit var spNS: Spinner
    lateinit var spEW: Spinner
    lateinit var etLat01: EditText
    lateinit var etLat02: EditText
    lateinit var etLat03: EditText
    lateinit var etLon01: EditText
    lateinit var etLon02: EditText
    lateinit var etLon03: EditText

    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.edit_coordinates_format_wgs3, null)
        spNS = view.findViewById(R.id.spinner_n_s)
        spEW = view.findViewById(R.id.spinner_e_w)
        etLat01 = view.findViewById(R.id.edit_text_lat_01)
        etLat01.onFocusChangeListener = focusListener
        etLat02 = view.findViewById(R.id.edit_text_lat_02)
        etLat02.onFocusChangeListener = focusListener
        etLat03 = view.findViewById(R.id.edit_text_lat_03)
        etLat03.onFocusChangeListener = focusListener
        etLon01 = view.findViewById(R.id.edit_text_lon_01)
        etLon01.onFocusChangeListener = focusListener
        etLon02 = view.findViewById(R.id.edit_text_lon_02)
        etLon02.onFocusChangeListener = focusListener
        etLon03 = view.findViewById(R.id.edit_text_lon_03)
        etLon03.onFocusChangeListener = focusListener
        return view
    }

    override fun setValues(longitude: Double, latitude: Double, preselect: Boolean) {
        setupSpinner(spNS, arrayOf<CharSequence>("N", "S"), if (latitude >= 0) 0 else 1)
        setupSpinner(spEW, arrayOf<CharSequence>("E", "W"), if (longitude >= 0) 0 else 1)
        // Latitude and longitude are split the same way. Only the degree fields differ, passing 2
        // versus 3 to AppFormatter.
        var lat = abs(latitude)
        setupTextField(etLat01, AppFormatter.format(2, 0, floor(lat)), 3)
        // Each step keeps only the fraction and multiplies it by 60. For 12.5125 degrees: floor
        // gives 12, then 0.5125 * 60 = 30.75 gives 30 minutes, then 0.75 * 60 = 45 seconds. Binary
        // rounding can leave the seconds slightly off.
        lat = (lat - floor(lat)) * 60.0
        setupTextField(etLat02, AppFormatter.format(2, 0, floor(lat)), 3)
        lat = (lat - floor(lat)) * 60.0
        setupTextField(etLat03, AppFormatter.format(2, 3, lat), 1)
        var lon = abs(longitude)
        setupTextField(etLon01, AppFormatter.format(3, 0, floor(lon)), 3)
        lon = (lon - floor(lon)) * 60.0
        setupTextField(etLon02, AppFormatter.format(2, 0, floor(lon)), 3)
        lon = (lon - floor(lon)) * 60.0
        setupTextField(etLon03, AppFormatter.format(2, 3, lon), 1)
        if (preselect) {
            UiUtils.selectText(etLat01, FocusSelection.PRESELECT)
        }
    }

    override fun getValues(): DoubleArray {
        // The fields are joined with spaces after the hemisphere letter, as in "E 13 24 36.000",
        // and parsed in a single call.
        val longitude = CoordUtils.parseAngle("${getSpinnerValue(spEW)} ${etLon01.text} ${etLon02.text} ${etLon03.text}")
        val latitude = CoordUtils.parseAngle("${getSpinnerValue(spNS)} ${etLat01.text} ${etLat02.text} ${etLat03.text}")
        val result = doubleArrayOf(longitude, latitude)
        return result
    }
}
