package app.ui

import kotlinx.coroutines.CoroutineScope

class SwipeDismissComposable(
    val swipeState: a0.v2_2,
    val content: Function2<Any?, Any?, Any?>,
    val modifier: u1.c_2,
    val threshold: Float,
    val velocityThreshold: Float,
    val kind: Int,
    val onDismissed: Function3<*, *, *, *>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val changed = (p2 as Number).toInt()
        val zero: Int = 0
        // This is false only when the low two bits of changed equal 2. For example, 6 gives 2 and
        // allows skipping, while 5 gives 1 and forces composition.
        val shouldCompose = (changed and 3) != 2
        val composer = p1 as k1.h0_2
        if (composer.O(changed and 1, shouldCompose)) {
            // Remembered values are read with composer.L and written with composer.h0 in a fixed
            // order. Reordering or inserting a block pairs later values with the wrong slots.
            var scopeSlot = composer.L()
            val empty = k1.k.a
            if (scopeSlot === empty) {
                scopeSlot = k1.r_2.n(composer)
                composer.h0(scopeSlot)
            }
            val coroutineScope = scopeSlot as CoroutineScope
            val token = i1.e_2.DefaultSpatial
            val scrollSpec = c1.j_2.c0(token, composer)
            val indicatorSpec = c1.j_2.c0(token, composer)
            val scrollState = swipeState
            // Only swipeState and coroutineScope are checked. A new scrollSpec alone keeps the
            // previous c1.b9_2.
            val scrollDataChanged = composer.f(scrollState) or composer.f(coroutineScope)
            var scrollDataSlot = composer.L()
            if (scrollDataChanged || scrollDataSlot === empty) {
                scrollDataSlot = c1.b9_2(scrollState, coroutineScope, scrollSpec)
                composer.h0(scrollDataSlot)
            }
            val scrollData = scrollDataSlot as c1.b9_2
            var indicatorSlot = composer.L()
            // indicatorScope is created once and kept for as long as this slot lives.
            if (indicatorSlot === empty) {
                indicatorSlot = c1.za_2(indicatorSpec)
                composer.h0(indicatorSlot)
            }
            val indicatorScope = indicatorSlot as c1.za_2

            // outer box node
            val boxPolicy = g0.m_2.d(a2.b_2.C, false)
            val boxHash = k1.r_2.p(composer)
            val boxLocals = composer.l()
            val emptyModifier = a2.o_2.b
            val boxModifier = a2.a_2.c(emptyModifier, composer)
            val nodeFactory = y2.g_2.b
            composer.a0()
            // composer.S decides between creating a node through nodeFactory and reusing the
            // existing node via k0.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = y2.g_2.f
            k1.r_2.x(setMeasurePolicy, boxPolicy, composer)
            val setLocals = y2.g_2.e
            k1.r_2.x(setLocals, boxLocals, composer)
            val setHash = y2.g_2.g
            // The hash is written on insertion or when the stored value differs.
            if (composer.S || composer.L() != boxHash) {
                d7.a_2.u(boxHash, composer, boxHash, setHash)
            }
            val setModifier = y2.g_2.d
            k1.r_2.x(setModifier, boxModifier, composer)
            // content becomes a child of the outer box, ahead of the inner layout node.
            content.invoke(composer, zero)

            // inner layout node with the tabs and the indicator
            val indicatorContent = u1.h_2.d(509386037, c1.v_2(8, onDismissed, indicatorScope), composer)
            val contents = iy.a_2.j0(arrayOf<Function2<*, *, *>>(modifier, indicatorContent))
            val layoutModifier = e2.g_2.c(
                g3.p_2.b(
                    a0.u_2.p(g0.f2_2.t(g0.f2_2.c(emptyModifier, 1.0f), a2.b_2.d, 2), scrollState, 14), false,
                    mp.g_2(2)
                )
            )
            val edge = threshold
            val edgeChanged = composer.c(edge)
            val minWidth = velocityThreshold
            // The measure policy is rebuilt when threshold, velocityThreshold, kind or scrollData
            // changes. layoutPolicy is then rebuilt only when measurePolicy changes.
            val policyChanged = edgeChanged or composer.c(minWidth) or composer.d(kind) or composer.h(scrollData)
            var policySlot = composer.L()
            if (policyChanged || policySlot === empty) {
                policySlot = c1.ya(edge, minWidth, indicatorScope, kind, scrollData)
                composer.h0(policySlot)
            }
            val measurePolicy = policySlot as w2.g1_2
            val combinedContent = w2.e0_2.i(contents)
            val measureChanged = composer.f(measurePolicy)
            var layoutPolicySlot = composer.L()
            if (measureChanged || layoutPolicySlot === empty) {
                layoutPolicySlot = w2.h1_2(measurePolicy)
                composer.h0(layoutPolicySlot)
            }
            val layoutPolicy = layoutPolicySlot as w2.b1_2
            val layoutHash = k1.r_2.p(composer)
            val layoutLocals = composer.l()
            val materializedModifier = a2.a_2.c(layoutModifier, composer)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            k1.r_2.x(setMeasurePolicy, layoutPolicy, composer)
            k1.r_2.x(setLocals, layoutLocals, composer)
            if (composer.S || composer.L() != layoutHash) {
                d7.a_2.u(layoutHash, composer, layoutHash, setHash)
            }
            k1.r_2.x(setModifier, materializedModifier, composer)
            combinedContent.invoke(composer, zero)
            // The first call ends the inner layout node and the second ends the outer box, so both
            // must stay after combinedContent.
            composer.p(true)
            composer.p(true)
        } else {
            // Taken when composer.O reports that this group can be skipped.
            composer.R()
        }
        return Unit
    }
}
