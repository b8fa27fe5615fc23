package app.ui7

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// MeasurePolicy that lays out to the bounded maximum constraints.
object EmptyMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // When a dimension is unbounded, it becomes 0 instead of the maximum.
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else 0
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else 0
        @Suppress("UNCHECKED_CAST")
        val placement = app.FunctionSwitch(18) as Placeable.PlacementScope.() -> Unit
        // No child is measured.
        return layout(width, height, emptyMap(), placement)
    }
}
