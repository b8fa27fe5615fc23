package app.ui7

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.Composable

/**
 * Composables in the form that merged lambdas call them, with their composer, change flags and
 * defaults mask; they hand on to [ComposablesKt].
 */
object Composables {

    /** Line between list items, as [ComposablesKt.drawSpacer] draws it; [modifier] sets its insets. */
    @JvmStatic
    fun divider(
        modifier: Modifier?,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ) = composeWith(composer) {
        ComposablesKt.drawSpacer(modifier)
    }

    /**
     * Runs [content] in [composer]: a composable lambda without parameters is compiled to a function
     * of the composer and the change flags, here left at 0 (as components.composeWith, which is
     * internal to its file).
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> composeWith(composer: Composer, content: @Composable () -> T): T =
        (content as (Composer, Int) -> T).invoke(composer, 0)

    /**
     * The styled text that [block] writes into a new [AnnotatedTextBuilder], as
     * [ComposablesKt.buildSpec] builds it. [block] is a Function1 written in Java (CreditAmountLabel
     * kind 0 appends a credit amount and its coin icon), which Kotlin sees without type arguments.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun buildSpec(block: Function1<*, *>): LabelSpec =
        ComposablesKt.buildSpec { (block as (AnnotatedTextBuilder) -> Any?).invoke(it) }

    /** The composable lambda [block] under [key], remembered in [composer] and tracked. */
    @JvmStatic
    fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        composableLambda(composer, key, true, block)

    /** Text of a [LabelSpec], as [ComposablesKt.text] draws it from its packed arguments. */
    @JvmStatic
    fun LabelText(
        text: LabelSpec, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, onTextLayout: Function1<*, *>?, style: TextStyle?, modifier: Modifier?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = ComposablesKt.text(
        text, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, modifier, composer, changed, changed1, defaults,
    )
}
