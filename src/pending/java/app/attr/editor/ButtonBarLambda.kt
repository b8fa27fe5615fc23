package app.attr.editor

import androidx.compose.runtime.Composable
import app.ui7.LabelSpec
import app.ui7.ComposablesKt.Companion.StyledButton
import com.dradenia.gis.t4gis.R
import kotlin.jvm.internal.Ref

/**
 * Single button of the setup screen; [mode] selects its label and click action.
 */
@Composable
internal fun ButtonBarLambda(screen: LayerSetupScreen, step: Ref.IntRef, mode: Int) {
    // Button modes map to StepButtonClick modes 0→1, 1→3, others→0.
    when (mode) {
        0 -> StyledButton(
            label = LabelSpec(R.string.save),
            onClick = StepButtonClick(screen, step, 1)
        )
        // The label reads step at composition: step 3 shows Next, anything else shows Save.
        1 -> StyledButton(
            label = LabelSpec(if (step.element == 3) R.string.next else R.string.save),
            onClick = StepButtonClick(screen, step, 3)
        )
        else -> StyledButton(
            label = LabelSpec(R.string.next),
            onClick = StepButtonClick(screen, step, 0)
        )
    }
}
