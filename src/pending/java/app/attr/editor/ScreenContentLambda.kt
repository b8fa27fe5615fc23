package app.attr.editor

import androidx.compose.runtime.Composable
import app.ui7.ComposablesKt.Companion.SplitPane
import kotlin.jvm.internal.Ref

/**
 * Bottom pane of the setup screen holding a single button; [mode] selects which button is shown.
 */
@Composable
internal fun ScreenContentLambda(screen: LayerSetupScreen, step: Ref.IntRef, mode: Int) {
    // Pane modes map to button modes 0→2 (Next), 1→1, others→0 (Save).
    when (mode) {
        0 -> SplitPane(
            first = {
                ButtonBarLambda(screen, step, 2)
            })
        1 -> SplitPane(
            first = {
                ButtonBarLambda(screen, step, 1)
            })
        else -> SplitPane(
            first = {
                ButtonBarLambda(screen, step, 0)
            })
    }
}
