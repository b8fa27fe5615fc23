/*
 * Turns one call in the packed, compiled-Compose form into a call of the composable
 * ComposablesKt.configurableSurface. Each argument is first decoded, or replaced by its default
 * when its mask bit is set. The results are captured in a lambda, which is then handed to
 * composeWith together with the given composer.
 */
@file:JvmName("CompiledText")
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import components.composeWith

/**
 * [ComposablesKt.configurableSurface] in the form that code written against compiled Compose
 * calls: colors and text units come packed in a Long, the overflow as its Int value, the composer
 * and the change flags last, then a mask whose bit i leaves parameter i at its default.
 */
fun configurableSurface(
    text: LabelSpec,
    color: Long,
    fontSize: Long,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    letterSpacing: Long,
    textAlign: TextAlign?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // Bit i stands for parameter i, counting text as 0 and modifier as 14. For example, defaults =
    // 0b110 sets bits 1 and 2, so color and fontSize fall back to unspecified while the rest are
    // used as passed. Bit 0 is never read, so text is always used.
    fun isDefault(index: Int) = defaults and (1 shl index) != 0
    // The Long is read as the raw bits of a Compose Color, so callers must pass those bits
    // unchanged.
    val colorArg = if (isDefault(1)) Color.Unspecified else Color(color.toULong())
    // TextUnit(Long) rebuilds the unit from its packed form; letterSpacing and lineHeight are
    // decoded the same way.
    val fontSizeArg = if (isDefault(2)) TextUnit.Unspecified else TextUnit(fontSize)
    val fontStyleArg = if (isDefault(3)) null else fontStyle
    val fontWeightArg = if (isDefault(4)) null else fontWeight
    val letterSpacingArg = if (isDefault(5)) TextUnit.Unspecified else TextUnit(letterSpacing)
    val textAlignArg = if (isDefault(6)) null else textAlign
    val lineHeightArg = if (isDefault(7)) TextUnit.Unspecified else TextUnit(lineHeight)
    // The Int is wrapped as a TextOverflow value; Clip is used when the default is asked for.
    val overflowArg = if (isDefault(8)) TextOverflow.Clip else TextOverflow(overflow)
    val softWrapArg = if (isDefault(9)) true else softWrap
    val maxLinesArg = if (isDefault(10)) Int.MAX_VALUE else maxLines
    val minLinesArg = if (isDefault(11)) 1 else minLines
    val onTextLayoutArg = if (isDefault(12)) null else onTextLayout
    val styleArg = if (isDefault(13)) null else style
    val modifierArg = if (isDefault(14)) null else modifier
    // The lambda sees only the decoded values, never the packed ones.
    val content: @Composable () -> Unit = {
        ComposablesKt.configurableSurface(
            text, colorArg, fontSizeArg, fontStyleArg, fontWeightArg, letterSpacingArg, textAlignArg, lineHeightArg,
            overflowArg, softWrapArg, maxLinesArg, minLinesArg, onTextLayoutArg, styleArg, modifierArg,
        )
    }
    composeWith(composer, content)
}
