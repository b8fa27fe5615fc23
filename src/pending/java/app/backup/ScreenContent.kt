/*
 * Runs one of thirteen behaviours, chosen by the integer case id fixed at construction, each time
 * this two-argument function is invoked. Every case casts the four captured values and the two
 * call arguments to the types it expects, and any mismatch throws a ClassCastException. Most cases
 * read the call arguments as a Compose Composer and a changed-flags int, skip when nothing
 * changed, remember click handlers across recompositions and emit buttons, menus, rows, a text row
 * or a box. Case 2 instead reads them as a Long and attribute values, turning one layer record
 * into an export feature that it appends to a shared list. Secondary constructors reorder their
 * parameters into the four slots and fix the case id.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)
package app.backup

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import android.content.res.Resources
import androidx.compose.ui.platform.LocalContext
import app.crashreport.ReportHolder
import app.crashreport.ReportSummary
import app.attribute.AttributeValues
import app.errors.WhenErrors
import gdal.GdalFeature as ExportFeature
import gdal.GdalFormat as ExportFormat
import app.functions2.GridAction
import app.functions2.GridInPolygonFragment
import org.locationtech.jts.io.WKBWriter as GeometryConverter
import app.gis.GisUtils
import app.insets.insetPadding
import app.layers2.AddEditRuleFragment
import app.listeners.ListenerHolder
import app.listitem.ListItemParams
import app.locus.dispatch.ActionRunner
import app.menu.SideMenuContent
import app.ntrip.ui.CasterActionFunction
import app.ntrip.ui.NtripManagerFragment
import app.ntrip.ui.NtripSingleClientFragment
import app.ntrip3.NtripState
import app.section.SectionToggle
import app.state.StateAction
import theme.AppTheme
import app.theme.LocalTheme
import app.ui7.ActionsMenu
import app.ui7.AvatarImage
import app.ui7.AvatarModel
import app.ui7.BaseListContent
import app.ui7.BoxLayout
import app.ui7.ButtonVariant
import app.ui7.ContentSpacer
import app.ui7.DividerStyle
import app.ui7.FlaggedSource
import app.ui7.ListRow
import app.ui7.MeasurementLogger
import app.ui7.ResourceImage
import app.ui7.StatusIcon
import app.ui7.StyledButton
import app.ui7.StyledText
import app.async2.StateSetter
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.backup.BackupFile
import com.dradenia.locus.features.backup.BackupManagerActivity
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.StyleMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import components.composeWith
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.updateChangedFlags

/**
 * Composable and data-driven content, dispatched by case id.
 */
