package styles

import com.dradenia.gis.t4gis.R

/**
 * Attribute sets of the custom views, read with obtainStyledAttributes.
 */
object ImportStrings {

    /** Attributes of ColoredHintView. */
    @JvmField
    val coloredHintView: IntArray = R.styleable.ColoredHintView

    /** Attributes of FloatingActionMenu. */
    @JvmField
    val floatingActionMenu: IntArray = R.styleable.FloatingActionMenu
}
