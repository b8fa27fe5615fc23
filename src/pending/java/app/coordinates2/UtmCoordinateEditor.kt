/*
 * Edits a position as UTM easting and northing, with zone and hemisphere spinners, converting to
 * and from WGS84 longitude/latitude. Both directions get a projection from
 * ServiceHelpers.getPrefs().getCachedValue, keyed by the WGS84 proj string and a UTM projection
 * for a zone and hemisphere. setValues projects forward and derives the shown zone and hemisphere
 * from the input. getValues reads both back from the spinners, so a user's change picks the
 * projection used for the inverse transform.
 */
package app.coordinates2

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.dradenia.gis.t4gis.R
import app.common.AppFormatter
import app.coordinate.ServiceHelpers
import app.crs2.CrsUtils
import app.parse.ValueParser
import app.support2.MapUtils
import app.ui4.FocusSelection
import app.ui4.ViewUtils as UiUtils
import app.units.UnitDistance
import util.getTextValue
import util.setupNumericInputDefaults
import views.ViewUtils

/**
 * Panel used for UTM coordinate string input.
 */
class UtmCoordinateEditor : NumericInputPanel() {

    lateinit var mEtX: EditText
    lateinit var mEtY: EditText
    lateinit var mSpZone: Spinner
    lateinit var mSpNS: Spinner
    /**
     * One distance format is used both to prefill and to read back the two numeric fields, so
     * display and parsing agree.
     */
    private val format = UnitDistance().apply {
        unitIndex = 0
        baseDigits = 3
    }

    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.edit_coordinates_format_type_02, null)
        mEtX = view.findViewById(R.id.edit_text_x)
        mEtX.onFocusChangeListener = focusListener
        ViewUtils.setLabelText(view.findViewById<View>(R.id.text_view_label_units_1), null)
        mEtY = view.findViewById(R.id.edit_text_y)
        mEtY.onFocusChangeListener = focusListener
        ViewUtils.setLabelText(view.findViewById<View>(R.id.text_view_label_units_2), null)
        mSpZone = view.findViewById(R.id.spinner_zone)
        mSpNS = view.findViewById(R.id.spinner_n_s)
        return view
    }

    override fun setValues(longitude: Double, latitude: Double, preselect: Boolean) {
        val zone = CrsUtils.getUtmZone(longitude)
        // The forward transform always uses the northern projection here. Southern points come out
        // with a negative northing, which is corrected below.
        val isSouth = false
        val o = ServiceHelpers.getPrefs().getCachedValue(
            CrsUtils.getWgs84ProjString(),
            MapUtils.getUtmProjection(zone, isSouth)
        ).transformForwardPoint(longitude, latitude)
        val xItem = o[0]
        val yRaw = o[1]
        // negative northing means southern hemisphere, shift by the false northing
        val yItem = yRaw.let {
            // Adds the 10,000,000 m false northing: -1,200,000 becomes 8,800,000. The raw sign
            // still selects S in the hemisphere spinner.
            if (it < 0) it + 1e7 else it
        }
        setupTextField(mEtX, AppFormatter.format(2, 3, xItem), 1)
        setupTextField(mEtY, AppFormatter.format(2, 3, yItem), 1)
        mEtX.setupNumericInputDefaults(xItem, format)
        mEtY.setupNumericInputDefaults(yItem, format)
        val zones: MutableList<CharSequence> = ArrayList()
        for (i in 0..59) {
            zones.add(AppFormatter.format(2, 0, (i + 1).toDouble()))
        }
        // The spinner entries are zones 1 to 60, so zone number n sits at index n - 1.
        setupSpinner(mSpZone, zones.toTypedArray(), zone - 1)
        setupSpinner(mSpNS, arrayOf<CharSequence>("N", "S"), if (yRaw >= 0) 0 else 1)
        if (preselect) {
            UiUtils.selectText(mEtX, FocusSelection.PRESELECT)
        }
    }

    override fun getValues(): DoubleArray {
        val zoneIndex = ValueParser.parseInt(0, getSpinnerValue(mSpZone))
        val isSouth = getSpinnerValue(mSpNS) == "S"
        val proj = ServiceHelpers.getPrefs().getCachedValue(
            CrsUtils.getWgs84ProjString(),
            MapUtils.getUtmProjection(zoneIndex, isSouth)
        )
        // The format here matches the one used in setValues, so the prefilled text parses back to
        // the same number.
        val x = mEtX.getTextValue(format) { }
        val y = mEtY.getTextValue(format) { }
        // The returned array comes straight from the inverse transform of the zone and hemisphere
        // chosen in the spinners.
        val o = proj.transformInversePoint(x, y)
        return o
    }
}
