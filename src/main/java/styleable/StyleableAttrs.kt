package styleable

import com.dradenia.gis.t4gis.R

/**
 * Attribute set of the bar of buttons, read with obtainStyledAttributes.
 */
object StyleableAttrs {

    /** Attributes of ButtonsBar: content color (0) and padding of the buttons' content (1). */
    @JvmField
    val ATTRS: IntArray = R.styleable.ButtonsBar
}