class ScreenContent(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val caseId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The slots are filled as first = modifier, second = content, third = toggle and fourth =
     * state, with case id 11; case 11 casts the slots in exactly this order, so changing the order
     * here breaks its casts.
     */
    constructor(modifier: Modifier, state: MutableState<Any?>, content: ComposableLambda, toggle: SectionToggle) :
        this(modifier, content, toggle, state, 11)

    /**
     * The slots are filled as first = items, second = avatar, third = expanded and fourth =
     * showList, with case id 8; case 8 shows the list only while fourth is true and passes third
     * as the expanded flag.
     */
    constructor(items: Function0<*>, avatar: AvatarModel, showList: MutableState<Any?>, expanded: MutableState<Any?>) :
        this(items, avatar, expanded, showList, 8)

    /**
     * The Int parameter is dropped, and the other five values go straight to the primary
     * constructor.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, ignored: Int, caseId: Int) :
        this(first, second, third, fourth, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val selector = caseId
        // rememberedValue returns this sentinel when nothing has been stored at the current slot,
        // and each case compares against it by identity to decide whether to build a handler.
        val empty = Composer.Empty
        val fourth = fourthArg
        val third = thirdArg
        val second = secondArg
        val first = firstArg
        val unit = Unit
        return when (selector) {

            // p2 is not read here; the activity renders the restore confirmation for the selected
            // file, the list and the state flag inside the given composer.
            0 -> run {
                first as BackupManagerActivity
                second as BackupFile
                third as List<BackupFile>
                fourth as MutableState<Any?>
                p1 as Composer
                p2 as Int
                components.composeWith(p1) { first.renderRestoreConfirmDialog(second, third as List<app.backup2.BackupTask>, fourth as MutableState<Boolean>) }
                unit
            }

            // p2 is not read, and a fixed mask is passed through updateChangedFlags instead of the
            // caller's flags.
            1 -> run {
                first as c1.s1_2
                second as c1.f9_2
                third as c1.bd
                fourth as ComposableLambda
                p1 as Composer
                p2 as Int
                c1.a6_2.b(first, second, third, fourth, p1, updateChangedFlags(385))
                unit
            }

            // Collects the visible attribute values and the geometry of one exported feature
            2 -> run {
                first as LayerDb
                second as ExportFormat
                third as ArrayList<Any?>
                fourth as GeometryConverter
                p1 as Long
                p2 as AttributeValues
                // Throws if the layer has no scheme, so every layer passed to this case must have
                // one.
                val scheme = first.scheme!!
                val visibleAttributes = scheme.getVisibleAttributes(false)
                val values = ArrayList<Pair<String, Any>>()
                for (attribute in visibleAttributes) {
                    // Values are looked up by the scheme index of each visible attribute, so the
                    // pairs keep the visible-attribute order, and attributes with a null value are
                    // left out rather than stored as null.
                    val value = p2.getValue(scheme.getIndex(attribute.id))
                    val pair = if (value != null) {
                        Pair(attribute.name, value)
                    } else {
                        null
                    }
                    if (pair != null) {
                        values.add(pair)
                    }
                }
                // Copying keeps the z fix-up below from changing the geometry still held by p2,
                // and the call throws if the record has no geometry.
                val geometry = p2.getGeometry()!!.copy()
                if (second == ExportFormat.DXF) {
                    // DXF needs a defined elevation on every coordinate
                    for (coordinate in geometry.coordinates) {
                        // For example, a coordinate (10, 20, NaN) becomes (10, 20, 0), while one
                        // with z = 5 keeps 5.
                        if (coordinate.z.isNaN()) {
                            coordinate.z = 0.0
                        }
                    }
                }
                // Each call appends exactly one feature to
                // `third`.
                third.add(ExportFeature(fourth.write(geometry), values.toMap()))
                unit
            }

            3 -> run {
                first as GridInPolygonFragment
                second as State<Any?>
                third as State<Any?>
                fourth as State<Any?>
                p1 as Composer
                p2 as Int
                // When p1.O returns false, the case only calls p1.R and emits nothing. The same
                // check opens every case that takes p1 as Composer.
                if (p2 and 3 != 2 || !p1.skipping) {
                    val labels = StyledText(R.string.create, arrayOf<StyledText>(), 0L, 252)
                    // The button is enabled only when second holds false, third holds null and
                    // fourth holds a non-empty list; a null list also disables it.
                    val enabled = !(second.value as Boolean)
                            && third.value as Int? == null
                            && !(fourth.value as List<*>?).isNullOrEmpty()
                    // The remembered GridAction is rebuilt only when a different fragment instance
                    // arrives, so recompositions with the same fragment reuse one handler.
                    val changed = p1.changedInstance(first)
                    var createGrids = p1.rememberedValue()
                    if (changed || createGrids === empty) {
                        createGrids = GridAction(first, 1)
                        p1.updateRememberedValue(createGrids)
                    }

                    StyledButton(
                        ButtonVariant.FILLED, null, labels, null, false, enabled, null, 0.0f, 0, null,
                        createGrids as Function0<Unit>, p1, 518, 0, 986
                    )
                } else p1.skipToGroupEnd()
                unit
            }

            4 -> run {
                first as ComposableLambda
                second as kotlinx.coroutines.CoroutineScope
                third as c1.o9_2
                fourth as Function0<Unit>
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    // The non-short-circuit or runs every changed call on each pass, so the
                    // composer reads the same number of slots each time; with || a true first
                    // result would skip the later reads.
                    val changed = p1.changedInstance(second) or p1.changed(third) or p1.changed(fourth)
                    var action = p1.rememberedValue()
                    if (changed || action === empty) {
                        action = c1.t6_2(second, third, fourth)
                        p1.updateRememberedValue(action)
                    }
                    // The content lambda receives the remembered action together with a changed
                    // mask of 0.
                    first.invoke(action as Function0<Unit>, p1, 0)
                } else p1.skipToGroupEnd()
                unit
            }

            5 -> run {
                first as c1.r4_2
                second as ComposableLambda
                third as kotlinx.coroutines.CoroutineScope
                fourth as Function0<Unit>
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    g0.s2_2.w
                    val insets = insetPadding(g0.q_2.g(p1).l, p1, 0)
                    val shape = o0.f_2.a(0.0f)
                    val windowInsets = g0.c_2.i
                    val layoutDirection = LocalLayoutDirection
                    p1.consume(layoutDirection) as LayoutDirection
                    val startInset = insets.a
                    val density = p1.consume(LocalDensity) as Density
                    // getDimension returns pixels, so dividing by density gives dp; for example
                    // 840 px at density 3.0 gives 280, and adding insets.a = 16 gives 296.
                    val menuWidth = (p1.consume(LocalContext) as android.content.Context).resources
                        .getDimension(R.dimen.side_menu_size) / density.density + startInset
                    p1.consume(layoutDirection) as LayoutDirection
                    // Adding insets.c = 8 to the 296 from above gives a sheet width of 304 dp.
                    val width = insets.c + menuWidth

                    c1.t7_2.c(
                        first, Modifier.width(Dp(width)), shape, 0L, 0L, windowInsets,
                        composableLambda(p1, 2035311264, true, SideMenuContent(second, third, first, fourth, 5)),
                        p1, 12582912, 56
                    )
                } else p1.skipToGroupEnd()
                unit
            }

            6 -> run {
                first as AddEditRuleFragment
                second as ArrayList<*>
                third as z2.z1_2
                fourth as State<Any?>
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    // The label reads Next only in rule style mode, when no existing rule is being
                    // edited and the current step is not the last one; with three steps, index 1
                    // gives Next and index 2 gives Save.
                    val hasNextStep = first.currentState().styleMode is StyleMode.Rules
                            && first.currentState().editedRule == null
                            && AddEditRuleFragment.stepIndex(fourth) != second.size - 1
                    val labelId = if (hasNextStep) R.string.next else R.string.save
                    val labels = StyledText(labelId, arrayOf<StyledText>(), 0L, 252)
                    // Both changed calls run on every pass, and a new ListenerHolder is built when
                    // either the value in third or the fragment instance differs.
                    val changed = p1.changed(third) or p1.changedInstance(first)
                    var onClick = p1.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = ListenerHolder(28, third, first)
                        p1.updateRememberedValue(onClick)
                    }

                    StyledButton(
                        null, null, labels, null, false, false, null, 0.0f, 0, null,
                        onClick as Function0<Unit>, p1, 512, 0, 1019
                    )
                } else p1.skipToGroupEnd()
                unit
            }

            7 -> run {
                first as MeasurementLogger
                second as StyledText
                third as Modifier
                fourth as Function0<Unit>
                p1 as Composer
                p2 as Int
                ListRow(first, second, third, fourth, p1, updateChangedFlags(1))
                unit
            }

            8 -> run {
                first as Function0<*>
                second as AvatarModel
                fourth as MutableState<Any?>
                third as MutableState<Any?>
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    // The empty group keeps the group keys that follow in the same sequence on
                    // every composition.
                    p1.startReplaceGroup(-1086341321)
                    p1.endReplaceGroup()
                    p1.startReplaceGroup(-1086266672)
                    AvatarImage(second, null, null, null, null, p1, 0, 30)
                    p1.endReplaceGroup()
                    if (fourth.value as Boolean) {
                        p1.startReplaceGroup(-1086183406)
                        // The list provider is invoked on each recomposition while the list is
                        // shown, so its result is not cached here.
                        val files = first.invoke() as List<*>
                        val expanded = third.value as Boolean
                        val changed = p1.changed(null)
                        var onToggle = p1.rememberedValue()
                        // The toggle handler is built the first time and then reused while the
                        // changed check reports no difference.
                        if (changed || onToggle === empty) {
                            onToggle = StateAction(third, 6)
                            p1.updateRememberedValue(onToggle)
                        }

                        BaseListContent(files, expanded, onToggle as Function0<Unit>, p1, 0)
                        p1.endReplaceGroup()
                    } else {
                        // The empty group under its own key lets the composer tell the hidden
                        // branch apart from the shown one when fourth flips.
                        p1.startReplaceGroup(-1085954688)
                        p1.endReplaceGroup()
                    }
                } else p1.skipToGroupEnd()
                unit
            }

            9 -> run {
                first as DividerStyle
                second as Modifier
                third as StyledText
                fourth as StyledText?
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    // For example, ordinal 2 gives 16 dp top and 0 dp bottom padding, and ordinal
                    // 3 gives 8 dp on both sides.
                    val topDp = when (first.ordinal) {
                        0 -> 0.0f
                        1 -> 8.0f
                        2 -> 16.0f
                        3 -> 8.0f
                        else -> {
                            // If noBranch returns, invoke itself returns null and no node is
                            // emitted for this call.
                            WhenErrors.noBranch()
                            return null
                        }
                    }
                    val bottomDp = when (first.ordinal) {
                        0, 1, 2 -> 0.0f
                        3 -> 8.0f
                        else -> {
                            WhenErrors.noBranch()
                            return null
                        }
                    }

                    // The padding comes before the caller's modifier, so that modifier applies
                    // inside the padded area.
                    val layoutModifier = Modifier.padding(top = Dp(topDp), bottom = Dp(bottomDp))
                        .then(second)

                    // The children are laid out horizontally from the start edge and aligned to
                    // the top.
                    val measurePolicy = composeWith(p1) { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    // The key hash, local map and materialized modifier are read from the
                    // composer's current position, so they are taken before the node starts.
                    val keyHash = p1.compoundKeyHash.hashCode()
                    val localMap = p1.currentCompositionLocalMap
                    val materialized = p1.materialize(layoutModifier)
                    val factory = ComposeUiNode.Constructor

                    // Emits the column node holding the texts
                    p1.startReusableNode()
                    // A fresh node is created only while inserting; otherwise the existing node at
                    // this position is reused and only updated.
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    // Updater.set writes a property only when the node is new or the value
                    // differs, so unchanged properties cost no node update.
                    Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(p1).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(p1).set(materialized, ComposeUiNode.SetModifier)
                    val theme = LocalTheme
                    // Both texts use the style of the current AppTheme, read from LocalTheme.
                    BoxLayout(
                        third, (p1.consume(theme) as AppTheme).style, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, null, p1, 0, 0, 524284
                    )

                    // The second text, preceded by a spacer, is emitted only when fourth is
                    // non-null; a null fourth emits an empty group under a different key.
                    if (fourth != null) {
                        p1.startReplaceGroup(1725854859)
                        ContentSpacer(p1)

                        BoxLayout(
                            fourth, (p1.consume(theme) as AppTheme).style, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, null, p1, 0, 0, 524284
                        )

                        p1.endReplaceGroup()
                    } else {
                        p1.startReplaceGroup(1726032644)
                        p1.endReplaceGroup()
                    }
                    // Closes the node opened by startReusableNode, and the two calls must stay
                    // paired or the node tree goes out of step.
                    p1.endNode()
                } else p1.skipToGroupEnd()
                unit
            }

            10 -> run {
                first as ReportHolder
                second as ReportSummary
                third as String
                fourth as Function1<String, Unit>
                p1 as Composer
                p2 as Int
                // The summary, text and callback go to the holder's content with a changed mask of
                // 1 through updateChangedFlags.
                first.ReportContent(second, third, fourth, p1, updateChangedFlags(1))
                unit
            }

            11 -> run {
                first as Modifier
                fourth as MutableState<Any?>
                second as ComposableLambda
                third as SectionToggle
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    // The setter is remembered with no changed check, so it keeps the first state
                    // it captured even if a different state object arrives later.
                    var expandToggle = p1.rememberedValue()
                    if (expandToggle === empty) {
                        expandToggle = StateSetter(fourth, 19)
                        p1.updateRememberedValue(expandToggle)
                    }
                    val layoutModifier = w2.e0_2.p(first, expandToggle as Function1<Any?, Unit>)
                    // A top-start box policy whose second argument is true, so min constraints are
                    // passed on to the children.
                    val contentAlignment = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val keyHash = p1.compoundKeyHash.hashCode()
                    val localMap = p1.currentCompositionLocalMap
                    val materialized = p1.materialize(layoutModifier)
                    val factory = ComposeUiNode.Constructor

                    // Emits the box node holding the section
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    Updater<ComposeUiNode>(p1).set(contentAlignment, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(p1).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(p1).set(materialized, ComposeUiNode.SetModifier)
                    // The content is emitted before the toggle, so inside the box the toggle is
                    // placed after it and drawn over it.
                    second.invoke(p1, 0)
                    var expandStateSetter = p1.rememberedValue()
                    if (expandStateSetter === empty) {
                        expandStateSetter = StateAction(fourth, 21)
                        p1.updateRememberedValue(expandStateSetter)
                    }

                    // The toggle gets the remembered StateAction, which is also created once and
                    // never rebuilt.
                    third.render(6, expandStateSetter as Function0<Unit>, p1)
                    p1.endNode()
                } else p1.skipToGroupEnd()
                unit
            }

            12 -> run {
                first as NtripCasterParams
                second as NtripManagerFragment
                third as State<Any?>
                fourth as State<Any?>
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    val params = first
                    // The status icon appears when the caster name equals third's value; if both
                    // are null they also count as equal.
                    if (params.name == third.value as String?) {
                        p1.startReplaceGroup(1888983209)
                        StatusIcon(0, p1)
                        p1.endReplaceGroup()
                    } else {
                        p1.startReplaceGroup(1889035103)
                        p1.endReplaceGroup()
                    }

                    val editIcon = ResourceImage(R.drawable.ic_edit, null, 6)
                    val editLabel = StyledText(R.string.edit, arrayOf<StyledText>(), 0L, 252)
                    val editChanged = p1.changedInstance(second) or p1.changed(params)
                    var onEdit = p1.rememberedValue()
                    if (editChanged || onEdit === empty) {
                        // The edit and delete handlers are the same function with modes 0 and 1,
                        // and each is rebuilt when the fragment instance or the params change.
                        onEdit = CasterActionFunction(second, params, 0)
                        p1.updateRememberedValue(onEdit)
                    }

                    val editItem = FlaggedSource(
                        editIcon, editLabel, false, false, onEdit as Function0<Unit>, 26
                    )

                    val deleteIcon = ResourceImage(R.drawable.ic_delete_outline, null, 6)
                    val deleteLabel = StyledText(R.string.delete, arrayOf<StyledText>(), 0L, 252)
                    val deleteChanged = p1.changedInstance(second) or p1.changed(params)
                    var onDelete = p1.rememberedValue()
                    if (deleteChanged || onDelete === empty) {
                        onDelete = CasterActionFunction(second, params, 1)
                        p1.updateRememberedValue(onDelete)
                    }

                    val deleteItem = FlaggedSource(
                        deleteIcon, deleteLabel, false, false, onDelete as Function0<Unit>, 26
                    )

                    // The menu lists edit first and then delete.
                    val items = GisUtils.listOf(
                        arrayOf(editItem, deleteItem)
                    )
                    val active = (fourth.value as NtripState).active

                    // The third argument is the negated active flag, so when NtripState reports
                    // active = true the menu receives false.
                    ActionsMenu(
                        null, items, !active,
                        null, p1, 4096, 215
                    )
                } else p1.skipToGroupEnd()
                unit
            }

            else -> run {
                // Any case id other than 0 through 12, negative ones included, lands in this
                // branch.
                first as State<Any?>
                second as NtripSingleClientFragment
                third as State<Any?>
                fourth as State<Any?>
                p1 as Composer
                p2 as Int
                if (p2 and 3 != 2 || !p1.skipping) {
                    val isActive = first.value as Boolean
                    // The label shows stop while first holds true and start otherwise.
                    val labelId = if (isActive) R.string.stop else R.string.start
                    val labels = StyledText(labelId, arrayOf<StyledText>(), 0L, 252)
                    val params = third.value as NtripCasterParams
                    // Enabled only for valid params and a selected item whose id is 0 or greater;
                    // an id of -1 or a null item disables the button.
                    val enabled = params.isValid()
                            && (fourth.value as ListItemParams?)?.id
                        .let { pId -> pId != null && pId >= 0L }
                    // The ActionRunner is rebuilt when the state object or the fragment instance
                    // differs; both checks always run because of the non-short-circuit or.
                    val changed = p1.changed(first) or p1.changedInstance(second)
                    var toggle = p1.rememberedValue()
                    if (changed || toggle === empty) {
                        toggle = ActionRunner(23, second, first)
                        p1.updateRememberedValue(toggle)
                    }
                    StyledButton(
                        null, null, labels, null, false, enabled, null, 0.0f, 0, null,
                        toggle as Function0<Unit>, p1, 512, 0, 987
                    )
                } else p1.skipToGroupEnd()
                unit
            }
        }
    }
}
