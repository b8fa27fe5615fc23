/*
 * Builds a Modifier during composition from a key, drag callbacks, an enabled flag and a
 * LazyScrollState. It remembers a coroutine scope holder, a nullable e0.b_2 state and a dragging
 * flag across recompositions. It then builds an ActionLambda for the k1.r_2.c call and a
 * SuspendBlock for the t2 pointer modifier, and rebuilds each one only when its inputs change.
 * Both receive the same two states, so the start and end callbacks read and write one flag and one
 * value.
 */
package app.editor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer

class ComposableContent(
    val key: Any?,
    val onDragEnd: () -> Unit,
    val enabled: Boolean,
    val lazyScrollState: LazyScrollState,
    val onDragStart: (Offset) -> Unit,
    val onDrag: (Any?, Any?) -> Unit,
) : (Modifier, Composer, Int) -> Modifier {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        val composerImpl = composer as Composer
        // Each startReplaceGroup needs a matching endReplaceGroup, and this outer one closes just
        // before the return. Remembered values are read back in slot order, so adding, removing or
        // reordering remember steps would change which stored value each read gets.
        composerImpl.startReplaceGroup(1321786060)
        var scopeHolder: Any? = composerImpl.rememberedValue()
        val empty = Composer.Empty
        // Composer.Empty marks a slot with nothing stored yet, so the holder is created on first
        // composition and reused after that.
        if (scopeHolder == empty) {
            val canceller = k1.u_2(k1.r_2.n(composerImpl))
            composerImpl.updateRememberedValue(canceller)
            scopeHolder = canceller
        }
        val scope: CoroutineScope = (scopeHolder as k1.u_2).a
        composerImpl.startReplaceGroup(-98757340)
        var interaction: Any? = composerImpl.rememberedValue()
        if (interaction == empty) {
            interaction = mutableStateOf<e0.b_2?>(null)
            composerImpl.updateRememberedValue(interaction)
        }
        val interactionState = interaction as MutableState<e0.b_2?>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-98754771)
        var dragging: Any? = composerImpl.rememberedValue()
        if (dragging == empty) {
            dragging = mutableStateOf(false)
            composerImpl.updateRememberedValue(dragging)
        }
        val draggingState = dragging as MutableState<Boolean>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-98752375)
        val effectChanged = composerImpl.changedInstance(scope) or composerImpl.changed(null) or composerImpl.changed(onDragEnd)
        var effect: Any? = composerImpl.rememberedValue()
        if (effectChanged || effect == empty) {
            effect = ActionLambda(onDragEnd, draggingState, interactionState, scope)
            composerImpl.updateRememberedValue(effect)
        }
        composerImpl.endReplaceGroup()
        // disposable effect keyed on the key
        k1.r_2.c(key, effect as ActionLambda, composerImpl)
        val enabledKey: Boolean = enabled
        composerImpl.startReplaceGroup(-98737076)
        // A change in enabled, the scroll state, the scope or any of the three callbacks yields a
        // new SuspendBlock. On Booleans, `or` does not short-circuit, so every changed call runs
        // on each pass and the composer's comparison slots stay consistent.
        var blockChanged = composerImpl.changed(enabled) or composerImpl.changedInstance(lazyScrollState) or composerImpl.changedInstance(scope)
        blockChanged = composerImpl.changed(null) or blockChanged
        blockChanged = blockChanged or composerImpl.changed(onDragStart) or composerImpl.changed(onDragEnd)
        blockChanged = blockChanged or composerImpl.changed(onDrag)
        var block: Any? = composerImpl.rememberedValue()
        if (blockChanged || block == empty) {
            val suspendBlock = SuspendBlock(enabled, lazyScrollState, onDrag, onDragStart, draggingState, scope, interactionState, onDragEnd)
            composerImpl.updateRememberedValue(suspendBlock)
            block = suspendBlock
        }
        composerImpl.endReplaceGroup()
        // pointer input keyed on the key and the enabled flag
        val result = modifier.then(t2.f0_2(key, enabledKey, t2.g0_2(block as SuspendBlock), 4))
        composerImpl.endReplaceGroup()
        return result
    }
}
