package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measures the inset spacer(s) of its layout and keeps the measured width in [widthState] and the
 * height in [heightState] (in px); the layout itself takes no space. [side] tells which pair of
 * sides is measured: 0 start and top, 1 end and bottom.
 */
class InsetsMeasurePolicy(
    private val widthState: MutableIntState,
    private val heightState: MutableIntState,
    private val side: Int
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        widthState.intValue = placeables.maxOfOrNull { it.width } ?: 0
        heightState.intValue = placeables.maxOfOrNull { it.height } ?: 0
        return layout(0, 0) {}
    }
}
