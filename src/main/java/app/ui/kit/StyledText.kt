package app.ui.kit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui7.ComposablesKt
import app.ui7.LabelSpec

/** Shows [text] (with its inline icons) in [style]. */
@Composable
fun StyledText(text: LabelSpec, style: TextStyle? = null, modifier: Modifier = Modifier) {
    ComposablesKt.configurableSurface(text, style = style, modifier = modifier)
}
