package app.ui7

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Header of a part of a column with the [text] under the gap or line of [divider], 16 dp in from the sides. */
@Composable
fun verticalPanelWithPadding(text: LabelSpec, divider: DividerStyle? = null, modifier: Modifier? = null) {
    ComposablesKt.verticalPanelWithPadding(text, divider, modifier)
}

/** Vertical gap of [margin] dp between the items of a column. */
@Composable
fun spacer(margin: Float) {
    Spacer(Modifier.height(margin.dp))
}
