package common

import app.colors.ButtonStyle

/**
 * Sizes of icons ([ButtonStyle]).
 */
object IconSizes {

    /** Small icon, as in a line of text. */
    @JvmField
    val SMALL: ButtonStyle = ButtonStyle.SMALL

    /** Default sizes in pixels. */
    object Defaults {

        /** Side of an icon in a label, in pixels. */
        @JvmField
        val LABEL: Int = ButtonStyle.LABEL.size
    }
}
