/*
 * Edits a geographic position as two unsigned decimal-degree fields, with N/S and E/W spinners
 * carrying the sign. createView inflates the layout and binds every lateinit view, so it must run
 * before setValues or getValues. setValues splits each signed value into a hemisphere choice and
 * an absolute value. getValues rebuilds text from spinner and field, lets CoordUtils.parseAngle
 * turn it back into a number, and returns longitude first.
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
import app.ui4.FocusSelection
import app.ui4.ViewUtils as UiUtils

/**
 * Panel used for geographic coordinate string input.
 */
class DecimalDegreesEditor : NumericInputPanel() {

    lateinit var spNS: Spinner
    lateinit var spEW: Spinner
    lateinit var etLat01: EditText
    lateinit var etLon01: EditText

    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.edit_coordinates_format_wgs1, null)
        spNS = view.findViewById(R.id.spinner_n_s)
        spEW = view.findViewById(R.id.spinner_e_w)
        etLat01 = view.findViewById(R.id.edit_text_lat_01)
        etLat01.onFocusChangeListener = focusListener
        etLon01 = view.findViewById(R.id.edit_text_lon_01)
        etLon01.onFocusChangeListener = focusListener
        return view
    }

    override fun setValues(longitude: Double, latitude: Double, preselect: Boolean) {
        // Zero and positive latitudes select N (index 0) and negatives select S. The field below
        // then shows only the magnitude, so -33.9 becomes S with 33.9.
        setupSpinner(spNS, arrayOf<CharSequence>("N", "S"), if (latitude >= 0) 0 else 1)
        setupSpinner(spEW, arrayOf<CharSequence>("E", "W"), if (longitude >= 0) 0 else 1)
        val lat = abs(latitude)
        val lon = abs(longitude)
        setupTextField(etLat01, AppFormatter.format(2, 6, lat), 1)
        setupTextField(etLon01, AppFormatter.format(3, 6, lon), 1)
        if (preselect) {
            UiUtils.selectText(etLat01, FocusSelection.PRESELECT)
        }
    }

    override fun getValues(): DoubleArray {
        // The hemisphere letter is prepended to the field text, as in "W 77.5". Turning that into
        // a signed angle is left to CoordUtils.parseAngle.
        val longitude = CoordUtils.parseAngle("${getSpinnerValue(spEW)} ${etLon01.text}")
        val latitude = CoordUtils.parseAngle("${getSpinnerValue(spNS)} ${etLat01.text}")
        val result = doubleArrayOf(longitude, latitude)
        return result
    }
}
