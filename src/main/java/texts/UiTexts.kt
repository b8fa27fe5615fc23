package texts

import androidx.compose.ui.text.AnnotatedString
import app.ui7.LabelSpec

/** Texts built from other texts. */
object UiTexts {

    /**
     * Starts a text of parts separated by [separator], beginning with [first]; add the next parts
     * with [JoinedText.plus]. [defaults] is the compiled form's default-arguments mask.
     */
    @Suppress("UNUSED_PARAMETER")
    fun join(separator: String, defaults: Int, first: LabelSpec): JoinedText = JoinedText(separator, first)
}

/** Parts joined so far with [separator] between them. */
class JoinedText(val separator: String, val text: LabelSpec) {

    /** The text so far, the separator, then [next]. */
    operator fun plus(next: LabelSpec): LabelSpec = LabelSpec(
        text.value + AnnotatedString(separator) + next.value,
        text.inlineContent + next.inlineContent,
    )
}
