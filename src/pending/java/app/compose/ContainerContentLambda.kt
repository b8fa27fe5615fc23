/*
 * A composable lambda that emits a layout node with a box policy around content, with its modifier
 * extended by a block remembered from state. It receives the modifier, the Composer and the
 * changed bitmask.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize


class ContainerContentLambda(
    state: y.m1_2,
    val color: Long,
    val textStyle: j3.r0_2,
    val content: Function2<Any?, Any?, Any?>
) : Function3<Any?, Any?, Any?, Any?> {
    val state: State<Any?> = state

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val modifier = p0 as Modifier
        val composer = p1 as Composer
        var dirty = (p2 as Number).toInt()
        val composerImpl = composer as Composer
        // When bits 1 and 2 are clear, the caller gave no information about the modifier. The
        // lambda then compares it itself and records 4 if it changed or 2 if it is the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 4 else 2)
        }
        // The mask 0x13 keeps bits 0, 1 and 4, and the body may be skipped only when they equal
        // 18. For example, dirty = 0x12 gives 0x12, which equals 18, so the body can skip. dirty =
        // 0x14 after a modifier change gives 0x10, so the body runs.
        val parametersChanged = (dirty and 0x13) != 18
        val flags = dirty and 1
        if (parametersChanged || !composerImpl.skipping) {
            val stateChanged = composerImpl.changed(state)
            var offsetBlock = composerImpl.rememberedValue()
            // The block is rebuilt only when state changes or nothing is remembered yet, so the
            // modifier keeps the same block across recompositions otherwise.
            if (stateChanged || offsetBlock === Composer.Empty) {
                offsetBlock = bk.z_2(state, 1)
                composerImpl.updateRememberedValue(offsetBlock)
            }
            val offsetModifier = h2.b0_2.p(modifier, offsetBlock as Function1<*, *>)
            // Content is aligned top-start, and false keeps the minimum constraints from being
            // passed down to the content.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = k1.r_2.p(composerImpl)
            val locals = composerImpl.currentCompositionLocalMap
            val materialized = composerImpl.materialize(offsetModifier)
            val constructor = y2.g_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl)
            k1.r_2.x(y2.g_2.e, locals, composerImpl)
            val setCompositeKeyHash = y2.g_2.g
            // The key hash is written only when inserting or when it differs from the stored
            // value.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                d7.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            k1.r_2.x(y2.g_2.d, materialized, composerImpl)
            l_2.d(color, textStyle, content, composerImpl, 0)
            // endNode closes the node opened by startReusableNode, so the content emitted just
            // before it becomes that node's children.
            composerImpl.endNode()
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
