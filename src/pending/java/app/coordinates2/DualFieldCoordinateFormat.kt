/*
 * Fills and reads the two-field coordinate panel in one of two modes. Mode 0 shows a point
 * converted by GridRefFormatter.toLocalCoordinates and turns typed values back into degrees with a
 * fixed polynomial. Any other mode shows and returns the two numbers unchanged, with icon labels
 * and degree units. The views come from the inherited createView, which must run before either
 * method.
 */
package app.coordinates2

import android.text.SpannableStringBuilder
import app.colors.ColorUtils
import app.common.AppFormatter
import app.geo.grid.GridRefFormatter
import app.parse.ValueParser
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import com.dradenia.gis.t4gis.R
import kotlin.math.pow

class DualFieldCoordinateFormat(private val mode: Int) : TwoFieldCoordinateFormat() {

    override fun setValues(y: Double, x: Double, selectAllText: Boolean) {
        val focusSelection = FocusSelection.PRESELECT
        when (mode) {
            0 -> {
                // values[1] goes to etX and values[0] to etY, each with 3 decimals; labels and
                // units keep whatever the layout or an earlier call set.
                val values = GridRefFormatter.toLocalCoordinates(doubleArrayOf(y, x))
                setupTextField(etX, AppFormatter.formatDecimalPrecision(2, 3, values[1]), 1)
                setupTextField(etY, AppFormatter.formatDecimalPrecision(2, 3, values[0]), 1)
                if (selectAllText) {
                    ViewUtils.selectText(etX, focusSelection)
                }
            }
            else -> {
                val values = doubleArrayOf(y, x)
                val builder = SpannableStringBuilder()
                // Each label is an icon span followed by two spaces, with no text.
                ColorUtils.appendIconSpan(builder, R.drawable.ic_symbol_latitude, 1)
                builder.append("  ")
                tvLabelX.text = builder
                val builder2 = SpannableStringBuilder()
                ColorUtils.appendIconSpan(builder2, R.drawable.ic_symbol_longitude, 1)
                builder2.append("  ")
                tvLabelY.text = builder2
                // Both fields get six decimals; only the first argument differs, 2 for etX and 3
                // for etY.
                setupTextField(etX, AppFormatter.formatDecimalPrecision(2, 6, values[1]), 0)
                setupTextField(etY, AppFormatter.formatDecimalPrecision(3, 6, values[0]), 0)
                tvUnitsX.text = "°"
                tvUnitsY.text = "°"
                if (selectAllText) {
                    ViewUtils.selectText(etX, focusSelection)
                }
            }
        }
    }

    override fun getValues(): DoubleArray {
        return when (mode) {
            0 -> {
                val tmp = doubleArrayOf(
                    ValueParser.toDoubleOrZero(etY.text.toString()),
                    ValueParser.toDoubleOrZero(etX.text.toString())
                )
                // approximate polynomial conversion of the local grid values to degrees
                val dF = (tmp[0] - 200000.0) / 1E06
                val dL = (tmp[1] - 600000.0) / 1E06
                // etY feeds dF and etX feeds dL. Worked example: etY = 200000 and etX = 600000
                // give dF = dL = 0, so the pair is 2.6779094 × 100 / 36 ≈ 7.4386 and 16.9023892 ×
                // 100 / 36 ≈ 46.9511.
                doubleArrayOf(
                    (dF.pow(2.0) * (0.1306 * dL)
                            + (0.791484 * dL * dF + (4.728982 * dL + 2.6779094)) - dL.pow(3.0) * 0.0436) * 100.0 / 36.0,
                    (3.238272 * dF + 16.9023892 - dL.pow(2.0) * 0.270978 - dF.pow(2.0) * 0.002528
                            - dL.pow(2.0) * 0.0447 * dF - dF.pow(3.0) * 0.014) * 100.0 / 36.0
                )
            }
            else -> {
                // Returns etY's value first, then etX's, with no conversion.
                doubleArrayOf(
                    ValueParser.toDoubleOrZero(etY.text.toString()),
                    ValueParser.toDoubleOrZero(etX.text.toString())
                )
            }
        }
    }
}
