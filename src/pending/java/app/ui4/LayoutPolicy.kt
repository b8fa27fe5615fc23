/*
 * Measures its one child with no size limits, writes the child's width and height into firstState
 * and secondState, and reports a zero-sized layout whose placement block is DispatchFunction 10
 * for mode 0 or 11 for any other mode.
 */
package app.ui4

import app.project.DispatchFunction
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class LayoutPolicy(
    @JvmField val firstState: MutableIntState,
    @JvmField val secondState: MutableIntState,
    @JvmField val mode: Int,
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val defaultConstraints = Constraints(0, Constraints.Infinity, 0, Constraints.Infinity)
        // single() throws unless exactly one measurable is passed.
        val mapRendererY = measurables.single().measure(defaultConstraints)
        firstState.intValue = mapRendererY.width
        secondState.intValue = mapRendererY.height
        @Suppress("UNCHECKED_CAST")
        val placement = when (mode) {
            0 -> DispatchFunction(10)
            else -> DispatchFunction(11)
        } as Placeable.PlacementScope.() -> Unit
        return layout(0, 0, emptyMap(), placement)
    }
}
