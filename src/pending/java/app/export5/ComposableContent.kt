/*
 * Holds twenty composable bodies in one Function5 class. The constructor stores an Int kind and
 * three captured objects. u switches on kind, casts the captures to the types that body needs, and
 * emits UI through the Composer passed as p3. Every body takes p0 as a v2_2 or w_2, p1 as
 * PaddingValues and p4 as a changed-bit mask; only kind 18 reads p2. Each body first fills unknown
 * bits of the mask from composer.changed, then either emits its content or calls skipToGroupEnd.
 * Nodes are built by hand, so every startReusableNode must be closed by a matching endNode in
 * nesting order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.export5

import androidx.compose.ui.focus.focusRequester
import app.tasks.ModifierHelpers
import app.tasks.v2_2
import android.provider.Settings
import app.ui.n8_2
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.Labels
import app.state.keyed.x_2
import g0.i1_2
import app.compose.lazy.w_2
import app.map.control.b0_2
import app.export6.p_2
import app.ui7.a1_2
import app.ui7.e0_2
import app.ui7.l1_2
import app.ui7.q1_2
import app.ui7.t2_2
import app.ui7.z0_2
import app.ntrip.ui.r0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import components.composeWith
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding

/**
 * Composable content lambdas that share one class; [kind] selects which body runs.
 */
