/*
 * Packs two unrelated actions behind one single-argument function, chosen by kind. Kind 0 starts a
 * coroutine and then forwards a drag value to a callback. Every other kind attaches and refreshes
 * a popup layout. ContentLambda builds this with kind 0, passing its composition scope, the
 * drag-start callback, the item scope and two remembered states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.LayoutDirection

class ActionLambda2(
    private val target: Any?,
    private val callback: Function<*>,
    private val arg5: Any?,
    private val arg4: Any?,
    private val arg3: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = if (kind == 0) {
        // launch returns without waiting for the block, so the callback below runs while the
        // launched work may still be pending.
        val change = p1 as g2.b_2
        (target as CoroutineScope).launch(
            block = a0.f_2(
                arg5 as ReorderItemScope,
                arg4 as MutableState<*>,
                arg3 as MutableState<*>,
                null,
                22,
            ) as suspend CoroutineScope.() -> Unit,
        )
        (callback as (g2.b_2) -> Any?).invoke(change)
        Unit
    }
    else {
        val popupLayout = target as PopupLayout
        popupLayout.M.addView(popupLayout, popupLayout.N)
        popupLayout.updateParameters(callback as () -> Unit, arg5 as PopupProperties, arg4 as String, arg3 as LayoutDirection)
        bk.a0_2(popupLayout, 20)
    }
}
