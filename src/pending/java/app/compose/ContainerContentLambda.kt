package app.compose

import k1.g2_2

class ContainerContentLambda(
    state: y.m1_2,
    val color: Long,
    val textStyle: j3.r0_2,
    val content: Function2<Any?, Any?, Any?>
) : Function3<Any?, Any?, Any?, Any?> {
    val state: g2_2 = state

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val modifier = p0 as a2.r_2
        val composer = p1 as k1.l_2
        var dirty = (p2 as Number).toInt()
        val composerImpl = composer as k1.h0_2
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
            if (stateChanged || offsetBlock === k1.k.a) {
                offsetBlock = bk.z_2(state, 1)
                composerImpl.h0(offsetBlock)
            }
            val offsetModifier = h2.b0_2.p(modifier, offsetBlock as Function1<*, *>)
            val measurePolicy = g0.m_2.d(a2.b_2.a, false)
            val compositeKeyHash = k1.r_2.p(composerImpl)
            val locals = composerImpl.l()
            val materialized = a2.a_2.c(offsetModifier, composerImpl)
            val constructor = y2.g_2.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.k0()
            }
            k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl)
            k1.r_2.x(y2.g_2.e, locals, composerImpl)
            val setCompositeKeyHash = y2.g_2.g
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                d7.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            k1.r_2.x(y2.g_2.d, materialized, composerImpl)
            l_2.d(color, textStyle, content, composerImpl, 0)
            composerImpl.p(true)
        } else {
            composerImpl.R()
        }
        return Unit
    }
}
