package operators

import androidx.annotation.StringRes
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Comparison of a multiple-choice enumeration attribute with a set of values.
 *
 * [symbol] is the short sign shown beside the operator picker, [label] its caption.
 */
enum class EnumerationOperator(val symbol: String, @StringRes val labelRes: Int) {
    EQUALS("=", R.string.operator_equals),
    CONTAINS("∋", R.string.operator_contains);

    val label: LabelSpec
        get() = LabelSpec(labelRes)
}
