@file:JvmName("AppUtil")

package app.util

import android.text.InputType
import android.widget.EditText
import app.common.AppFormatter
import app.units.UnitFormatter

/**
 * Reads the number typed in [editText], given in the formatter's input unit (getDefaultDecimals:
 * the single unit of a mixed distance format, m for m/km, ft for ft/mi, as the first-commit
 * readers ValueValidator and DoubleFieldValidator convert with it), and converts it back to the
 * stored unit. Text that is no number, a value the formatter rejects, or a value for
 * which [validator] returns false gives NaN (callers pass checks such as "greater than zero").
 */
fun getTextValue(editText: EditText, unitFormatter: UnitFormatter, validator: (Double) -> Any?): Double {
    val typed = editText.text.toString().trim().replace(',', '.').toDoubleOrNull()
        ?: return Double.NaN
    val value = unitFormatter.convertFromUnit(unitFormatter.getDefaultDecimals(), typed)
    if (!unitFormatter.isValidValue(value) || validator(value) == false) {
        return Double.NaN
    }
    return value
}

/**
 * Receiver form of [getTextValue], for callers that read a field as `field.getTextValue(...)`;
 * the JVM name differs only to avoid a clash with the form above.
 */
@JvmName("getFieldTextValue")
fun EditText.getTextValue(unitFormatter: UnitFormatter, validator: (Double) -> Any?): Double =
    getTextValue(this, unitFormatter, validator)

/**
 * Sets [editText] up for signed decimal input and fills it with [value] (stored unit) shown in
 * the formatter's input unit (see [getTextValue]) with [decimalPlaces] decimals, so that
 * [getTextValue] reads it back; [unitFormat] is writeNumber's slot (0 from every caller), not the
 * unit shown.
 */
fun setupNumericInput(
    editText: EditText,
    value: Double,
    unitFormatter: UnitFormatter,
    unitFormat: Int,
    decimalPlaces: Int
) {
    editText.inputType = InputType.TYPE_CLASS_NUMBER or
            InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
    if (value.isFinite()) {
        // shown in the formatter's input unit, the one getTextValue reads the typed text in
        val shown = unitFormatter.convertToUnit(unitFormatter.getDefaultDecimals(), value)
        editText.setText(AppFormatter.formatDecimalPrecision(1, decimalPlaces, shown))
    } else {
        editText.setText("")
    }
}
