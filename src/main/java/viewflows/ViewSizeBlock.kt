package viewflows

import android.view.View
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Producer of a view's size in pixels for a callback flow; [kind] 20 sends the current size of
 * [view] and then each size after a layout change, until the flow is closed. [completion] is not
 * used.
 */
class ViewSizeBlock(
    @JvmField val kind: Int,
    @JvmField val view: View,
    @JvmField val completion: Any?
) : suspend (ProducerScope<Size>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Size>) {
        when (kind) {
            20 -> {
                val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    scope.trySend(Size(v.width.toFloat(), v.height.toFloat()))
                }
                scope.trySend(Size(view.width.toFloat(), view.height.toFloat()))
                view.addOnLayoutChangeListener(listener)
                scope.awaitClose { view.removeOnLayoutChangeListener(listener) }
            }
            else -> throw IllegalArgumentException("Unknown producer kind $kind")
        }
    }
}
