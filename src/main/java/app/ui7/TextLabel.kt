package app.ui7

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * Text of a [LabelSpec] in the form that merged lambdas call it (packed colour and text units,
 * composer, change flags, defaults mask); as [ComposablesKt.text].
 */
fun TextLabel(
    text: LabelSpec, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, onTextLayout: Function1<*, *>?, style: TextStyle?, modifier: Modifier?,
    composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = ComposablesKt.text(
    text, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
    maxLines, minLines, onTextLayout, style, modifier, composer, changed, changed1, defaults,
)
