/*
 * Shows and reads a point in a projected grid described by a CustomProjectionFormat. setValues
 * converts the point with gridSystem.convert and writes it into the inherited two fields.
 * getValues reads the fields back and runs the inverse of a cached transform between WGS84 and the
 * grid's pattern.
 */
package app.coordinates2

import app.common.AppFormatter
import app.coordinate.ServiceHelpers
import app.crs2.CrsUtils
import app.crs2.CustomProjectionFormat
import app.parse.ValueParser
import app.ui4.FocusSelection
import app.ui4.ViewUtils

class GridCoordinateFormat(private val gridSystem: CustomProjectionFormat) : TwoFieldCoordinateFormat() {

    override fun setValues(y: Double, x: Double, selectAllText: Boolean) {
        val values = gridSystem.convert(y, x)
        // When gridSystem.enabled is true the labels are swapped, so etX is labelled Y and etY X.
        if (!gridSystem.enabled) {
            tvLabelX.text = "X"
            tvLabelY.text = "Y"
        } else {
            tvLabelX.text = "Y"
            tvLabelY.text = "X"
        }
        // Uses one decimal more than the projection's count, so a count of 2 gives 3 digits.
        val decimalPlaces = CrsUtils.getDecimalPlaces(gridSystem.projectionCode)
        setupTextField(etX, AppFormatter.formatDecimalPrecision(2, decimalPlaces + 1, values[0]), 0)
        setupTextField(etY, AppFormatter.formatDecimalPrecision(2, decimalPlaces + 1, values[1]), 0)
        tvUnitsX.text = ""
        tvUnitsY.text = ""
        if (selectAllText) {
            ViewUtils.selectText(etX, FocusSelection.PRESELECT)
        }
    }

    override fun getValues(): DoubleArray {
        val x = ValueParser.toDoubleOrZero(etX.text.toString())
        val y = ValueParser.toDoubleOrZero(etY.text.toString())
        // Passes etX's value first and etY's second, the same fields setValues filled from
        // values[0] and values[1].
        return ServiceHelpers.getPrefs()
            .getCachedValue(CrsUtils.getWgs84ProjString(), gridSystem.getPattern())
            .transformInversePoint(x, y)
    }
}
