package operators

import androidx.annotation.StringRes
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Comparison of a text attribute with a text value.
 *
 * [symbol] is the short sign shown beside the operator picker, [label] its caption.
 */
enum class TextOperator(val symbol: String, @StringRes val labelRes: Int) {
    CONTAINS("∋", R.string.operator_contains),
    EQUALS("=", R.string.operator_equals),
    DOES_NOT_EQUAL("≠", R.string.operator_does_not_equal);

    val label: LabelSpec
        get() = LabelSpec(labelRes)
}
