package styleables

import com.dradenia.gis.t4gis.R

/**
 * Attribute sets of the custom views, read with obtainStyledAttributes.
 */
object Styleable {

    /** Attributes of PanelButtons. */
    @JvmField
    val panelButtons: IntArray = R.styleable.PanelButtons

    /** Attributes of RecyclerViewEx. */
    @JvmField
    val recyclerViewEx: IntArray = R.styleable.RecyclerViewEx
}
