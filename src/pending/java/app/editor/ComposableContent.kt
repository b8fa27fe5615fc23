package app.editor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class ComposableContent(
    val key: Any?,
    val onDragEnd: () -> Unit,
    val enabled: Boolean,
    val lazyScrollState: LazyScrollState,
    val onDragStart: (Offset) -> Unit,
    val onDrag: (Any?, Any?) -> Unit,
) : (Modifier, k1.l_2, Int) -> Modifier {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: k1.l_2, changed: Int): Modifier {
        // Every X call must be matched by a p(false) before returning. The final p closes the
        // group opened here.
        val composerImpl = composer as k1.h0_2
        composerImpl.X(1321786060)
        var scopeHolder: Any? = composerImpl.L()
        val empty = k1.k.a
        // The scope holder is remembered once, so the same coroutine scope survives
        // recompositions.
        if (scopeHolder == empty) {
            val canceller = k1.u_2(k1.r_2.n(composerImpl))
            composerImpl.h0(canceller)
            scopeHolder = canceller
        }
        val scope: CoroutineScope = (scopeHolder as k1.u_2).a
        composerImpl.X(-98757340)
        var interaction: Any? = composerImpl.L()
        if (interaction == empty) {
            interaction = mutableStateOf<e0.b_2?>(null)
            composerImpl.h0(interaction)
        }
        val interactionState = interaction as MutableState<e0.b_2?>
        composerImpl.p(false)
        composerImpl.X(-98754771)
        var dragging: Any? = composerImpl.L()
        if (dragging == empty) {
            dragging = mutableStateOf(false)
            composerImpl.h0(dragging)
        }
        val draggingState = dragging as MutableState<Boolean>
        composerImpl.p(false)
        composerImpl.X(-98752375)
        // The effect is rebuilt only when the scope or onDragEnd changes; f(null) never changes.
        val effectChanged = composerImpl.h(scope) or composerImpl.f(null) or composerImpl.f(onDragEnd)
        var effect: Any? = composerImpl.L()
        if (effectChanged || effect == empty) {
            effect = ActionLambda(onDragEnd, draggingState, interactionState, scope)
            composerImpl.h0(effect)
        }
        composerImpl.p(false)
        // disposable effect keyed on the key
        k1.r_2.c(key, effect as ActionLambda, composerImpl)
        val enabledKey: Boolean = enabled
        composerImpl.X(-98737076)
        // The detector block is rebuilt when enabled, the scroll state, the scope or any drag
        // callback changes, so it never calls stale lambdas.
        var blockChanged = composerImpl.g(enabled) or composerImpl.h(lazyScrollState) or composerImpl.h(scope)
        blockChanged = composerImpl.f(null) or blockChanged
        blockChanged = blockChanged or composerImpl.f(onDragStart) or composerImpl.f(onDragEnd)
        blockChanged = blockChanged or composerImpl.f(onDrag)
        var block: Any? = composerImpl.L()
        if (blockChanged || block == empty) {
            val suspendBlock = SuspendBlock(enabled, lazyScrollState, onDrag, onDragStart, draggingState, scope, interactionState, onDragEnd)
            composerImpl.h0(suspendBlock)
            block = suspendBlock
        }
        composerImpl.p(false)
        // pointer input keyed on the key and the enabled flag
        val result = modifier.then(t2.f0_2(key, enabledKey, t2.g0_2(block as SuspendBlock), 4))
        composerImpl.p(false)
        return result
    }
}
