package app.styleable

import com.dradenia.gis.t4gis.R

/**
 * Attribute sets of CircleButton and TextViewEx, read with obtainStyledAttributes.
 */
object StyleableAttrs {

    /**
     * Attributes of CircleButton: clickable (0), checkable (1), background color (2), press color
     * (3) and stroke width (4).
     */
    @JvmField
    val circleButton: IntArray = R.styleable.CircleButton

    /** Attributes of TextViewEx: the font (0), a font_condensed_* integer. */
    @JvmField
    val textViewEx: IntArray = R.styleable.TextViewEx
}
