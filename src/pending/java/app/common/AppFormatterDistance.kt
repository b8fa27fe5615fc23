package app.common

import android.widget.EditText
import app.units.UnitFormatter

/**
 * Reads the distance typed in [editText] (in the [unitFormatter]'s current unit, converted back to
 * the stored unit). NaN when the text is no number or [isValid] does not accept the value.
 */
fun AppFormatter.parseDistance(
    editText: EditText,
    unitFormatter: UnitFormatter,
    isValid: (Double) -> Any?
): Double {
    val value = readNumberSimple(editText, unitFormatter)
    return if (value.isNaN() || isValid(value) == true) value else Double.NaN
}
