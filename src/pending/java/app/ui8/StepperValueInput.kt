package app.ui8

import android.widget.TextView
import com.dradenia.gis.t4gis.R
import java.math.BigDecimal
import kotlin.math.roundToLong

/**
 * The value field of a [NumberStepperView]: it shows the number in the stepper's format
 * ([NumericMode]) and, through [RangeTextWatcher], keeps typed values within the stepper's range.
 */
class StepperValueInput(private val owner: NumberStepperView) {

    @JvmField
    val primary: TextView = owner.view.findViewById(R.id.edit_text_value)

    init {
        primary.addTextChangedListener(RangeTextWatcher(owner, this))
    }

    /** The text shown now. */
    fun getText2(): String = primary.text.toString()

    /** Shows [text], with the cursor (if the field is editable) at its end. */
    fun setText2(text: String) {
        primary.text = text
        (primary.text as? android.text.Spannable)?.let { android.text.Selection.setSelection(it, it.length) }
    }

    /** [value] as the stepper shows it: a whole number, a decimal number or a whole percent. */
    fun formatValue(value: Double): String = when (owner.valueType) {
        NumericMode.INTEGER -> value.roundToLong().toString()
        NumericMode.DECIMAL -> BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
        NumericMode.PERCENT -> "${value.roundToLong()} %"
    }
}
