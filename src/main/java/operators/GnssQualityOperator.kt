package operators

import androidx.annotation.StringRes
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Comparison of a GNSS quality attribute with one quality indicator.
 *
 * [symbol] is the short sign shown beside the operator picker, [label] its caption.
 */
enum class GnssQualityOperator(val symbol: String, @StringRes val labelRes: Int) {
    EQUAL_TO("=", R.string.equal_to),
    NOT_EQUAL_TO("≠", R.string.operator_not_equal_to);

    val label: LabelSpec
        get() = LabelSpec(labelRes)
}
