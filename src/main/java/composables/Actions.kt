package composables

import androidx.compose.runtime.Composable
import app.ui7.ComposablesKt
import app.ui7.FlaggedSource
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/** Icon button ([icon]) that opens a menu of [items]; see [ComposablesKt.Companion.OverflowMenu]. */
@Composable
fun Actions(icon: ResourceImage, items: List<FlaggedSource>) {
    ComposablesKt.OverflowMenu(icon, items)
}

/** Label whose plain text [text] gives, read when the label is made. */
fun dynamicLabel(text: () -> String): LabelSpec = LabelSpec(text())
