package app.compose

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode


class ContainerContentLambda(
    state: y.m1_2,
    val color: Long,
    val textStyle: j3.r0_2,
    val content: Function2<Any?, Any?, Any?>
) : Function3<Any?, Any?, Any?, Any?> {
    val state: State = state

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val modifier = p0 as Modifier
        val composer = p1 as Composer
        var dirty = (p2 as Number).toInt()
        val composerImpl = composer as ComposerImpl
        // When bits 1 and 2 are both zero, the modifier's state is unknown, so it is checked now.
        // It gets 4 if it changed and 2 if it did not.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 4 else 2)
        }
        // 0x13 keeps bits 0, 1 and 4. A value of 18 (0b10010) means both tracked parameters are
        // unchanged.
        val parametersChanged = (dirty and 0x13) != 18
        val flags = dirty and 1
        if (composerImpl.O(flags, parametersChanged)) {
            val stateChanged = composerImpl.f(state)
            var offsetBlock = composerImpl.L()
            // offsetBlock is recreated only when state changed or no block is cached.
            if (stateChanged || offsetBlock === Composer.Empty) {
                offsetBlock = bk.z_2(state, 1)
                composerImpl.h0(offsetBlock)
            }
            val offsetModifier = h2.b0_2.p(modifier, offsetBlock as Function1<*, *>)
            val measurePolicy = BoxKt.d(Alignment.TopStart, false)
            val compositeKeyHash = k1.r_2.p(composerImpl)
            val locals = composerImpl.l()
            val materialized = ComposedModifierKt.c(offsetModifier, composerImpl)
            val constructor = ComposeUiNode.Constructor
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.k0()
            }
            if (composerImpl.inserting || composerImpl.rememberedValue() != measurePolicy) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.SetMeasurePolicy) }
            if (composerImpl.inserting || composerImpl.rememberedValue() != locals) { composerImpl.updateRememberedValue(locals); composerImpl.apply(locals, ComposeUiNode.SetResolvedCompositionLocals) }
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                d7.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            if (composerImpl.inserting || composerImpl.rememberedValue() != materialized) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.SetModifier) }
            l_2.d(color, textStyle, content, composerImpl, 0)
            composerImpl.p(true)
        } else {
            composerImpl.R()
        }
        return Unit
    }
}
