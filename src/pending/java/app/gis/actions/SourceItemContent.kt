/*
 * Renders one indexed row into a Compose composition, with five `when` branches selected by
 * `variant` that read `items[index]` and cast the captured `primary`, `handler`, `secondary` and
 * `tertiary` values to branch-specific types. Every branch follows the same path. It merges the
 * caller's change flags with fresh `changed` checks, then either calls `skipToGroupEnd` or opens a
 * replace group. Next it emits a layout node through the composer and fills it with child calls,
 * and finally closes the node and group. Remembered lambdas live in the composer's slot table, so
 * each branch must make the same `changed` and `rememberedValue` calls in the same order on every
 * composition.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.gis.actions

import android.content.Context

import app.ui.bd
import app.ui.k4_2
import app.ui.l3_2
import app.ui.r9_2

import com.dradenia.android.library.attachments.data.Attachment
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance


import app.compose.k1_2


import app.ui7.e0_2
import app.ui7.h1_2
import app.ui7.IconSize as j1_2
import app.ui7.DividerStyle as q1_2
import app.ui7.t2_2
import app.ui7.ResourceImage as z0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

/**
 * Content of a single lazy-list row; [variant] selects which kind of row is rendered
 * from [items] and the captured values.
 */
class SourceItemContent(
    @JvmField val items: List<*>,
    @JvmField val primary: Any?,
    @JvmField val handler: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val variant: Int
) : kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Maps its arguments onto the primary constructor and fixes `variant` at 4. No `when` branch
     * matches 4, so `invoke` handles it in the `else` branch. That branch expects exactly these
     * types: a `State` of the selected name, a `yf.u_2` handler, a group-item list and a row list.
     */
    constructor(
        items: List<*>,
        handler: yf.u_2,
        primary: State<*>,
        secondary: List<*>,
        tertiary: List<*>
    ) : this(items, primary, handler, secondary, tertiary, 4)

    /**
     * Arguments arrive as scope, index, `Composer` and an `Int` of change flags, and every branch
     * returns `Unit`. A wrong runtime type for any argument or captured field fails its cast with
     * `ClassCastException` before anything is composed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        // Read once per call and passed with the background colour in branch 2 and the `else`
        // branch; branch 1 reads the same value inline.
        val shape = h2.b0_2.b
        // Sentinel that `rememberedValue` returns when a slot has never been written, so a
        // remembered lambda is built on the first composition even when no input reports a change.
        val empty = Composer.Empty
        when (variant) {
            0 -> {
                val scope = o1 as i0.c_2
                val index = (o2 as Number).toInt()
                val composerArg = o3 as Composer
                val flags = (o4 as Number).toInt()
                // Read both as a `State` key for change checks and, through `.value`, for the
                // GNSS-only flag further down.
                val toleranceState = primary as State<Tolerance>
                // Recompute the "changed" bits for the scope and index parameters
                var dirty = if ((flags and 6) == 0) flags or (if ((composerArg as Composer).changed(scope)) 4 else 2) else flags
                // Flag bits `0x30` belong to the index parameter. When the caller left them unset,
                // `changed(index)` fills in 32 for changed or 16 for unchanged, just as bits 4 and
                // 2 are derived for the scope above.
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((composerArg as Composer).changed(index)) 32 else 16)
                }
                // Worked case: with caller flags 0 and neither parameter changed, `dirty` is 2 or
                // 16, which is 18. Since 18 and `0x93` is 18, not 146, the row is composed. The
                // masked value can only equal 146 when the caller's flags carry bit 128, bit 1 is
                // clear and both parameters report unchanged.
                val changed = (dirty and 0x93) != 146
                val composer = composerArg as Composer
                // When nothing changed and the composer is skipping, the `else` branch jumps past
                // this group, so the slots written below are reused untouched.
                if (changed || !composer.skipping) {
                    val source = items[index] as wk.f_2
                    composer.startReplaceGroup(1066473845)
                    val colorsLocal = ob.a_2.a
                    val background = theme.AppTheme.colors(composer).background
                    val arrangement = g0.c_2.f
                    val alignment = Alignment.CenterHorizontally
                    val sizedModifier = f2_2.l(Modifier, 96.0f)
                    // `or` on `Boolean` does not short-circuit, so every `changed` call runs and
                    // updates its slot. Replacing it with `||` would skip slot writes and misalign
                    // later comparisons.
                    val sourceChanged = composer.changed(toleranceState) or composer.changedInstance(source)
                    // The click lambda is keyed on the tolerance state, the source, the handler
                    // instance and the `secondary` string. A change to any of them rebuilds it
                    // with the new captures.
                    val clickInvalid = composer.changedInstance(handler as MainActivityGis) or sourceChanged or composer.changed(secondary as String)
                    // Reads the next slot. It must stay paired with `updateRememberedValue` below
                    // so the slot order is identical across compositions.
                    var onClick = composer.rememberedValue()
                    if (clickInvalid || onClick === empty) {
                        onClick = j_2(
                            source,
                            handler as MainActivityGis,
                            secondary as String,
                            primary as State<Tolerance>,
                            tertiary as MutableState<Any?>,
                            0
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    val clickable = a0.u_2.k(sizedModifier, false, null, onClick as kotlin.jvm.functions.Function0<kotlin.Unit>, 15)
                    // Calls `changed(toleranceState)` and `changedInstance(source)` a second time,
                    // against new slots. This key also includes `background`, so a theme colour
                    // change rebuilds `drawBlock` even when the source is the same.
                    val drawInvalid = composer.changed(toleranceState) or composer.changedInstance(source) or composer.changed(background)
                    var drawBlock = composer.rememberedValue()
                    if (drawInvalid || drawBlock === empty) {
                        drawBlock = k(source, background, toleranceState)
                        composer.updateRememberedValue(drawBlock)
                    }
                    val padded = e2.g_2.f(clickable, drawBlock as kotlin.jvm.functions.Function1<Any?, kotlin.Unit>).padding(Dp(4.0f))
                    val measurePolicy = g0.s.a(arrangement, alignment, composer, 54)
                    // The key hash, the composition locals and the materialized modifier are
                    // captured before `startReusableNode`, because the `Updater` calls below write
                    // them into the node that becomes current there.
                    val compositeKeyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A new node is created only while inserting, meaning on first composition or
                    // for new content. Otherwise the existing node is reused, and the `set` calls
                    // only push values that differ.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(composer, y2.g_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    h1_2.a(source.b(), j1_2.MEDIUM, null, null, null, composer, 48, 28)
                    e0_2.c0(8.0f, composer)
                    val label = source.c()
                    val textColor: Long
                    // Sources other than GNSS ones are dimmed when only GNSS sources are allowed
                    if (toleranceState.value.gnssSourcesOnlyAllowed
                        && !iy.a_2.j0(wk.g_2.a.a, "STABILIZED_GPS_ACTIVITY").contains(source.a())
                    ) {
                        // The two colour branches use different group keys so the composer keeps
                        // their slots apart when the GNSS-only flag flips between compositions.
                        composer.startReplaceGroup(1152207226)
                        textColor = app.ui.delegate.Color2.withAlpha(0.38f, theme.AppTheme.colors(composer).onBackground)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1152335907)
                        textColor = theme.AppTheme.colors(composer).onBackground
                        composer.endReplaceGroup()
                    }
                    e0_2.B(
                        label, textColor, 0L, null, null, 0L, u3.k(3), 0L, 2, false, 0, 0, null,
                        (composer.consume(ob.a_2.c) as bd).k, null, composer, 8, 48, 456188
                    )
                    // Closes the node opened by `startReusableNode`; it must run before
                    // `endReplaceGroup` to keep nesting balanced.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }
            1 -> {
                val scope = o1 as i0.c_2
                val index = (o2 as Number).toInt()
                val composerArg = o3 as Composer
                val flags = (o4 as Number).toInt()
                // The same value is later cast again as `Context` inside both the photo lambda and
                // the thumbnail lambda, so all uses share one instance.
                val context = primary as Context
                var dirty = if ((flags and 6) == 0) flags or (if ((composerArg as Composer).changed(scope)) 4 else 2) else flags
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((composerArg as Composer).changed(index)) 32 else 16)
                }
                val changed = (dirty and 0x93) != 146
                val composer = composerArg as Composer
                if (changed || !composer.skipping) {
                    // Throws `ClassCastException` if an element of `items` is not an `Attachment`.
                    val attachment = items[index] as Attachment
                    composer.startReplaceGroup(1803741)
                    val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = Modifier
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(composer, y2.g_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Photo attachments and all other kinds take separate replace groups, so
                    // switching kind for an index rebuilds that subtree instead of reusing the
                    // other kind's slots.
                    if (attachment.e() == be.a_2.PHOTO) {
                        composer.startReplaceGroup(1685574073)
                        k10.b_2.d(
                            true,
                            composableLambda(composer, -1925394822, true, l3_2(
                                    attachment,
                                    handler as kotlin.jvm.functions.Function1<Any?, kotlin.Unit>,
                                    secondary as kotlin.jvm.functions.Function1<Any?, kotlin.Unit>,
                                    tertiary as List<*>,
                                    primary as Context,
                                    3
                                )),
                            composer,
                            48
                        )
                        // This inner group opens and closes with no content. It sits inside the
                        // photo group, which closes on the next line before the node is ended.
                        composer.startReplaceGroup(1686985099)
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1687382520)
                        val thumbnailModifier = f2_2.m(modifier, 144.0f, 96.0f)
                        // The remembered click lambda depends only on the attachment and context
                        // instances, so it survives recompositions in which both stay the same.
                        val clickInvalid = composer.changedInstance(attachment) or composer.changedInstance(context)
                        var onClick = composer.rememberedValue()
                        if (clickInvalid || onClick === empty) {
                            onClick = b60.j_2(5, attachment, context)
                            composer.updateRememberedValue(onClick)
                        }
                        val clickAction = onClick as kotlin.jvm.functions.Function0<kotlin.Unit>
                        // `composableLambda` with the composer and a fixed key lets the content
                        // lambda keep stable identity across recompositions, while its captured
                        // attachment and context are refreshed.
                        val content = composableLambda(composer, 1645835112, true, r9_2(1, attachment, context))
                        c1.j_2.v(clickAction, thumbnailModifier, false, h2.b0_2.b, null, null, null, content, composer, 100666416)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }
            2 -> {
                val scope = o1 as i0.c_2
                val index = (o2 as Number).toInt()
                val composerArg = o3 as Composer
                val flags = (o4 as Number).toInt()
                var dirty = if ((flags and 6) == 0) flags or (if ((composerArg as Composer).changed(scope)) 4 else 2) else flags
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((composerArg as Composer).changed(index)) 32 else 16)
                }
                val changed = (dirty and 0x93) != 146
                val composer = composerArg as Composer
                if (changed || !composer.skipping) {
                    // Unlike the other branches, this one requires `items` to be an `ArrayList`;
                    // any other `List` implementation fails this cast.
                    val item = (items as ArrayList<*>)[index]
                    composer.startReplaceGroup(-1769070815)
                    composer.startReplaceGroup(962902064)
                    val background = theme.AppTheme.colors(composer).background
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    // The background colour and `shape` are combined and then passed with the
                    // scope to `i0.c_2.a`, giving the modifier the emitted node is materialized
                    // from.
                    val rowModifier = i0.c_2.a(scope, a0.u_2.e(modifier, background, shape))
                    val measurePolicy = g0.s.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(composer, y2.g_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Throws `ClassCastException` if the element is not a `SensorInfo`. The cast
                    // happens after the node is opened, so a failure leaves the groups unbalanced.
                    val info = item as SensorInfo
                    composer.startReplaceGroup(-1112209905)
                    // `primary` and `handler` must be a `kh.g_2` and a `kh.p_2` here. Branch 0 and
                    // the `else` branch cast the same fields to other types.
                    kh.a_2.d(info, primary as kh.g_2, handler as kh.p_2, null, composer, 64, 8)
                    composer.endReplaceGroup()
                    // Divider between rows, except after the last one
                    if (index < (secondary as ArrayList<*>).size - 1 && !(tertiary as Set<Any?>).contains(info.a)) {
                        // The bound comes from the size of `secondary`, not `items`. In addition,
                        // any row whose `info.a` is in the `tertiary` set falls to the `else`
                        // path. For example, with a size of 3, index 2 fails `2 < 2` and takes the
                        // `else` branch.
                        composer.startReplaceGroup(-922359141)
                        e0_2.i(modifier.padding(start = Dp(72.0f), end = Dp(16.0f)), composer, 0, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-922205102)
                        e0_2.c0(k4_2.a, composer)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }
            3 -> {
                val scope = o1 as i0.c_2
                val index = (o2 as Number).toInt()
                val composerArg = o3 as Composer
                val flags = (o4 as Number).toInt()
                var dirty = if ((flags and 6) == 0) flags or (if ((composerArg as Composer).changed(scope)) 4 else 2) else flags
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((composerArg as Composer).changed(index)) 32 else 16)
                }
                val changed = (dirty and 0x93) != 146
                val skipBit = dirty and 1
                val composer = composerArg as Composer
                if (changed || !composer.skipping) {
                    val item = items[index]
                    composer.startReplaceGroup(-1309825144)
                    // This branch emits no node itself and delegates the whole row, scope
                    // included, to `ci.c_2.d`.
                    val listState = primary as cd0.c0_2
                    // The key is recomputed on every composition by calling `handler` with the
                    // index and the item, so the result depends only on what that function returns
                    // for them.
                    val key = (handler as lh.e_2).invoke(index, item)
                    val action = secondary as lp.k
                    val list = tertiary as List<*>
                    // The last argument keeps only the scope's change bits from `dirty` (mask
                    // `0xe`) and ORs in a fixed constant before forwarding them.
                    ci.c_2.d(
                        scope, listState, key, null, false, null,
                        composableLambda(composer, 1478057149, true, lp.i_2(index, item, action, list)),
                        composer,
                        (dirty and 0xe) or 0x180000
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }
            else -> {
                val scope = o1 as i0.c_2
                val index = (o2 as Number).toInt()
                val composerArg = o3 as Composer
                val flags = (o4 as Number).toInt()
                // `tertiary` is the full row list, and it is consulted only to look at the row
                // after this one when deciding on the divider.
                val rows = tertiary as List<*>
                val selectedName = primary as State<String>
                val viewModel = handler as yf.u_2
                var dirty = if ((flags and 6) == 0) flags or (if ((composerArg as Composer).changed(scope)) 4 else 2) else flags
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if ((composerArg as Composer).changed(index)) 32 else 16)
                }
                val changed = (dirty and 0x93) != 146
                val skipBit = dirty and 1
                val composer = composerArg as Composer
                if (changed || !composer.skipping) {
                    val item = items[index]
                    composer.startReplaceGroup(-1769070815)
                    composer.startReplaceGroup(962902064)
                    val background = theme.AppTheme.colors(composer).background
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    val rowModifier = i0.c_2.a(scope, a0.u_2.e(modifier, background, shape))
                    val measurePolicy = g0.s.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(composer, y2.g_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Every element must be a `yf.n_2`. The subtype then selects one of three
                    // layouts, and any other subtype reaches the `throw` below.
                    val row = item as yf.n_2
                    composer.startReplaceGroup(-1586707075)
                    // Kept in a variable because the divider decision after the inner group needs
                    // it again.
                    val isHeader = row is yf.l_2
                    if (isHeader) {
                        composer.startReplaceGroup(-1586770254)
                        e0_2.D((row as yf.l_2).a, q1_2.TOP_16, null, composer, 392, 10)
                        composer.endReplaceGroup()
                    } else if (row is yf.m_2) {
                        composer.startReplaceGroup(-1586471414)
                        val mountPoint = row.a
                        val name = mountPoint.name
                        val title = t2_2(name, 0)
                        // The subtitle is the text from `t40.l_2.l0` followed by a bullet and the
                        // country when the country is not blank. For example, with format `X` and
                        // country `Y` it reads "X • Y"; with a blank country it is just "X".
                        val format = t40.l_2.l0(mountPoint.msgFormat.formats)
                        val countryPart = if (!mountPoint.country.isBlank()) " \u2022 " + mountPoint.country else ""
                        val subtitleText = "$format$countryPart"
                        val subtitle = t2_2(subtitleText, 0)
                        // Mark the currently selected mount point
                        val selectedIcon: z0_2?
                        if (mountPoint.name == selectedName.value) {
                            // The check icon appears only when the mount point's name equals the
                            // current value of the selected-name state; a `null` icon is passed
                            // otherwise.
                            val iconTint = yf.q_2.b
                            selectedIcon = z0_2(R.drawable.ic_ok, iconTint, 4)
                        } else {
                            selectedIcon = null
                        }
                        // Both the row's `enabled` flag and the clickable modifier's flag come
                        // from `msgFormat.supported`, so an unsupported format leaves the row
                        // disabled and not clickable.
                        val enabled = mountPoint.msgFormat.supported
                        val clickEnabled = mountPoint.msgFormat.supported
                        val viewModelChanged = composer.changedInstance(viewModel)
                        // The click lambda is keyed on the row value and the view-model instance;
                        // both checks always run because `or` does not short-circuit.
                        val clickInvalid = composer.changed(row) or viewModelChanged
                        var onClick = composer.rememberedValue()
                        if (clickInvalid || onClick === empty) {
                            onClick = x50.k(1, viewModel, row)
                            composer.updateRememberedValue(onClick)
                        }
                        j7.u_2.c(
                            null, title, subtitle, null, selectedIcon, null, enabled, false,
                            a0.u_2.k(modifier, clickEnabled, null, onClick as kotlin.jvm.functions.Function0<kotlin.Unit>, 14), composer, 576, 169
                        )
                        composer.endReplaceGroup()
                    } else {
                        if (row !is yf.k) {
                            // Any row that is neither a header, a mount point nor a `yf.k` ends
                            // composition here with the exception built by `j.m_2.d`.
                            throw j.m_2.d(composer, 1334289222, false)
                        }
                        composer.startReplaceGroup(-1585296886)
                        val title = composableLambda(composer, -576279439, true, yf.r_2(row, 0))
                        val subtitle = composableLambda(composer, 1818771378, true, yf.r_2(row, 1))
                        val groupItems = secondary as List<*>
                        // The trailing content captures the row, view model, group items and
                        // selected-name state. The fixed key keeps its identity across
                        // recompositions.
                        val trailing = composableLambda(composer, -1981061580, true, k1_2(row, viewModel, groupItems, selectedName, 2))
                        val enabled = row.a.msgFormat.supported
                        val viewModelChanged = composer.changedInstance(viewModel)
                        val clickInvalid = composer.changed(row) or viewModelChanged
                        var onClick = composer.rememberedValue()
                        if (clickInvalid || onClick === empty) {
                            // This group row remembers a different lambda, built by `yf.s`, than
                            // the mount-point row, under its own replace group so the slots do not
                            // collide.
                            onClick = yf.s(viewModel, row, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        j7.u_2.d(
                            null, title, subtitle, null, trailing, false, 4.0f, null, false, false,
                            a0.u_2.k(modifier, enabled, null, onClick as kotlin.jvm.functions.Function0<kotlin.Unit>, 14), composer, 25008, 0, 937
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // Divider only when a mount point row follows
                    if (!isHeader) {
                        val nextIndex = index + 1
                        // `t40.n_2.f1` is called twice with the same arguments, and a divider is
                        // drawn only if its result is a mount point or a group row.
                        if (t40.n_2.f1(nextIndex, rows) is yf.m_2 || t40.n_2.f1(nextIndex, rows) is yf.k) {
                            composer.startReplaceGroup(-922359141)
                            e0_2.i(modifier.padding(start = Dp(16.0f), end = Dp(16.0f)), composer, 0, 0)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-922205102)
                            e0_2.c0(k4_2.a, composer)
                            composer.endReplaceGroup()
                        }
                    } else {
                        // Header rows never get the padded divider; they take the same group key
                        // and call as the non-divider path above.
                        composer.startReplaceGroup(-922205102)
                        e0_2.c0(k4_2.a, composer)
                        composer.endReplaceGroup()
                    }
                    // The node is closed only after the divider or spacer is emitted, so that call
                    // is a child of the row node rather than a sibling.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    // Skipping reuses everything recorded for this row, including the remembered
                    // click lambdas, without rebuilding them.
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }
        }
    }
}
