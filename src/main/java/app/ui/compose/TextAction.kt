package app.ui.compose

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.ui7.Label
import app.ui7.LabelSpec

/** Text button showing [text]; a tap calls [onClick], a disabled button ignores taps. */
@Composable
fun TextAction(text: LabelSpec, enabled: Boolean = true, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled) {
        Label(text)
    }
}
