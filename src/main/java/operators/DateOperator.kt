package operators

import androidx.annotation.StringRes
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Comparison of a date attribute with one date or a date range.
 *
 * [symbol] is the short sign shown beside the operator picker, [label] its caption.
 */
enum class DateOperator(val symbol: String, @StringRes val labelRes: Int) {
    BEFORE("<", R.string.operator_before),
    AFTER(">", R.string.after),
    BETWEEN("[ ]", R.string.operator_between);

    val label: LabelSpec
        get() = LabelSpec(labelRes)
}
