package app.style

/**
 * Text styles of list rows.
 */
object TextStyles {

    /** The [text] in bold. */
    @JvmStatic
    fun bold(text: CharSequence): CharSequence = utils.TextStyles.buildSpannable(text.toString(), true)
}
