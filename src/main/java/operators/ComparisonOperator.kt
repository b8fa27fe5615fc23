package operators

import androidx.annotation.StringRes
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Comparison of a numeric (integer or decimal) attribute with one value or a range.
 *
 * [symbol] is the short sign shown beside the operator picker, [label] its caption.
 */
enum class ComparisonOperator(val symbol: String, @StringRes val labelRes: Int) {
    LESS_THAN("<", R.string.operator_less_than),
    LESS_THAN_OR_EQUAL_TO("≤", R.string.operator_less_than_or_equal_to),
    EQUAL_TO("=", R.string.equal_to),
    NOT_EQUAL_TO("≠", R.string.operator_not_equal_to),
    GREATER_THAN_OR_EQUAL_TO("≥", R.string.operator_greater_than_or_equal_to),
    GREATER_THAN(">", R.string.operator_greater_than),
    BETWEEN_INCLUDING_ENDPOINTS("[ ]", R.string.operator_between_including_endpoints);

    val label: LabelSpec
        get() = LabelSpec(labelRes)
}
