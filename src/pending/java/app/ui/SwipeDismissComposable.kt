/*
 * Emits a two-level Compose layout by hand. An outer box node first runs content; a nested layout
 * node then holds the modifier lambda and an indicator lambda built around onDismissed, scrolled
 * horizontally by swipeState. invoke drives the composer directly: it may skip its whole group,
 * reads remembered slots in a fixed order, and for each node starts a reusable node, creates or
 * reuses it, then applies measure policy, composition locals, compound hash and modifier. State
 * kept across recompositions lives in remembered slots: a coroutine scope, scroll data built from
 * swipeState and that scope, the indicator scope, and two measure policies keyed on threshold,
 * velocityThreshold, kind and the scroll data.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.ScrollState

class SwipeDismissComposable(
    val swipeState: ScrollState,
    val content: Function2<Any?, Any?, Any?>,
    val modifier: ComposableLambda,
    val threshold: Float,
    val velocityThreshold: Float,
    val kind: Int,
    val onDismissed: Function3<*, *, *, *>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val changed = (p2 as Number).toInt()
        val zero: Int = 0
        // The group is skipped only when the low two bits of changed equal 2, signalling no
        // parameter change, and composer.skipping is true. For example, changed 6 gives 2 and may
        // skip, while changed 1 gives 1 and composes.
        val shouldCompose = (changed and 3) != 2
        val composer = p1 as Composer
        if (shouldCompose || !composer.skipping) {
            // Slots are read by position, so these remembered reads must keep their order on every
            // composition. Reordering them would pair values with the wrong slots.
            var scopeSlot = composer.rememberedValue()
            val empty = Composer.Empty
            if (scopeSlot === empty) {
                scopeSlot = k1.r_2.n(composer)
                composer.updateRememberedValue(scopeSlot)
            }
            val coroutineScope = scopeSlot as CoroutineScope
            val token = i1.e_2.DefaultSpatial
            val scrollSpec = c1.j_2.c0(token, composer)
            val indicatorSpec = c1.j_2.c0(token, composer)
            val scrollState = swipeState
            val scrollDataChanged = composer.changed(scrollState) or composer.changed(coroutineScope)
            var scrollDataSlot = composer.rememberedValue()
            // Rebuilt whenever swipeState or the remembered scope differs from the last
            // composition, so scrollData always wraps the current pair.
            if (scrollDataChanged || scrollDataSlot === empty) {
                scrollDataSlot = c1.b9_2(scrollState, coroutineScope, scrollSpec)
                composer.updateRememberedValue(scrollDataSlot)
            }
            val scrollData = scrollDataSlot as c1.b9_2
            var indicatorSlot = composer.rememberedValue()
            // Created once from the first indicatorSpec and reused afterwards, since nothing keys
            // it.
            if (indicatorSlot === empty) {
                indicatorSlot = c1.za_2(indicatorSpec)
                composer.updateRememberedValue(indicatorSlot)
            }
            val indicatorScope = indicatorSlot as c1.za_2

            // outer box node
            val boxPolicy = g0.m_2.d(a2.b_2.C, false)
            val boxHash = k1.r_2.p(composer)
            val boxLocals = composer.currentCompositionLocalMap
            val emptyModifier = Modifier
            val boxModifier = composer.materialize(emptyModifier)
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            // Each node follows the same order: startReusableNode, createNode or useNode, then
            // measure policy, locals, hash and modifier are applied before any children run.
            composer.startReusableNode()
            // composer.inserting decides between creating a node through nodeFactory and reusing the
            // existing node via k0.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = y2.g_2.f
            k1.r_2.x(setMeasurePolicy, boxPolicy, composer)
            val setLocals = y2.g_2.e
            k1.r_2.x(setLocals, boxLocals, composer)
            val setHash = y2.g_2.g
            // The hash setter runs only on insertion or when the stored value differs from
            // boxHash.
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                d7.a_2.u(boxHash, composer, boxHash, setHash)
            }
            val setModifier = y2.g_2.d
            k1.r_2.x(setModifier, boxModifier, composer)
            // Invoked inside the outer node, so content's nodes come before the inner layout node
            // among the box's children.
            content.invoke(composer, zero)

            // inner layout node with the tabs and the indicator
            val indicatorContent = composableLambda(composer, 509386037, true, c1.v_2(8, onDismissed, indicatorScope))
            val contents = iy.a_2.j0(arrayOf<Function2<*, *, *>>(modifier, indicatorContent))
            // The inner node fills the width, wraps its content at CenterStart and scrolls
            // horizontally with swipeState, the same state captured in scrollData.
            val layoutModifier = e2.g_2.c(
                g3.p_2.b(
                    emptyModifier.fillMaxWidth(1.0f).wrapContentSize(Alignment.CenterStart).horizontalScroll(scrollState), false,
                    mp.g_2(2)
                )
            )
            val edge = threshold
            val edgeChanged = composer.changed(edge)
            val minWidth = velocityThreshold
            // Any change to threshold, velocityThreshold, kind or the scrollData instance rebuilds
            // the measure policy. That new policy in turn rebuilds layoutPolicySlot below.
            val policyChanged = edgeChanged or composer.changed(minWidth) or composer.changed(kind) or composer.changedInstance(scrollData)
            var policySlot = composer.rememberedValue()
            if (policyChanged || policySlot === empty) {
                policySlot = c1.ya(edge, minWidth, indicatorScope, kind, scrollData)
                composer.updateRememberedValue(policySlot)
            }
            val measurePolicy = policySlot as w2.g1_2
            val combinedContent = w2.e0_2.i(contents)
            val measureChanged = composer.changed(measurePolicy)
            var layoutPolicySlot = composer.rememberedValue()
            if (measureChanged || layoutPolicySlot === empty) {
                layoutPolicySlot = w2.h1_2(measurePolicy)
                composer.updateRememberedValue(layoutPolicySlot)
            }
            val layoutPolicy = layoutPolicySlot as MeasurePolicy
            val layoutHash = k1.r_2.p(composer)
            val layoutLocals = composer.currentCompositionLocalMap
            val materializedModifier = composer.materialize(layoutModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            k1.r_2.x(setMeasurePolicy, layoutPolicy, composer)
            k1.r_2.x(setLocals, layoutLocals, composer)
            if (composer.inserting || composer.rememberedValue() != layoutHash) {
                d7.a_2.u(layoutHash, composer, layoutHash, setHash)
            }
            k1.r_2.x(setModifier, materializedModifier, composer)
            combinedContent.invoke(composer, zero)
            // The first endNode closes the inner layout node and the second closes the outer box,
            // so the inner node stays nested inside the box.
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
