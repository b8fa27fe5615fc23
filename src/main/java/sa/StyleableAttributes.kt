package sa

import com.dradenia.gis.t4gis.R

/**
 * Attribute set of the text input field, read with obtainStyledAttributes.
 */
object StyleableAttributes {

    /** Attributes of InputTextLayout: hint (0), max lines (1), input type (2), animated hint (3). */
    @JvmField
    val inputTextLayout: IntArray = R.styleable.InputTextLayout
}
