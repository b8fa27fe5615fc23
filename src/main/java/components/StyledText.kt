package components

import androidx.annotation.StringRes
import androidx.compose.ui.text.buildAnnotatedString
import app.ui7.LabelSpec
import java.util.Locale

/** Collects the parts of a text made by [buildStyledText]. */
class StyledTextBuilder {
    private val parts = ArrayList<LabelSpec>()

    /** Appends the string [id] formatted with [args]. */
    fun text(@StringRes id: Int, vararg args: String) {
        parts.add(LabelSpec(id, *args.map { LabelSpec(it) }.toTypedArray()))
    }

    /** Appends an amount of coins, on a new line. */
    fun coins(amount: Float) {
        parts.add(LabelSpec("\n" + String.format(Locale.getDefault(), "%.0f", amount)))
    }

    fun build(): LabelSpec = LabelSpec(
        value = buildAnnotatedString { parts.forEach { append(it.value) } },
        inlineContent = parts.fold(emptyMap()) { all, part -> all + part.inlineContent },
    )
}

/** Text built from parts: `buildStyledText { text(R.string.x, name); coins(10f) }`. */
fun buildStyledText(block: StyledTextBuilder.() -> Unit): LabelSpec =
    StyledTextBuilder().apply(block).build()
