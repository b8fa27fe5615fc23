package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/**
 * Lays out the content of a floating action box at its top start and keeps its measured height
 * (in px) in [heightState], which the screen turns into extra bottom padding of its content.
 * [kind] 2 is the only one built (the action box of a ScreenContentLambda kind 6 page).
 */
class StateMeasurePolicy(
    private val heightState: MutableIntState,
    private val kind: Int
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val width = constraints.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0)
        val height = constraints.constrainHeight(placeables.maxOfOrNull { it.height } ?: 0)
        heightState.intValue = height
        return layout(width, height) {
            placeables.forEach { it.place(0, 0) }
        }
    }
}
