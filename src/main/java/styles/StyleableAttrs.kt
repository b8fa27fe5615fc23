package styles

import com.dradenia.gis.t4gis.R

/**
 * Attribute sets of the custom views, read with obtainStyledAttributes.
 */
object StyleableAttrs {

    /** Attributes of SubHeader. */
    @JvmField
    val subHeader: IntArray = R.styleable.SubHeader

    /** Attributes of ScrollViewEx. */
    @JvmField
    val scrollViewEx: IntArray = R.styleable.ScrollViewEx
}
