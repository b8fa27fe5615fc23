package composables

import androidx.compose.runtime.Composable
import app.ui7.ComposablesKt
import app.ui7.FlaggedSource
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/** Label whose plain text [text] gives, read when the label is made. */
fun dynamicLabel(text: () -> String): LabelSpec = LabelSpec(text())
