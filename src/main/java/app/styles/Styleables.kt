package app.styles

import com.dradenia.gis.t4gis.R

/**
 * Attribute sets of the custom views, read with obtainStyledAttributes.
 */
object Styleables {

    /** Attributes of ListItemView. */
    @JvmField
    val LIST_ITEM_VIEW: IntArray = R.styleable.ListItemView
}
