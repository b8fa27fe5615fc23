package app.async2

import androidx.compose.ui.unit.Velocity
import app.async2.p3_2

/**
 * Fling that lets the nested scroll parent consume velocity before and after the own fling animation.
 * Returns the velocity consumed in total.
 */
fun performFling(logic: p3_2): suspend (Velocity) -> Velocity = { velocity ->
    val preConsumedByParent = logic.f.dispatchPreFling(velocity)
    val available = velocity - preConsumedByParent
    val velocityLeft = logic.a(available)
    val consumedPost = logic.f.dispatchPostFling(available - velocityLeft, velocityLeft)
    val totalLeft = velocityLeft - consumedPost
    velocity - totalLeft
}