class ComposableContent(
    @JvmField val kind: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val secondCapture: Any?,
    @Suppress("UNUSED_PARAMETER") unused: Boolean,
) : Function5<Any?, Any?, Any?, Any?, Any?, Any?> {

    /**
     * Takes the captures in the order first, second, third, kind and forwards them to the primary
     * constructor as kind, first, third, second, with the trailing Boolean fixed at false. The
     * primary constructor ignores that Boolean. A caller of this constructor passes the second
     * capture second, even though the secondCapture field is declared last in the primary
     * constructor.
     */
    constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, kind: Int) : this(kind, firstCapture, thirdCapture, secondCapture, false)

    /**
     * Kinds 0 to 8 run inline below, kinds 9 to 18 delegate to the private methods at the end of
     * the class, and any other value, negative ones included, reaches the else body. p3 must be
     * the Composer and p4 an Int. Each body casts its captures and arguments without checks, so a
     * kind paired with the wrong captured objects fails with ClassCastException. Every path
     * returns Unit.
     */
    override fun u(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 has two layouts. When resultState holds a zc.b_2 it builds a column of
            // heading, optional S0, Q0 and spacing. Any other value hands fragment.R0 the onBack
            // lambda, P0() and the padding.
            val fragment = firstCapture as m_2
            val onBack = secondCapture as () -> Unit
            val resultState = thirdCapture as MutableState<Any?>
            val scope = p0 as v2_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            // dirty starts as the caller's mask. When the caller left an argument's slot unset,
            // that slot is filled from composer.changed: 4 if the argument differs from the
            // previous composition and 2 if it is equal. p0's slot sits at bits 1 to 3, tested
            // here with mask 6. Example: changed = 0, scope unchanged and padding changed give
            // dirty = 2 | 32 = 34.
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            // The body is skipped only when the masked bits equal 1042 (0x412) and
            // composer.skipping is true. Mask 0x413 keeps bit 0, the low bits of p0's and p1's
            // slots, and bit 10. Example: changed = 0x400 with both arguments unchanged gives
            // dirty 0x412, so the skip path runs. Changing only the padding gives 0x422, which
            // masks to 0x402, so the body composes again.
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                // resultState.value is read on each composition, so the layout switches whenever
                // the state starts or stops holding a zc.b_2. Each branch opens a replace group
                // with its own key, so the composer drops the other branch's slots instead of
                // matching them against this one.
                if (resultState.value is zc.b_2) {
                    composer.startReplaceGroup(-243980540)
                    // Column node
                    val columnModifier = ModifierHelpers.verticalScroll(Modifier.fillMaxSize(), scope, true, true).padding(padding)
                    val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    // The compound key hash, the current composition-local map and the
                    // materialized modifier are read before the node is started. The Updater calls
                    // below then write them onto the created or reused node.
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // While composer.inserting is true this position has no node yet, so
                    // createNode makes one from ComposeUiNode.Constructor. Otherwise useNode takes
                    // the node already stored. Everything emitted before the matching endNode
                    // becomes a child of this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The setters run in the order measure policy, composition locals, key hash,
                    // k1.r_2.u with y2.g_2.h, then modifier. Every column in this class keeps that
                    // order.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(composer, y2.g_2.h)
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                    // The heading resource is chosen from fragment.P0().C: R.string.details when
                    // it is true, R.string.destination when false. The same flag decides below
                    // whether S0 is emitted.
                    e0_2.D(
                        t2_2(if (fragment.P0().C) R.string.details else R.string.destination, arrayOf<t2_2>(), 0L, 252),
                        q1_2.TOP_16, null, composer, 392, 10,
                    )
                    e0_2.c0(16f, composer)
                    // S0 is emitted only when P0().C is false. The other branch still opens and
                    // closes an empty group with a different key, so flipping the flag swaps one
                    // group for the other and the following Q0 keeps its position.
                    if (!fragment.P0().C) {
                        composer.startReplaceGroup(-1607773880)
                        fragment.S0(0, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1607714298)
                        composer.endReplaceGroup()
                    }
                    // Q0 and the closing spacing run in both cases, so they sit after the S0 group
                    // whichever branch was taken.
                    fragment.Q0(0, composer)
                    e0_2.c0(16f, composer)
                    // endNode closes the column and endReplaceGroup then closes group -243980540.
                    // The group was opened before the node, so it must end after it.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-243183065)
                    // (dirty shl 3) and 0x380 moves p1's slot from bits 4 to 6 into bits 7 to 9,
                    // the slot of R0's third argument, padding. Example: dirty = 0x22 shifts to
                    // 0x110 and masks to 0x100, so R0 sees padding as changed.
                    fragment.R0(onBack, fragment.P0(), padding, composer, (dirty shl 3) and 0x380)
                    composer.endReplaceGroup()
                }
            } else {
                // This path emits no content; composer.skipToGroupEnd() is the only call before Unit is
                // returned.
                composer.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            // Kind 1 shows one of three cases held in itemsState: a zc.d_2, a zc.e_2 carrying a
            // list, or anything else, which emits an empty group.
            val startList = firstCapture as fm.j_2
            val screen = secondCapture as StartScreen
            val itemsState = thirdCapture as State<Any?>
            val listState = p0 as w_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(listState)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                val value = itemsState.value
                if (value is zc.d_2) {
                    composer.startReplaceGroup(39157446)
                    // The call receives a fresh zc.d_2(null, 15), not the value found in the
                    // state. It also gets fillMaxSize followed by the p1 padding as its modifier.
                    e0_2.L(zc.d_2(null, 15), null, null, Modifier.fillMaxSize().padding(padding), composer, 8, 6)
                    composer.endReplaceGroup()
                } else if (value is zc.e_2) {
                    composer.startReplaceGroup(39507622)
                    // itemsState.value is read a second time here and cast to zc.e_2, and its
                    // field a is cast to List<*> without checking the element type.
                    val items = (itemsState.value as zc.e_2).a as List<*>
                    // shifted moves p0's slot to bits 7 to 9 and p1's slot to bits 10 to 12, the
                    // slots of e's third and fourth arguments, listState and padding. The constant
                    // 8 sits in the first argument's slot, which holds screen. Example: dirty =
                    // 0x14 gives shifted 0x500, masked to 0x100 and 0x400, so the final flags are
                    // 0x508.
                    val shifted = dirty shl 6
                    startList.e(screen, items, listState, padding, composer, (shifted and 0x380) or 8 or (shifted and 0x1c00))
                    composer.endReplaceGroup()
                } else {
                    // Null or any type other than the two above opens and closes an empty group
                    // with its own key, so switching back to a handled case replaces this group.
                    composer.startReplaceGroup(39865238)
                    composer.endReplaceGroup()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        2 -> {
            // Kinds 2 and 3 build the same tree: a column holding da.a_2.b, a spacer, a row with a
            // weighted item, text and a box, another spacer, then screen calls. They differ in the
            // screen type, the group keys and which screen methods run.
            val preview = firstCapture as or.j_2
            val screen = secondCapture as ip.e_2
            val loadingState = thirdCapture as State<Any?>
            val scope = p0 as v2_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                // base is the plain Modifier companion. Each child modifier here starts from it,
                // so none of them carries the column's scroll or padding.
                val base = Modifier
                // Column node
                val columnModifier = ModifierHelpers.verticalScroll(base, scope, true, true).padding(padding)
                val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Here the setters come from fields of y2.g_2 and are applied with k1.r_2.x, in
                // the same order as the Updater calls in other kinds. They are kept in locals
                // because the row and the box below apply the same four setters and the same
                // y2.g_2.h value.
                val setMeasurePolicy = y2.g_2.f
                k1.r_2.x(setMeasurePolicy, columnPolicy, composer)
                val setLocals = y2.g_2.e
                k1.r_2.x(setLocals, columnLocals, composer)
                val setKeyHash = y2.g_2.g
                k1.r_2.x(setKeyHash, columnKeyHash, composer)
                val applyKeyHash = y2.g_2.h
                k1.r_2.u(composer, applyKeyHash)
                val setModifier = y2.g_2.d
                k1.r_2.x(setModifier, columnMaterialized, composer)
                // da.a_2.b gets fillMaxWidth with a fixed 144 dp height and is the first child of
                // the column.
                da.a_2.b(preview, false, null, base.fillMaxWidth().height(Dp(144f)), composer, 24632)
                composeWith(composer) { Spacer(base.height(Dp(8f))) }
                // Row node
                val rowPolicy = composeWith(composer) { rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically) }
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(base)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                k1.r_2.x(setMeasurePolicy, rowPolicy, composer)
                k1.r_2.x(setLocals, rowLocals, composer)
                // For the row, d7.a_2.v takes the key hash, the key-hash setter and the y2.g_2.h
                // value. It replaces the separate k1.r_2.x and k1.r_2.u calls used for the column,
                // so the policy, locals, key hash, modifier order still holds.
                d7.a_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, rowMaterialized, composer)
                // With the constant 1.0f this check passes. The next line's clamp keeps 1.0f
                // because it is not above Float.MAX_VALUE, so i1_2 receives 1.0f and true.
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                e0_2.a0(i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composer)
                e0_2.B(
                    t2_2(R.string.preview, arrayOf<t2_2>(), 0L, 252), 0L, 0L, n3.h_2(1), null, 0L, null,
                    0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524270,
                )
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                // This second i1_2 value is the whole modifier of the box below and is
                // materialized as such.
                val weight = i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                // Box node
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKeyHash = composer.compoundKeyHash.hashCode()
                val boxLocals = composer.currentCompositionLocalMap
                val boxMaterialized = composer.materialize(weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                k1.r_2.x(setMeasurePolicy, boxPolicy, composer)
                k1.r_2.x(setLocals, boxLocals, composer)
                d7.a_2.v(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, boxMaterialized, composer)
                // loadingState.value is cast to Boolean without a null check. True emits n8_2.a
                // with 8 dp start padding and a 16 dp size inside group 25130779; false emits only
                // an empty group with its own key.
                if (loadingState.value as Boolean) {
                    composer.startReplaceGroup(25130779)
                    n8_2.a(
                        base.padding(start = Dp(8f)).size(Dp(16f)), 0L, 2f, 0L, 0, 0f, composer,
                        390, 58,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(25414119)
                    composer.endReplaceGroup()
                }
                // The first endNode closes the box and the second closes the row. The column stays
                // open, so the spacer and screen calls below become its children.
                composer.endNode()
                composer.endNode()
                composeWith(composer) { Spacer(base.height(Dp(8f))) }
                // Q0 runs before R0, so their content appears in that order in the column, after
                // the second 8 dp spacer.
                screen.Q0(0, composer)
                screen.R0(0, composer)
                // Closes the column. This body starts three nodes and ends three nodes on its
                // composing path.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        3 -> {
            // Same tree as kind 2, with a jp.e_2 screen, group keys 1031324068 and 1031607408 for
            // the loading branches, and four screen calls at the end.
            val preview = firstCapture as or.j_2
            val screen = secondCapture as jp.e_2
            val loadingState = thirdCapture as State<Any?>
            val scope = p0 as v2_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                val base = Modifier
                // Column node
                val columnModifier = ModifierHelpers.verticalScroll(base, scope, true, true).padding(padding)
                val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = y2.g_2.f
                k1.r_2.x(setMeasurePolicy, columnPolicy, composer)
                val setLocals = y2.g_2.e
                k1.r_2.x(setLocals, columnLocals, composer)
                val setKeyHash = y2.g_2.g
                k1.r_2.x(setKeyHash, columnKeyHash, composer)
                val applyKeyHash = y2.g_2.h
                k1.r_2.u(composer, applyKeyHash)
                val setModifier = y2.g_2.d
                k1.r_2.x(setModifier, columnMaterialized, composer)
                da.a_2.b(preview, false, null, base.fillMaxWidth().height(Dp(144f)), composer, 24632)
                composeWith(composer) { Spacer(base.height(Dp(8f))) }
                // Row node
                val rowPolicy = composeWith(composer) { rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically) }
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(base)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                k1.r_2.x(setMeasurePolicy, rowPolicy, composer)
                k1.r_2.x(setLocals, rowLocals, composer)
                d7.a_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, rowMaterialized, composer)
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                e0_2.a0(i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composer)
                e0_2.B(
                    t2_2(R.string.preview, arrayOf<t2_2>(), 0L, 252), 0L, 0L, n3.h_2(1), null, 0L, null,
                    0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524270,
                )
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                // Box node
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKeyHash = composer.compoundKeyHash.hashCode()
                val boxLocals = composer.currentCompositionLocalMap
                val boxMaterialized = composer.materialize(weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                k1.r_2.x(setMeasurePolicy, boxPolicy, composer)
                k1.r_2.x(setLocals, boxLocals, composer)
                d7.a_2.v(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                k1.r_2.x(setModifier, boxMaterialized, composer)
                if (loadingState.value as Boolean) {
                    composer.startReplaceGroup(1031324068)
                    n8_2.a(
                        base.padding(start = Dp(8f)).size(Dp(16f)), 0L, 2f, 0L, 0, 0f, composer,
                        390, 58,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1031607408)
                    composer.endReplaceGroup()
                }
                composer.endNode()
                composer.endNode()
                composeWith(composer) { Spacer(base.height(Dp(8f))) }
                // T0, S0, R0 and Q0 run in that order, each with flags 0, so their content follows
                // the second spacer in that order.
                screen.T0(0, composer)
                screen.S0(0, composer)
                screen.R0(0, composer)
                screen.Q0(0, composer)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        4 -> {
            // viewModel is read from sensorScreen.w0 before the skip check, so this field read
            // happens even when the body is skipped.
            val sensorScreen = firstCapture as kh.o_2
            val viewModel = sensorScreen.w0
            val config = secondCapture as kh.g_2
            val callbacks = thirdCapture as kh.p_2
            val listState = p0 as w_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(listState)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                // The sensor list comes from field f of viewModel.value cast to kh.r_2, passed
                // through androidx.compose.runtime.d_2.b, and the result's value is cast to
                // List<*>.
                val sensors = androidx.compose.runtime.d_2.b((viewModel.value as kh.r_2).f, composer, 0, 1)
                    .value as List<*>
                // filtered keeps, in original order, each sensor for which config.b returns true.
                // The result must be a Boolean or the cast fails. Example: sensors [A, B, C] with
                // the filter true only for B give filtered [B].
                val filter = config.b
                val filtered = ArrayList<Any?>()
                for (item in sensors) {
                    if (filter.invoke(item) as Boolean) {
                        filtered.add(item)
                    }
                }
                androidx.compose.runtime.d_2.b((viewModel.value as kh.r_2).D, composer, 0, 1).value
                // Sensors that currently provide a value
                val withValue = ArrayList<Any?>()
                // Every filtered item must be a SensorInfo. An item goes into withValue only when
                // no step of the chain from kg.e_2.d(info) through a(), f and value yields null; a
                // null at any step leaves it out.
                for (item in filtered) {
                    val info = item as SensorInfo
                    val value = kg.e_2.d(info)?.a()?.f?.value as pc.d_2?
                    if (value != null) {
                        withValue.add(item)
                    }
                }
                // ids holds field a of each entry in withValue, in the same order. idSet is then
                // built from it by t40.n_2.O1, and it is what the list paths below receive.
                val ids = ArrayList<Long>(t40.o_2.F0(withValue, 10))
                for (item in withValue) {
                    ids.add((item as SensorInfo).a)
                }
                val idSet = t40.n_2.O1(ids)
                // The empty layout appears only when config.f is null and no sensor passed the
                // filter. A non-null config.f sends even an empty filtered list down the list
                // path.
                if (config.f == null && filtered.isEmpty()) {
                    composer.startReplaceGroup(787450422)
                    // Box node
                    val fill = f2_2.c
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materialize(fill)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(composer, y2.g_2.h)
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
                    // e0_2.x receives config.c, config.d and config.e with flags 576 and 120, the
                    // same flag values kind 18 passes in its empty case.
                    e0_2.x(config.c, config.d, config.e, null, null, null, null, composer, 576, 120)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    // This empty group closes before the config.m groups open, so those groups are
                    // siblings of it, not nested inside it.
                    composer.startReplaceGroup(787834822)
                    composer.endReplaceGroup()
                    if (config.m) {
                        composer.startReplaceGroup(787894249)
                        // (dirty and 0x7e) keeps p0's and p1's slots in place, which matches Q0's
                        // first two arguments, listState and padding. 0x8000 sets a bit in the
                        // fifth argument's slot, which holds config. Example: dirty = 0x24 gives
                        // 0x24, then 0x8024 after the or.
                        sensorScreen.Q0(listState, padding, filtered, idSet, config, callbacks, composer, (dirty and 0x7e) or 0x8000)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(788331101)
                        val fill = f2_2.c
                        // changedInstance compares by instance, and filtered and idSet are built
                        // anew on every composition, so the content lambda is rebuilt each time
                        // this branch composes. The non-short-circuit or makes all four checks
                        // run, which keeps the composer's slot reads in the same order on every
                        // pass.
                        val invalid = composer.changedInstance(config) or composer.changedInstance(callbacks) or composer.changedInstance(filtered) or composer.changedInstance(idSet)
                        // rememberedValue returns Composer.Empty the first time this position
                        // composes. am.j_2 with config, filtered, callbacks, idSet and 8 is then
                        // created and stored, and a later composition reuses it unless a check
                        // above reports a change.
                        var content = composer.rememberedValue()
                        if (invalid || content === Composer.Empty) {
                            content = am.j_2(config, filtered, callbacks, idSet, 8)
                            composer.updateRememberedValue(content)
                        }
                        // shifted moves p0's slot to bits 4 to 6 and p1's slot to bits 7 to 9, the
                        // slots of the second and third arguments, listState and padding. 6 fills
                        // the first argument's slot, which holds fill. Example: dirty = 0x12 gives
                        // shifted 0x90, and the flags become 0x10 | 6 | 0x80 = 0x96.
                        val shifted = dirty shl 3
                        g20.t1_2.a(
                            fill, listState, padding, null, null, null, false, null, content as kotlin.jvm.functions.Function1<Any?, Unit>, composer,
                            (shifted and 0x70) or 6 or (shifted and 0x380), 504,
                        )
                        composer.endReplaceGroup()
                    }
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        5 -> {
            // Kind 5 emits e1 and j1, and emits f1 only when typeState holds the attribute's own
            // type object. They sit in a column whose chain adds 16 dp top padding after the p1
            // padding.
            val attributeScreen = firstCapture as kp.k
            val attribute = secondCapture as Attribute
            val typeState = thirdCapture as State<Any?>
            val scope = p0 as v2_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                // Column node
                val columnModifier = (ModifierHelpers.verticalScroll(Modifier.fillMaxSize(), scope, true, true).padding(padding)).padding(top = Dp(16f))
                val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                k1.r_2.u(composer, y2.g_2.h)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                attributeScreen.e1(0, composer)
                attributeScreen.j1(6, composer)
                // === compares identity. A cn.d_2 that is equal to attribute.type but a different
                // instance does not show f1.
                if (typeState.value as cn.d_2 === attribute.type) {
                    composer.startReplaceGroup(-1850230243)
                    attributeScreen.f1(6, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1850161051)
                    composer.endReplaceGroup()
                }
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        6 -> {
            // Kind 6 gives g20.t1_2.a a list whose content is rebuilt from a reorder state. A
            // LaunchedEffect keyed on the list size follows it.
            val layerScreen = firstCapture as kp.h0_2
            val itemsState = secondCapture as State<Any?>
            val focusRequester = thirdCapture as x_2
            val listState = p0 as w_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(listState)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                // onMove is rebuilt only when layerScreen is a different instance. It goes to
                // ci.c_2.s0 as its second argument, with listState first.
                val screenChanged = composer.changedInstance(layerScreen)
                var onMove = composer.rememberedValue()
                if (screenChanged || onMove === Composer.Empty) {
                    onMove = c0.n_2(layerScreen, null, 1)
                    composer.updateRememberedValue(onMove)
                }
                // listStateBits keeps only p0's slot, bits 1 to 3. That matches s0, whose first
                // argument is listState.
                val listStateBits = dirty and 0xe
                val reorderState = ci.c_2.s0(listState, onMove as kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Unit>, composer, listStateBits)
                val fill = f2_2.c
                // reorderState and itemsState are compared with changed, and layerScreen by
                // instance. focusRequester is captured by the lambda but not among these checks,
                // so a new focusRequester alone does not rebuild the content.
                val invalid = composer.changed(reorderState) or composer.changed(itemsState) or composer.changedInstance(layerScreen)
                var content = composer.rememberedValue()
                if (invalid || content === Composer.Empty) {
                    content = am.j_2(reorderState, itemsState, layerScreen, focusRequester, 10)
                    composer.updateRememberedValue(content)
                }
                val shifted = dirty shl 3
                g20.t1_2.a(
                    fill, listState, padding, null, null, null, false, null, content as kotlin.jvm.functions.Function1<Any?, Unit>, composer,
                    (shifted and 0x70) or 6 or (shifted and 0x380), 504,
                )
                // count is created once, from the list size at the first composition of this
                // position, and this method never writes it. The effect below gets the
                // MutableIntState object itself, not the number.
                var count = composer.rememberedValue()
                if (count === Composer.Empty) {
                    count = mutableIntStateOf((itemsState.value as List<*>).size)
                    composer.updateRememberedValue(count)
                }
                val countState = count as MutableIntState
                // size is the key of the LaunchedEffect below, so the effect restarts whenever the
                // list size differs from the previous composition. Example: going from 3 to 4
                // items restarts it; reordering 4 items does not.
                val size = (itemsState.value as List<*>).size
                // listStateBits == 4 holds when composer.changed(listState) returned true or the caller
                // passed 4 in that slot. Either case rebuilds the effect lambda.
                val effectChanged = composer.changed(itemsState) or (listStateBits == 4)
                var effect = composer.rememberedValue()
                if (effectChanged || effect === Composer.Empty) {
                    // The effect captures listState, focusRequester, countState and itemsState,
                    // and 17 is passed to a1.u_2 as given. It is rebuilt under the condition
                    // stated above.
                    effect = a1.u_2(listState, focusRequester, countState, itemsState, null, 17)
                    composer.updateRememberedValue(effect)
                }
                composeWith(composer) { LaunchedEffect(size, effect as suspend CoroutineScope.() -> Unit) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        7 -> {
            // Kind 7 shows V0 with the current labels and attributes, then a composable lambda
            // passed to x.h_2.d with a flag derived from the labels.
            val labelScreen = firstCapture as mp.m_2
            val labelsState = secondCapture as State<Any?>
            val attributesState = thirdCapture as State<Any?>
            val scope = p0 as v2_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                // Column node
                val columnModifier = ModifierHelpers.verticalScroll(Modifier.fillMaxSize(), scope, true, true).padding(padding)
                val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                k1.r_2.u(composer, y2.g_2.h)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                // V0 gets labelsState.value cast to Labels and attributesState.value cast to
                // List<*>. Both casts run on every composition that is not skipped.
                labelScreen.V0(labelsState.value as Labels, attributesState.value as List<*>, composer, 0)
                // hasAttribute is true when attributeId has at least one character. It is
                // recomputed on every composition from the state's current Labels.
                val hasAttribute = (labelsState.value as Labels).attributeId.length > 0
                // composableLambda with key 2001833132 and tracked true lets the composer keep one
                // lambda instance at this position across recompositions and swap in the new
                // dg.d_2 block.
                val content = composableLambda(composer, 2001833132, true, dg.d_2(labelScreen, labelsState, attributesState, 2))
                // x.h_2.d receives g0.u_2.a, hasAttribute and the content lambda, with flags
                // 1572870. Kind 17 uses the same call shape with its expanded flag.
                x.h_2.d(g0.u_2.a, hasAttribute, null, null, null, null, content, composer, 1572870)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        8 -> {
            // Kind 8 accepts null for all three captures. A null title skips the heading and its
            // spacer, a non-null title with a null subtitle adds an 8 dp e0_2.c0 before the
            // heading, and a null content emits nothing after it.
            val title = firstCapture as t2_2?
            val content = secondCapture as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>?
            val subtitle = thirdCapture as t2_2?
            val scope = p0 as v2_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                val base = Modifier
                // Column node
                val columnModifier = ModifierHelpers.verticalScroll(base, scope, true, true).padding(padding)
                val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                k1.r_2.u(composer, y2.g_2.h)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                // The two title groups use keys 365539812 and 365539813, which differ by one. That
                // is enough for the composer to tell the branches apart.
                if (title == null) {
                    composer.startReplaceGroup(365539812)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(365539813)
                    if (subtitle == null) {
                        composer.startReplaceGroup(1716070006)
                        e0_2.c0(8f, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1716146886)
                        composer.endReplaceGroup()
                    }
                    // The heading text gets g0.c_2.C(base, 16f, 8f, 16f, 4f) as its modifier, with
                    // u3.k(5) in the seventh argument.
                    e0_2.B(
                        title, 0L, 0L, null, null, 0L, u3.k(5), 0L, 0, false, 0, 0, null, null,
                        g0.c_2.C(base, 16f, 8f, 16f, 4f), composer, 0, 100663296, 261630,
                    )
                    composer.endReplaceGroup()
                }
                // Each branch only opens a group, and the single endReplaceGroup after the if
                // closes whichever one opened. When content is present it is invoked with g0.u_2.a
                // and flags 6.
                if (content == null) {
                    composer.startReplaceGroup(365942843)
                } else {
                    composer.startReplaceGroup(-1927858042)
                    content.invoke(g0.u_2.a, composer, 6)
                }
                composer.endReplaceGroup()
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        9 -> stateListContent(p0, p1, p2, p3, p4)
        10 -> altitudeContent(p0, p1, p2, p3, p4)
        11 -> itemListContent(p0, p1, p2, p3, p4)
        12 -> destinationContent(p0, p1, p2, p3, p4)
        13 -> stateSwitchContent(p0, p1, p2, p3, p4)
        14 -> loadedFormContent(p0, p1, p2, p3, p4)
        15 -> formContent(p0, p1, p2, p3, p4)
        16 -> resultListContent(p0, p1, p2, p3, p4)
        17 -> nameContent(p0, p1, p2, p3, p4)
        18 -> mountPointsContent(p0, p1, p2, p3, p4)

        else -> {
            // Any kind outside 0 to 18, negative values included, reaches this body. It casts
            // firstCapture to r0_2, so pairing such a kind with other captures fails at this cast.
            val screen = firstCapture as r0_2
            val paramsState = secondCapture as State<Any?>
            val enabledState = thirdCapture as State<Any?>
            val scope = p0 as v2_2
            val padding = p1 as PaddingValues
            val composer = p3 as Composer
            val changed = p4 as Int
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 32 else 16)
            }
            if ((dirty and 0x413) != 1042 || !composer.skipping) {
                // (dirty shl 6) and 0x1f80 moves p0's slot to bits 7 to 9 and p1's slot to bits 10
                // to 12, the slots of R0's third and fourth arguments, scope and padding. Example:
                // dirty = 0x24 gives 0x900, which the mask keeps whole.
                screen.R0(
                    paramsState.value as NtripCasterParams, enabledState.value as Boolean, scope, padding, composer,
                    (dirty shl 6) and 0x1f80,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }

    /**
     * Kind 9 forwards resultState's zc.f_2 and itemsState's list, with listState and padding, to
     * screen.T0. It uses the same shift as the fallback body, because listState and padding are
     * again the third and fourth arguments.
     */
    private fun stateListContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as nm.h_2
        val resultState = thirdCapture as MutableState<Any?>
        val itemsState = secondCapture as State<Any?>
        val listState = p0 as w_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            screen.T0(
                resultState.value as zc.f_2, itemsState.value as List<*>, listState, padding, composer,
                (dirty shl 6) and 0x1f80,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 10 builds a column holding an altitude line, then a row with an optional sign picker
     * and a text field for an offset, then a focus effect. The altitude line shows the current
     * altitude plus the parsed offset.
     */
    private fun altitudeContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val fragment = firstCapture as on.a_2
        val offsetText = secondCapture as State<Any?>
        val positiveState = thirdCapture as State<Any?>
        val scope = p0 as v2_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        // unit is also the key of both LaunchedEffect calls below. Those effects start when they
        // enter the composition and are not restarted by a plain recomposition.
        val unit = Unit
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            val base = Modifier
            // Column node
            val columnModifier = ModifierHelpers.verticalScroll(base, scope, true, true).padding(padding)
            val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = y2.g_2.f
            k1.r_2.x(setMeasurePolicy, columnPolicy, composer)
            val setLocals = y2.g_2.e
            k1.r_2.x(setLocals, columnLocals, composer)
            val setKeyHash = y2.g_2.g
            k1.r_2.x(setKeyHash, columnKeyHash, composer)
            val applyKeyHash = y2.g_2.h
            k1.r_2.u(composer, applyKeyHash)
            val setModifier = y2.g_2.d
            k1.r_2.x(setModifier, columnMaterialized, composer)
            // errorState is read near the top, but its value is only used for the text field's
            // error argument further down.
            val errorState = androidx.compose.runtime.d_2.b(fragment.P0().F.c, composer, 0, 1)
            // The x_2 instance is created once for this position and reused. The text field's
            // focusRequester modifier and the focus effect at the end therefore receive the same
            // object on every recomposition.
            var focus = composer.rememberedValue()
            if (focus === Composer.Empty) {
                focus = x_2()
                composer.updateRememberedValue(focus)
            }
            val focusRequester = focus as x_2
            val altitudeLabel = t2_2(R.string.altitude, arrayOf<t2_2>(), 0L, 252)
            val format = jc.l_2.r()
            // fragment.P0().E.b is called with the byte 10 and may return null. A null altitude
            // counts as 0.0 in the sum.
            val altitude = fragment.P0().E.b(10.toByte())
            var offset = 0.0
            val current = altitude ?: 0.0
            // When ev.a_2.b returns null, offset stays 0.0 and the line shows the altitude alone.
            // Example: altitude 120.0, text "5" and positiveState false pass -5.0 to unitFormat.k,
            // and the line shows sd.b_2.f of 120.0 plus that result.
            val amountNumber = ev.a_2.b(offsetText.value as String)
            if (amountNumber != null) {
                val amount = amountNumber.toDouble()
                val unitFormat = jc.l_2.r()
                val sign = if (positiveState.value as Boolean) 1 else -1
                offset = unitFormat.k(unitFormat.q(), sign * amount)
            }
            // The altitude line is recomputed on every composition from current + offset. Nothing
            // about it is remembered.
            j7.u_2.c(altitudeLabel, sd.b_2.f(format, current + offset), null, null, null, null, false, false, null, composer, 72, 508)
            // Row node
            val rowPolicy = composeWith(composer) { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(base)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            k1.r_2.x(setMeasurePolicy, rowPolicy, composer)
            k1.r_2.x(setLocals, rowLocals, composer)
            d7.a_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            k1.r_2.x(setModifier, rowMaterialized, composer)
            // Settings.Secure.getString returns null when no default input method is stored, and
            // the null check on the next line covers that.
            val inputMethod = Settings.Secure.getString(fragment.D0().contentResolver, "default_input_method")
            // The sign picker is only shown with the Samsung keyboard
            if (inputMethod != null && inputMethod.startsWith("com.samsung.android.honeyboard", false)) {
                // This group holds a rememberSaveable and a LaunchedEffect. When the input method
                // stops matching, the group and every value remembered in it leave the composition
                // together.
                composer.startReplaceGroup(1455979227)
                // The options are true and false, passed through iy.a_2.j0. The selected option is
                // positiveState's current Boolean.
                val options = iy.a_2.j0(arrayOf(true, false))
                val selected = positiveState.value as Boolean
                // onSelect is rebuilt when fragment is a different instance or positiveState
                // reports a change. optionLabel below has no inputs, so it is created only once.
                val selectionChanged = composer.changedInstance(fragment) or composer.changed(positiveState)
                var onSelect = composer.rememberedValue()
                if (selectionChanged || onSelect === Composer.Empty) {
                    onSelect = nn.a_2(7, fragment, positiveState)
                    composer.updateRememberedValue(onSelect)
                }
                var optionLabel = composer.rememberedValue()
                if (optionLabel === Composer.Empty) {
                    optionLabel = o3.x_2(7)
                    composer.updateRememberedValue(optionLabel)
                }
                e0_2.e0(
                    options, selected, onSelect as kotlin.jvm.functions.Function1<Any?, Unit>, optionLabel as kotlin.jvm.functions.Function1<Any?, Any?>, false, null,
                    t2_2(R.string.sign, arrayOf<t2_2>(), 0L, 252), null, false, false,
                    base.padding(start = Dp(16f)).width(Dp(64f)), composer, 807406598, 48, 1456,
                )
                // The initializer is remembered without keys and handed to rememberSaveable. That
                // call uses it only when no saved value exists, and its result is cast to
                // MutableState.
                var initializer = composer.rememberedValue()
                if (initializer === Composer.Empty) {
                    initializer = nb.f_2(15)
                    composer.updateRememberedValue(initializer)
                }
                val savedState = composeWith(composer) { rememberSaveable(init = initializer as () -> Any) } as MutableState<Any?>
                // The effect lambda is rebuilt when savedState changes or fragment is a different
                // instance. The LaunchedEffect using it is keyed on unit.
                val effectChanged = composer.changed(savedState) or composer.changedInstance(fragment)
                var effect = composer.rememberedValue()
                if (effectChanged || effect === Composer.Empty) {
                    effect = ko.g_2(fragment, savedState, null, 9)
                    composer.updateRememberedValue(effect)
                }
                composeWith(composer) { LaunchedEffect(unit, effect as suspend CoroutineScope.() -> Unit) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1457179516)
                composer.endReplaceGroup()
            }
            // e0_2.b0 with 16f runs whether or not the picker group was shown, so the text field
            // keeps the same position in the row.
            e0_2.b0(16f, composer)
            val offsetLabel = t2_2(R.string.add_or_subtract_height, arrayOf<t2_2>(), 0L, 252)
            val offsetValue = offsetText.value as String
            val fragmentChanged = composer.changedInstance(fragment)
            var onValueChange = composer.rememberedValue()
            if (fragmentChanged || onValueChange === Composer.Empty) {
                // onValueChange is rebuilt only when fragment is a different instance. onDone
                // below also checks offsetText and positiveState, because ks.a_2 captures both.
                onValueChange = b0_2(fragment, 16)
                composer.updateRememberedValue(onValueChange)
            }
            val error = errorState.value as t2_2?
            val doneChanged = composer.changed(offsetText) or composer.changedInstance(fragment) or composer.changed(positiveState)
            var onDone = composer.rememberedValue()
            if (doneChanged || onDone === Composer.Empty) {
                onDone = ks.a_2(fragment, offsetText, positiveState, 8)
                composer.updateRememberedValue(onDone)
            }
            // The text field's modifier adds 16 dp end padding, then LayoutWeightElement(1f, true)
            // inside the row, then the remembered focus object. Its error argument is errorState's
            // value cast to a nullable t2_2.
            e0_2.l0(
                offsetLabel, offsetValue, onValueChange as kotlin.jvm.functions.Function1<Any?, Unit>, false, false, null, null, null, null, error,
                l1_2(null, onDone as kotlin.jvm.functions.Function1<Any?, Unit>, 3), null, false, false, false,
                base.padding(end = Dp(16f)).then(androidx.compose.foundation.layout.LayoutWeightElement(1f, true)).focusRequester(focusRequester), null,
                null, composer, 1073741832, 3072, 219640,
            )
            // Closes the row, so the focus effect below belongs to the column, and the final
            // endNode closes the column.
            composer.endNode()
            var focusEffect = composer.rememberedValue()
            if (focusEffect === Composer.Empty) {
                // cr.b_2 gets the same remembered focusRequester and 4. It is created once and
                // launched by a LaunchedEffect keyed on unit.
                focusEffect = cr.b_2(focusRequester, null, 4)
                composer.updateRememberedValue(focusEffect)
            }
            composeWith(composer) { LaunchedEffect(unit, focusEffect as suspend CoroutineScope.() -> Unit) }
            composer.endNode()
            return unit
        }
        // On the skip path skipToGroupEnd runs and the same unit value is returned as on the
        // composing path.
        composer.skipToGroupEnd()
        return unit
    }

    /**
     * Kind 11 passes a remembered content lambda, built from itemsState, screen and onClick, to
     * g20.t1_2.a. The flag layout is the same as in kind 4's list path: 6 for fill, and p0 and p1
     * shifted into the second and third slots.
     */
    private fun itemListContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val itemsState = firstCapture as State<Any?>
        val screen = thirdCapture as pn.f_2
        val onClick = secondCapture as () -> Unit
        val listState = p0 as w_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            val fill = f2_2.c
            // itemsState and onClick are compared with changed, and screen by instance. A change
            // to any of them rebuilds ks.a_2 with 15.
            val invalid = composer.changed(itemsState) or composer.changedInstance(screen) or composer.changed(onClick)
            var content = composer.rememberedValue()
            if (invalid || content === Composer.Empty) {
                content = ks.a_2(itemsState, screen, onClick, 15)
                composer.updateRememberedValue(content)
            }
            val shifted = dirty shl 3
            g20.t1_2.a(
                fill, listState, padding, null, null, null, false, null, content as kotlin.jvm.functions.Function1<Any?, Unit>, composer,
                (shifted and 0x70) or 6 or (shifted and 0x380), 504,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 12 has the shape of kind 0 but uses screen type p_2 and flag P0().D. It adds an
     * optional section from P0().F.i and an optional Q0 call when P0().F.f is true.
     */
    private fun destinationContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as p_2
        val onBack = secondCapture as () -> Unit
        val resultState = thirdCapture as MutableState<Any?>
        val scope = p0 as v2_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            if (resultState.value is zc.b_2) {
                composer.startReplaceGroup(-909542977)
                // Column node
                val columnModifier = ModifierHelpers.verticalScroll(Modifier.fillMaxSize(), scope, true, true).padding(padding)
                val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                k1.r_2.u(composer, y2.g_2.h)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                e0_2.D(
                    t2_2(if (screen.P0().D) R.string.details else R.string.destination, arrayOf<t2_2>(), 0L, 252),
                    q1_2.TOP_16, null, composer, 392, 10,
                )
                e0_2.c0(16f, composer)
                if (!screen.P0().D) {
                    composer.startReplaceGroup(-1856484671)
                    screen.T0(0, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1856425089)
                    composer.endReplaceGroup()
                }
                screen.R0(0, composer)
                e0_2.c0(16f, composer)
                // extraContent is read once into a local and null-checked. The non-null branch
                // takes selectedId from P0().f and items from P0().C.
                val extraContent = screen.P0().F.i
                if (extraContent == null) {
                    composer.startReplaceGroup(-1856248793)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-752615654)
                    val selectedId = screen.P0().f
                    val items = screen.P0().C
                    // onSelect is rebuilt only when screen is a different instance. It is passed
                    // to extraContent.w along with BoxScopeInstance and scope.
                    val screenChanged = composer.changedInstance(screen)
                    var onSelect = composer.rememberedValue()
                    if (screenChanged || onSelect === Composer.Empty) {
                        onSelect = pn.i_2(screen, 0)
                        composer.updateRememberedValue(onSelect)
                    }
                    // ((dirty shl 3) and 0x70) or 6 moves p0's slot into bits 4 to 6, the slot of
                    // w's second argument, scope, and puts 6 in the first slot. Example: dirty =
                    // 0x14 gives 0xa0, masked to 0x20, so the flags are 0x26.
                    extraContent.w(androidx.compose.foundation.layout.BoxScopeInstance, scope, selectedId, items, onSelect as kotlin.jvm.functions.Function1<Any?, Unit>, composer, ((dirty shl 3) and 0x70) or 6)
                    composer.endReplaceGroup()
                }
                // Q0 runs only when P0().F.f is true, and it receives P0().f and P0().C, the same
                // two values the extra section reads.
                if (screen.P0().F.f) {
                    composer.startReplaceGroup(-1855945984)
                    screen.Q0(screen.P0().f, screen.P0().C, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1855731681)
                    composer.endReplaceGroup()
                }
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-908191966)
                // Same shift as kind 0: padding is S0's third argument, so p1's slot moves to bits
                // 7 to 9.
                screen.S0(onBack, screen.P0(), padding, composer, (dirty shl 3) and 0x380)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 13 picks one of four screen methods from uiState's sk.t_2 value, inside a column that
     * fills the width rather than the full size.
     */
    private fun stateSwitchContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as sk.c_2
        val form = secondCapture as lb.h_2
        val uiState = thirdCapture as State<Any?>
        val scope = p0 as v2_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            // Column node
            val columnModifier = (ModifierHelpers.verticalScroll(Modifier.fillMaxWidth(1f), scope, true, true)).padding(padding)
            val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            k1.r_2.u(composer, y2.g_2.h)
            Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
            val value = uiState.value as sk.t_2
            // sk.q_2.a is matched with ==, and the other cases by type. The checks run in this
            // order, so a value equal to sk.q_2.a never reaches the type checks.
            if (value == sk.q_2.a) {
                composer.startReplaceGroup(1430264884)
                screen.S0(0, composer)
                composer.endReplaceGroup()
            } else if (value is sk.r_2) {
                composer.startReplaceGroup(1430403516)
                val data = value.a
                // The name comes from form.a.value cast to String. onNameChange is rebuilt when
                // form reports a change, and kind 17 builds the same kind of lambda with 12
                // instead of 11.
                val name = form.a.value as String
                val formChanged = composer.changed(form)
                var onNameChange = composer.rememberedValue()
                if (formChanged || onNameChange === Composer.Empty) {
                    onNameChange = mh.c_2(form, 11)
                    composer.updateRememberedValue(onNameChange)
                }
                screen.T0(data, name, onNameChange as kotlin.jvm.functions.Function1<Any?, Unit>, composer, 0)
                composer.endReplaceGroup()
            } else if (value is sk.s) {
                composer.startReplaceGroup(1430690266)
                screen.U0(value.a, composer, 0)
                composer.endReplaceGroup()
            } else {
                // A value that is none of the four handled cases throws whatever j.m_2.d returns
                // for this composer and key 1293061436.
                if (value !is sk.p_2) {
                    throw j.m_2.d(composer, 1293061436, false)
                }
                composer.startReplaceGroup(1430912195)
                screen.R0(value.a, composer, 0)
                composer.endReplaceGroup()
            }
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 14 emits form.a only when loadState holds a te.f_2 whose field a is non-null. Otherwise
     * it emits an empty group with its own key.
     */
    private fun loadedFormContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val formState = firstCapture as hb.d_2
        val onClose = secondCapture as () -> Unit
        val loadState = thirdCapture as MutableState<Any?>
        val listState = p0 as w_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            // as? yields null for a null state value and for any other type, so both reach the
            // empty branch.
            val loaded = loadState.value as? te.f_2
            val form = loaded?.a
            if (form == null) {
                composer.startReplaceGroup(867692494)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1496030573)
                // The padding goes into the modifier f2_2.b.padding(padding), so only p0's slot is
                // forwarded. (dirty shl 3) and 0x70 puts it in the slot of form.a's second
                // argument, listState.
                form.a(formState, listState, f2_2.b.padding(padding), onClose, composer, (dirty shl 3) and 0x70)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 15 makes the same form.a call as kind 14's non-empty branch, but with the form object
     * captured directly instead of read from a state.
     */
    private fun formContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val form = firstCapture as ia.f_2
        val formState = thirdCapture as hb.d_2
        val onClose = secondCapture as () -> Unit
        val listState = p0 as w_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            form.a(formState, listState, f2_2.b.padding(padding), onClose, composer, (dirty shl 3) and 0x70)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 16 rebuilds the sn.c_2 content lambda when resultsState or selectionState reports a
     * change or search is a different instance. It then makes the same g20.t1_2.a call as kinds 4
     * and 11.
     */
    private fun resultListContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val resultsState = firstCapture as State<Any?>
        val selectionState = thirdCapture as MutableState<Any?>
        val search = secondCapture as to.g_2
        val listState = p0 as w_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            val fill = f2_2.c
            val invalid = composer.changed(resultsState) or composer.changed(selectionState) or composer.changedInstance(search)
            var content = composer.rememberedValue()
            if (invalid || content === Composer.Empty) {
                content = sn.c_2(resultsState, selectionState, search, 5)
                composer.updateRememberedValue(content)
            }
            val shifted = dirty shl 3
            g20.t1_2.a(
                fill, listState, padding, null, null, null, false, null, content as kotlin.jvm.functions.Function1<Any?, Unit>, composer,
                (shifted and 0x70) or 6 or (shifted and 0x380), 504,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 17 builds a column holding a name field, a clickable row that toggles a remembered
     * Boolean, and content from options whose display follows that Boolean.
     */
    private fun nameContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val form = firstCapture as lb.h_2
        val nameError = secondCapture as State<Any?>
        val options = thirdCapture as yf.b_2
        val scope = p0 as v2_2
        val padding = p1 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        if ((dirty and 0x413) != 1042 || !composer.skipping) {
            val base = Modifier
            // Column node
            val columnModifier = ModifierHelpers.verticalScroll(base, scope, true, true).padding(padding)
            val columnPolicy = composeWith(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            k1.r_2.u(composer, y2.g_2.h)
            Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
            val nameLabel = t2_2(R.string.name, arrayOf<t2_2>(), 0L, 252)
            val name = form.a.value as String
            val formChanged = composer.changed(form)
            var onNameChange = composer.rememberedValue()
            if (formChanged || onNameChange === Composer.Empty) {
                onNameChange = mh.c_2(form, 12)
                composer.updateRememberedValue(onNameChange)
            }
            // nameError.value is cast to a nullable app.ui7.LabelSpec, so a null state value
            // passes the cast.
            e0_2.l0(
                nameLabel, name, onNameChange as kotlin.jvm.functions.Function1<Any?, Unit>, false, false, null, null, null, null, nameError.value as app.ui7.LabelSpec?,
                null, null, false, false, false, null, null, null, composer, 1073741832, 0, 261624,
            )
            // expanded is remembered with mutableStateOf(false) and is not saveable. It starts at
            // false again whenever this position leaves and re-enters the composition.
            var expanded = composer.rememberedValue()
            if (expanded === Composer.Empty) {
                expanded = mutableStateOf(false)
                composer.updateRememberedValue(expanded)
            }
            val expandedState = expanded as MutableState<Any?>
            val headline = yf.e_2.a
            // The trailing composable gets the same expandedState object as the toggle below, so
            // both work on one state.
            val trailing = composableLambda(composer, -1464039420, true, c1.d_2(expandedState, 12))
            // onToggle is created once without keys. It captures expandedState, which stays the
            // same object while this position is composed.
            var onToggle = composer.rememberedValue()
            if (onToggle === Composer.Empty) {
                onToggle = pn.l_2(expandedState, 23)
                composer.updateRememberedValue(onToggle)
            }
            // The clickable modifier is built by ModifierHelpers.clickable from base with
            // onToggle. The headline is yf.e_2.a.
            j7.u_2.d(
                null, headline, null, null, trailing, false, 0f, null, false, false,
                ModifierHelpers.clickable(base, false, null, onToggle as () -> Unit, 15), composer, 24624, 0, 1005,
            )
            // expandedState.value is read during composition, so toggling it recomposes this body
            // and x.h_2.d receives the new value, the same call shape kind 7 uses.
            val isExpanded = expandedState.value as Boolean
            val expandedContent = composableLambda(composer, 752099834, true, yf.a_2(options, 1))
            x.h_2.d(g0.u_2.a, isExpanded, null, null, null, null, expandedContent, composer, 1572870)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 18 is the only body that reads p2, casting it to a second PaddingValues.
     */
    private fun mountPointsContent(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val screen = firstCapture as yf.u_2
        val loadingState = secondCapture as State<Any?>
        val mountPointsState = thirdCapture as State<Any?>
        val listState = p0 as w_2
        val padding = p1 as PaddingValues
        val contentPadding = p2 as PaddingValues
        val composer = p3 as Composer
        val changed = p4 as Int
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(listState)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 32 else 16)
        }
        // p2's slot covers bits 7 to 9. Mask 0x180 tests bits 7 and 8, and 256 or 128 marks the
        // slot as changed or unchanged.
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(contentPadding)) 256 else 128)
        }
        // Mask 0x493 adds bit 7 to the usual 0x413, so skipping also needs contentPadding marked
        // unchanged. Example: changed = 0x400 with all three arguments unchanged gives 0x400 | 2 |
        // 16 | 128 = 0x492, which equals 1170.
        if ((dirty and 0x493) != 1170 || !composer.skipping) {
            // Loading is checked first. While it is true, e0_2.I shows regardless of the list, and
            // the empty-list message can appear only once loading is false.
            if (loadingState.value as Boolean) {
                composer.startReplaceGroup(1855491542)
                // This branch uses contentPadding from p2, not the p1 padding that the list branch
                // passes on.
                e0_2.I(Modifier.fillMaxSize().padding(contentPadding), null, 0, false, composer, 0, 14)
                composer.endReplaceGroup()
            } else if ((mountPointsState.value as List<*>).isEmpty()) {
                composer.startReplaceGroup(1855775006)
                // The empty-list message string takes a t2_2 wrapping z0_2(R.drawable.ic_add) as
                // its argument. The heading uses R.drawable.ill_empty.
                e0_2.x(
                    a1_2(R.drawable.ill_empty),
                    t2_2(R.string.ntr_no_mount_point_found, arrayOf<t2_2>(), 0L, 252),
                    t2_2(
                        R.string.ntr_no_mount_point_found_message_X,
                        arrayOf(t2_2(z0_2(R.drawable.ic_add, null, 6))), 0L, 252,
                    ),
                    null, null, null, null, composer, 576, 120,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1856358209)
                // dirty and 0x7e keeps p0's and p1's slots in place for R0's listState and
                // padding. p2's slot is dropped because contentPadding is not passed on.
                screen.R0(listState, padding, mountPointsState.value as List<*>, composer, dirty and 0x7e)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
