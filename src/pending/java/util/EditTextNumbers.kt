package util

import android.widget.EditText
import app.common.AppFormatter
import app.units.UnitFormatter

/**
 * Reads the number typed in this field in the formatter's unit (see AppFormatter.readNumber); a
 * value for which [validator] returns false gives NaN. Same as edittext.sGetText.
 */
fun EditText.getTextValue(unitFormatter: UnitFormatter, validator: (Double) -> Any?): Double =
    AppFormatter.readNumber(this, unitFormatter, validator)

/**
 * Fills this field with [value] shown in the formatter's unit, with the default unit format (see
 * AppFormatter.writeNumber), so that [getTextValue] reads it back. Same as
 * edittext.setupNumericInputDefaults.
 */
fun EditText.setupNumericInputDefaults(value: Double, unitFormatter: UnitFormatter) =
    AppFormatter.writeNumber(this, value, unitFormatter, 0)
