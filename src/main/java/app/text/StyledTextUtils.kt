package app.text

import app.ui7.LabelSpec

/** Building of styled labels from Java. */
object StyledTextUtils {

    /**
     * [label] followed by the plain [text] (default style). [defaults] is the callers' mask of
     * defaulted parameters and changes nothing here.
     */
    @JvmStatic
    fun append(text: String, @Suppress("UNUSED_PARAMETER") defaults: Int, label: LabelSpec): LabelSpec =
        label.append(LabelSpec(text, 0))
}
