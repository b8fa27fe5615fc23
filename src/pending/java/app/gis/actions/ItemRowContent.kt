/*
 * Renders one row of a lazy list for one of eleven row layouts, picked by the kind given at
 * construction. The list calls invoke with an item scope, an index, a composer and change flags,
 * all untyped. Each branch casts these, works out from the flags whether the row may be skipped,
 * and otherwise reads items[index] and emits its content. Most branches wrap the row in a column
 * node with the theme background and item animation, then end it with an inset divider or, on the
 * last row, an end spacer sized from rowItems. Every group start needs its matching end so the
 * composer's slot structure stays balanced.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.gis.actions

import android.graphics.Bitmap
import app.cards.CardItem
import app.cards.CardRows
import app.collections.CollectionHelpers
import app.dispatch.ComposeContentLambda
import app.compose.foundation.ModifierExtras
import app.compose.graphics.Shapes
import app.compose.lambdas.LambdaFactory
import app.compose.layout.ColumnPolicies
import app.compose.layout.Layouts
import app.compose.layout.SizeModifiers
import androidx.compose.foundation.lazy.LazyItemScope as ItemScope
import app.ui.ComposableLambdaSwitch
import app.compose.material.PanelState
import app.compose.material.Panels
import app.compose.material.Spacing
import app.compose.material.TextStyles
import app.compose.node.UiNodeSetters
import app.compose.runtime.MutableStateHolder
import androidx.compose.runtime.Composer as RenderContext
import androidx.compose.runtime.ComposerImpl as RenderContextImpl
import app.compose.runtime.RuntimeHelpers
import app.compose.runtime.StateHolder
import app.compose.text.TextAlignment
import app.compose.ui.Alignments
import app.compose.ui.EmptyModifier
import app.compose.ui.ModifierSupport
import app.coroutines.TaskScope
import app.dialogs.ConfirmDialogs
import app.effects.PanelEffect
import app.errors.Unreachable
import app.events.EventCollectors
import app.fragments.NmeaLoggerFragment
import app.files.FileRowLambda
import app.functions.Action0
import app.functions.Action1
import app.functions.Action2
import app.functions.Action4
import app.handles.PanelHandleLambda
import app.lambdas.ClickAction
import app.lambdas.LayerAction
import app.lambdas.NavigateAction
import app.layerpicker.LayerPickerScreen
import app.layerpicker.LayerRowLambda
import app.layers.LayerListScreen
import app.lists.ListHelpers
import app.navigation.Navigator
import app.ntrip.NtripCastersScreen
import app.panels.PanelContentLambda
import app.settings.SettingsEntry
import app.settings.SettingsHeader
import app.settings.SettingsScreen
import app.settings.SettingsToggle
import app.taskboard.PanelEventHandler
import app.taskboard.TaskBoardScreen
import app.taskboard.TaskEntryAction
import app.taskboard.model.AccessMode
import app.taskboard.model.ManagedTaskRow
import app.taskboard.model.SimpleTaskRow
import app.taskboard.model.TaskRow
import app.taskeffects.TaskPanelEffect
import app.tasks.TaskEntry
import app.tasks.TaskScreen
import app.taskviews.TaskDeleteAction
import app.taskviews.TaskViews
import app.theme.AppColors
import app.theme.ThemeLocals
import app.tolerances.ToleranceScreen
import app.tools.ToolsScreen
import app.tools.items.ToolItem
import app.ui.helpers.UiHelpers
import app.ui9.Badge
import app.ui9.BitmapIcon
import app.ui9.DevToolsScreen
import app.ui9.HeaderStyle
import app.ui9.IconSize
import app.ui9.IconSource
import app.ui9.IconViews
import app.ui9.ResourceIcon
import app.ui9.TextRes
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import java.io.File
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import com.dradenia.locus.gis.core.composeValue
import androidx.compose.runtime.internal.composableLambda

/**
 * items is the list being shown and is indexed by the row index. host and rowItems hold whatever
 * the chosen kind needs: a screen, activity or fragment for host; for rowItems, the list whose
 * size decides the divider in most kinds, a Navigator in kind 2, and a state holder of the current
 * project in kind 0. A value of the wrong type for the kind fails with ClassCastException when the
 * row is composed, not at construction.
 */
class ItemRowContent(
    val items: List<*>,
    val host: Any?,
    val rowItems: Any?,
    val kind: Int
) : Action4 {

    /**
     * Called once per row with the lazy item scope, the row index, the composer and the caller's
     * change flags. It returns Unit after the row is emitted or skipped, and throws only from the
     * task board branch. Kinds 0, 7, 8 and 9 hand off to the private renderers below; the others
     * compose inline.
     */
    override fun invoke(
        itemScope: Any?,
        indexArg: Any?,
        composerArg: Any?,
        flagsArg: Any?
    ): Any {
        // Sentinel that rememberedValue returns for a slot that has never been written; comparing
        // against it with === tells a first composition apart from a cached callback.
        val empty = RenderContext.Empty
        val shape = RectangleShape
        // kind picks the layout; any value outside 0 to 9 falls through to the NTRIP caster row in
        // the else branch.
        return when (kind) {
            0 -> renderLayerDbRow(itemScope, indexArg, composerArg, flagsArg)
            // Kind 1: layer list rows built from ordinary composable lambdas instead of the
            // explicit group calls the other kinds use. The row column gets the theme background
            // and animateItem, so inserts, removals and moves in the lazy list animate.
            1 -> {
                val index = (indexArg as Number).toInt()
                // Column content is the layer row drawn by LayerListScreen, then a divider under
                // every row except the last, which gets the list end spacer instead. With rowItems
                // of size 4, indices 0 to 2 get a divider and index 3 gets the spacer.
                val content: @Composable ColumnScope.() -> Unit = {
                    val item = items[index]
                    val layerDb = item as LayerDb
                    (host as LayerListScreen).layerRow(layerDb)
                    if (index < (rowItems as List<*>).size - 1) {
                        // Divider inset 72 dp at the start and 16 dp at the end; every list kind
                        // here uses this inset except tolerances.
                        HorizontalDivider(Modifier.padding(start = 72.dp, end = 16.dp))
                    } else {
                        Spacer(Modifier.height(Spacing.LIST_END))
                    }
                }
                // The outer lambda applies the item scope's animateItem inside with(itemScope),
                // since that modifier is only reachable from the lazy item scope.
                val row: @Composable () -> Unit = {
                    val background = Modifier.background(MaterialTheme.colorScheme.background)
                    Column(with(itemScope as ItemScope) { background.animateItem() }, content = content)
                }
                // The row lambda is invoked as a function of a composer and an Int, receiving the
                // composer passed to invoke and 0.
                @Suppress("UNCHECKED_CAST")
                (row as (RenderContext, Int) -> Unit).invoke(composerArg as RenderContext, 0)
                Unit
            }
            // Kind 2: card rows. rowItems is the Navigator that opening a card goes through, and
            // host is the list that decides which card counts as first.
            2 -> {
                val scope = itemScope as ItemScope
                val index = (indexArg as Number).toInt()
                val composerRef = composerArg as RenderContext
                val flags = (flagsArg as Number).toInt()
                val navigator = rowItems as Navigator
                // When the caller's flags carry no information about the item scope (bits 6
                // clear), the scope is compared with its slot and 4 (changed) or 2 (same) is or-ed
                // in. The index is treated the same way with 32 or 16 when bits 0x30 are clear.
                // Example: flags 0 with scope and index unchanged gives dirty 2 or 16 = 18.
                var dirty = if ((flags and 6) == 0) {
                    flags or (if (composerRef.changed(scope)) 4 else 2)
                } else {
                    flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
                }
                // skippable is true whenever the row must be composed. Taking 18 from the example,
                // 18 and 0x93 is 18, not 146, so flags 0 always compose. Only flags that already
                // carry 0x80, with both checks unchanged, give 128 + 16 + 2 = 146, and only then
                // can the row be skipped.
                val skippable = (dirty and 0x93) != 146
                val composer = composerRef as RenderContextImpl
                // The row is composed when the flags demand it or when the composer is not in
                // skipping mode; otherwise skipToGroupEnd keeps the row emitted last time.
                if (skippable || !composer.skipping) {
                    val card = items[index] as CardItem
                    composer.startReplaceGroup(-465235664)
                    // indexOf returns the first element equal to the card. The flag is true for
                    // the head of host, and also for any later card that equals it.
                    val isFirst = (host as List<*>).indexOf(card) == 0
                    val navigatorChanged = composer.changedInstance(navigator)
                    // Remember pattern: the open callback is read from the next slot and rebuilt
                    // only when the navigator instance changes or the slot is still empty, so the
                    // card gets the same callback object across recompositions. Slots are read in
                    // call order, so adding or removing a rememberedValue call earlier in the
                    // branch shifts which slot this one reads.
                    var onOpen = composer.rememberedValue()
                    if (navigatorChanged || onOpen === empty) {
                        onOpen = NavigateAction(navigator, 10)
                        composer.updateRememberedValue(onOpen)
                    }
                    val openAction = onOpen as Action1
                    // Hands the card, its first-position flag and the open callback to the shared
                    // card row; the surrounding replace group gives this content its own slot
                    // range.
                    CardRows.cardRow(card, isFirst, openAction, composer, 3072)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 3: layer picker rows. host is the LayerPickerScreen that receives the click,
            // and rowItems sizes the divider rule.
            3 -> {
                val scope = itemScope as ItemScope
                val index = (indexArg as Number).toInt()
                val composerRef = composerArg as RenderContext
                val flags = (flagsArg as Number).toInt()
                val screen = host as LayerPickerScreen
                var dirty = if ((flags and 6) == 0) {
                    (if (composerRef.changed(scope)) 4 else 2) or flags
                } else {
                    flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
                }
                val skippable = (dirty and 0x93) != 146
                val composer = composerRef as RenderContextImpl
                if (skippable || !composer.skipping) {
                    val item = items[index]
                    composer.startReplaceGroup(-1769070815)
                    composer.startReplaceGroup(962902064)
                    // The theme background is read inside its own replace group, then used with
                    // RectangleShape as the row fill.
                    val background = composeValue(composer) { MaterialTheme.colorScheme.background }
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    // animateItem must be applied inside with(scope) because it belongs to the
                    // lazy item scope; it makes the row take part in item placement animations.
                    val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
                    // Column measure policy that stacks children from the top, aligned to the
                    // start edge.
                    val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localValues = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the row's layout node. On first composition (inserting) a new
                    // ComposeUiNode is created from its constructor; otherwise the existing node
                    // is reused. The setters below must run between this call and endNode so that
                    // they target this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals and key hash are set through Updater,
                    // which writes a value to the node only when it is inserting or the value
                    // differs from the stored one.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // The compound key hash is written again with apply when inserting or when the
                    // remembered hash differs, so the node's stored key follows its position in
                    // the composition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
                    // The modifier is materialized against the current composer before being set,
                    // which resolves any composed modifier elements for this node.
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val layerDb = item as LayerDb
                    composer.startReplaceGroup(-372485359)
                    // Headline and supporting slots are composable lambdas over the same layer,
                    // told apart only by the second LayerRowLambda argument. Their fixed keys let
                    // the composer match them on recomposition.
                    val headline = composableLambda(composer, 1995021559, true, LayerRowLambda(layerDb, 0))
                    val supporting = composableLambda(composer, -193872203, true, LayerRowLambda(layerDb, 1))
                    // The click callback depends on both the screen and the layer. Bitwise or is
                    // used rather than ||, so both changedInstance calls run every time and each
                    // one consumes its slot; short-circuiting would skip a slot and shift later
                    // reads.
                    val changed = composer.changedInstance(screen) or composer.changedInstance(layerDb)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = ClickAction(12, screen, layerDb)
                        composer.updateRememberedValue(onClick)
                    }
                    // Slot list item with the headline and supporting content, made clickable on
                    // the plain Modifier with the remembered callback.
                    UiHelpers.slotListItem(
                        null, headline, null, supporting, null, false, 0.0f, null, false, false,
                        ModifierExtras.clickable(modifier, false, null, onClick as Action0, 15), composer, 3120, 0, 1013
                    )
                    composer.endReplaceGroup()
                    // Same rule as kind 1: a divider below every row but the last, and the end
                    // spacer on the last.
                    if (index < (rowItems as List<*>).size - 1) {
                        composer.startReplaceGroup(-922359141)
                        composeValue(composer) { HorizontalDivider(Modifier.padding(start = 72.dp, end = 16.dp)) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-922205102)
                        composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                        composer.endReplaceGroup()
                    }
                    // endNode closes the column node opened by startReusableNode, and the outer
                    // replace group closes after it; the two must stay in this order.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 4: task board rows. A SimpleTaskRow is shown in a panel with open and dismiss
            // actions. A ManagedTaskRow is shown according to its task's access mode. Any other
            // TaskRow type throws.
            4 -> {
                val scope = itemScope as ItemScope
                val index = (indexArg as Number).toInt()
                val composerRef = composerArg as RenderContext
                val flags = (flagsArg as Number).toInt()
                val screen = host as TaskBoardScreen
                var dirty = if ((flags and 6) == 0) {
                    (if (composerRef.changed(scope)) 4 else 2) or flags
                } else {
                    flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
                }
                val skippable = (dirty and 0x93) != 146
                val composer = composerRef as RenderContextImpl
                if (skippable || !composer.skipping) {
                    val item = items[index]
                    composer.startReplaceGroup(-1769070815)
                    composer.startReplaceGroup(962902064)
                    val background = composeValue(composer) { MaterialTheme.colorScheme.background }
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
                    val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localValues = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // This branch uses startGroup and endGroup instead of replace groups; each
                    // endGroup(false) pairs with the nearest open startGroup, including the empty
                    // pairs on branches that draw nothing.
                    val taskRow = item as TaskRow
                    composer.startGroup(846028648)
                    if (taskRow is SimpleTaskRow) {
                        composer.startGroup(846069133)
                        val simpleRow = taskRow
                        val detail = simpleRow.detail
                        // The open callback is keyed on the screen instance and on the row by
                        // equality, because changed compares with equals; an equal but new row
                        // object therefore keeps the cached callback.
                        val openChanged = composer.changedInstance(screen) or composer.changed(taskRow)
                        var onOpen = composer.rememberedValue()
                        if (openChanged || onOpen === empty) {
                            onOpen = TaskEntryAction(screen, simpleRow, 0)
                            composer.updateRememberedValue(onOpen)
                        }
                        val openAction = onOpen as Action0
                        val screenChanged = composer.changedInstance(screen)
                        // The dismiss callback is the same TaskEntryAction with the other mode
                        // argument. Both change checks run unconditionally so the slot reads stay
                        // in a fixed order.
                        val dismissChanged = composer.changed(taskRow) or screenChanged
                        var onDismiss = composer.rememberedValue()
                        if (dismissChanged || onDismiss === empty) {
                            onDismiss = TaskEntryAction(screen, simpleRow, 1)
                            composer.updateRememberedValue(onDismiss)
                        }
                        val dismissAction = onDismiss as Action0
                        // Panel state for this row. The panel host takes a handle lambda built
                        // from that state and a content lambda built from the row detail and the
                        // open callback.
                        val panelState = Panels.rememberPanelState(composer)
                        Panels.panelHost(
                            panelState,
                            LambdaFactory.composableLambda(1364080824, ComposeContentLambda(panelState, 26), composer),
                            null, false, false, false, null,
                            LambdaFactory.composableLambda(-238912142, PanelContentLambda(2, detail, openAction), composer),
                            composer, 12582968
                        )
                        // The panel's current value is passed as the key to launchEffect together
                        // with a PanelEffect. That effect is remembered against the panel state
                        // instance and the dismiss callback, so it is rebuilt only when either
                        // changes.
                        val panelValue = panelState.currentValue()
                        val effectChanged = composer.changedInstance(panelState) or composer.changed(dismissAction)
                        var effect = composer.rememberedValue()
                        if (effectChanged || effect === empty) {
                            effect = PanelEffect(panelState, dismissAction, null, 8)
                            composer.updateRememberedValue(effect)
                        }
                        RuntimeHelpers.launchEffect(effect as Action2, panelValue, composer)
                        // Screen events are collected with a handler bound to this row's panel
                        // state; the handler is rebuilt only when the panel state instance
                        // changes.
                        val events = screen.events()
                        val stateChanged = composer.changedInstance(panelState)
                        var handler = composer.rememberedValue()
                        if (stateChanged || handler === empty) {
                            handler = PanelEventHandler(panelState, null, 0)
                            composer.updateRememberedValue(handler)
                        }
                        EventCollectors.collectEvents(events, handler as Action2, composer, 0)
                        composer.endGroup(false)
                    } else {
                        // A TaskRow that is neither simple nor managed reaches
                        // Unreachable.invalidBranch, and its result is thrown. A new row type
                        // therefore needs its own branch here.
                        if (taskRow !is ManagedTaskRow) {
                            throw Unreachable.invalidBranch(composer, 442933243, false)
                        }
                        composer.startGroup(846838925)
                        val task = taskRow.task
                        // Holds the panel state so the lambdas below can share it
                        val panelRef = kotlin.jvm.internal.z_2<PanelState?>()
                        // A DISABLED task is drawn by TaskViews.disabledTask with no panel, no
                        // dialog and no effect. Every other mode takes the panel path.
                        if (task.permission.mode == AccessMode.DISABLED) {
                            composer.startGroup(-480858102)
                            TaskViews.disabledTask(task, screen, composer, 0)
                            composer.endGroup(false)
                        } else {
                            composer.startGroup(-480637041)
                            // The task scope and the pending text state are remembered without
                            // keys, so each is created once for this row's slot and kept across
                            // recompositions.
                            var scopeValue = composer.rememberedValue()
                            if (scopeValue === empty) {
                                scopeValue = RuntimeHelpers.rememberTaskScope(composer)
                                composer.updateRememberedValue(scopeValue)
                            }
                            val taskScope = scopeValue as TaskScope
                            var stateValue = composer.rememberedValue()
                            if (stateValue === empty) {
                                stateValue = mutableStateOf(null)
                                composer.updateRememberedValue(stateValue)
                            }
                            val pendingText: StateHolder = stateValue as MutableStateHolder
                            // panelRef.a is assigned on every composition of the enabled path. The
                            // lambdas and the effect below read the panel state through panelRef
                            // rather than through a local.
                            panelRef.a = Panels.rememberPanelState(composer)
                            // pendingText holds an optional TextRes. While it is null no dialog is
                            // composed, and the empty group keeps the group sequence matching
                            // between the two branches.
                            val value = pendingText.value as TextRes?
                            if (value == null) {
                                composer.startGroup(-480474602)
                                composer.endGroup(false)
                            } else {
                                composer.startGroup(-480474601)
                                // The confirm callback is built from the task scope, the pending
                                // text state and the panel reference. The title is the delete task
                                // string resource with an empty argument array.
                                val onConfirm = okhttp3.internal.connection.a_2(taskScope, pendingText, panelRef, 6)
                                val formatArgs = emptyArray<TextRes>()
                                val title = TextRes(R.string.delete_task, formatArgs, 0L, 252)
                                val taskChanged = composer.changedInstance(task)
                                var onDelete = composer.rememberedValue()
                                if (taskChanged || onDelete === empty) {
                                    onDelete = TaskDeleteAction(task, 4)
                                    composer.updateRememberedValue(onDelete)
                                }
                                // The delete action is remembered against the task instance. The
                                // dialog receives the confirm callback, the title, the current
                                // pending text and that delete action.
                                ConfirmDialogs.confirmDialog(onConfirm, title, value, onDelete as Action0, false, null, composer, 576)
                                composer.endGroup(false)
                            }
                            // Panel host for the managed task, with a handle lambda over panelRef
                            // and content built from the task and the screen.
                            Panels.panelHost(
                                panelRef.a as PanelState,
                                LambdaFactory.composableLambda(1364563589, PanelHandleLambda(panelRef, 10), composer),
                                null, false, false, false, null,
                                LambdaFactory.composableLambda(-2078447093, PanelContentLambda(11, task, screen), composer),
                                composer, 12582968
                            )
                            val panelValue = (panelRef.a as PanelState).currentValue()
                            // TaskPanelEffect is keyed on the panel's current value and shares
                            // panelRef, the task and pendingText. Unlike the PanelEffect of the
                            // simple branch, it is constructed anew on each composition rather
                            // than remembered.
                            RuntimeHelpers.launchEffect(TaskPanelEffect(panelRef, task, pendingText, null, 15), panelValue, composer)
                            composer.endGroup(false)
                        }
                        // Events are collected only when a panel state is present and the task
                        // mode is ALLOW. A DISABLED task can never match ALLOW, and any other mode
                        // also falls into the empty group.
                        val panelState = panelRef.a as PanelState?
                        if (panelState != null && task.permission.mode == AccessMode.ALLOW) {
                            composer.startGroup(847108997)
                            val events = screen.events()
                            val stateChanged = composer.changedInstance(panelState)
                            var handler = composer.rememberedValue()
                            if (stateChanged || handler === empty) {
                                handler = PanelEventHandler(panelState, null, 1)
                                composer.updateRememberedValue(handler)
                            }
                            EventCollectors.collectEvents(events, handler as Action2, composer, 0)
                            composer.endGroup(false)
                        } else {
                            composer.startGroup(847452074)
                            composer.endGroup(false)
                        }
                        composer.endGroup(false)
                    }
                    composer.endGroup(false)
                    // Same divider rule as the other lists. Here it is drawn through the
                    // DevToolsScreen divider and spacer helpers, with 72 and 16 as the start and
                    // end padding.
                    if (index < (rowItems as List<*>).size - 1) {
                        composer.startGroup(-922359141)
                        DevToolsScreen.divider(Layouts.padding(modifier, 72.0f, 0.0f, 16.0f, 0.0f, 10), composer, 0, 0)
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(-922205102)
                        DevToolsScreen.spacer(Spacing.LIST_END, composer)
                        composer.endGroup(false)
                    }
                    // Closes the node's content group and then the outer group. When the row is
                    // not composed, skipGroup passes over the whole group instead.
                    composer.endGroup(true)
                    composer.endGroup(false)
                } else {
                    composer.skipGroup()
                }
                Unit
            }
            // Kind 5: settings rows. host is the SettingsScreen whose current state decides each
            // toggle's checked value.
            5 -> {
                val scope = itemScope as ItemScope
                val index = (indexArg as Number).toInt()
                val composerRef = composerArg as RenderContext
                val flags = (flagsArg as Number).toInt()
                val screen = host as SettingsScreen
                var dirty = if ((flags and 6) == 0) {
                    flags or (if (composerRef.changed(scope)) 4 else 2)
                } else {
                    flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
                }
                val skippable = (dirty and 0x93) != 146
                val composer = composerRef as RenderContextImpl
                if (skippable || !composer.skipping) {
                    val item = items[index]
                    composer.startReplaceGroup(-1769070815)
                    composer.startReplaceGroup(962902064)
                    val background = composeValue(composer) { MaterialTheme.colorScheme.background }
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
                    val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localValues = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val entry = item as SettingsEntry
                    composer.startReplaceGroup(2097236475)
                    // A header renders a slim section header padded 16 dp on each side, and a
                    // toggle renders a clickable list item. Any other SettingsEntry renders
                    // nothing but still opens and closes a group, so the slot layout keeps the
                    // same shape.
                    if (entry is SettingsHeader) {
                        composer.startReplaceGroup(2097272217)
                        val title = entry.title
                        val headerModifier = Modifier.padding(horizontal = 16.dp)
                        DevToolsScreen.sectionHeader(title, HeaderStyle.SLIM, headerModifier, composer, 3464, 2)
                        composer.endReplaceGroup()
                    } else if (entry is SettingsToggle) {
                        composer.startReplaceGroup(2097645178)
                        val toggle = entry
                        val title = toggle.title
                        val summary = toggle.summary
                        val icon = toggle.icon
                        // Checked state is derived rather than stored: the toggle's isChecked
                        // function is applied to the screen's current settings, and a non-Boolean
                        // result makes the cast throw.
                        val checked = toggle.isChecked.invoke(screen.currentState().settings) as Boolean
                        // The callback is rebuilt when either the entry or the screen instance
                        // changes; both checks run because of the bitwise or.
                        val changed = composer.changedInstance(entry) or composer.changedInstance(screen)
                        var onClick = composer.rememberedValue()
                        if (changed || onClick === empty) {
                            onClick = ClickAction(15, toggle, screen)
                            composer.updateRememberedValue(onClick)
                        }
                        UiHelpers.listItem(
                            null, title, summary, icon, null, null, checked, false,
                            ModifierExtras.clickable(modifier, false, null, onClick as Action0, 15), composer, 576, 177
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2098489618)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // Dividers only separate consecutive toggles
                    if (entry is SettingsToggle) {
                        // getOrNull returns null past the end, so the last toggle gets the end
                        // spacer. Example: header, toggle, toggle, header gives a divider under
                        // index 1 only; indices 0, 2 and 3 get spacers.
                        val list = rowItems as List<*>
                        if (list.getOrNull(index + 1) is SettingsToggle) {
                            composer.startReplaceGroup(-922359141)
                            composeValue(composer) { HorizontalDivider(Modifier.padding(start = 72.dp, end = 16.dp)) }
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-922205102)
                            composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-922205102)
                        composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 6: tool rows. Each ToolItem draws itself, given a click callback bound to the
            // ToolsScreen.
            6 -> {
                val scope = itemScope as ItemScope
                val index = (indexArg as Number).toInt()
                val composerRef = composerArg as RenderContext
                val flags = (flagsArg as Number).toInt()
                val screen = host as ToolsScreen
                var dirty = if ((flags and 6) == 0) {
                    flags or (if (composerRef.changed(scope)) 4 else 2)
                } else {
                    flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
                }
                val skippable = (dirty and 0x93) != 146
                val composer = composerRef as RenderContextImpl
                if (skippable || !composer.skipping) {
                    val item = items[index]
                    composer.startReplaceGroup(-1769070815)
                    composer.startReplaceGroup(962902064)
                    val background = composeValue(composer) { MaterialTheme.colorScheme.background }
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
                    val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localValues = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val tool = item as ToolItem
                    composer.startReplaceGroup(-685517844)
                    // changed compares the tool by equality, so an equal replacement tool keeps
                    // the cached callback, while a new screen instance rebuilds it.
                    val changed = composer.changedInstance(screen) or composer.changed(tool)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = ClickAction(25, screen, tool)
                        composer.updateRememberedValue(onClick)
                    }
                    tool.render(0, onClick as Action0, composer)
                    composer.endReplaceGroup()
                    // lastIndex equals size minus 1, so this gives the same divider rule as the
                    // other kinds.
                    if (index < (rowItems as List<*>).lastIndex) {
                        composer.startReplaceGroup(-922359141)
                        composeValue(composer) { HorizontalDivider(Modifier.padding(start = 72.dp, end = 16.dp)) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-922205102)
                        composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> renderFileRow(itemScope, indexArg, composerArg, flagsArg)
            8 -> renderTaskRow(itemScope, indexArg, composerArg, flagsArg)
            9 -> renderToleranceRow(itemScope, indexArg, composerArg, flagsArg)
            else -> {
                // Fallback for every kind outside 0 to 9: NTRIP caster rows, each
                // NtripCasterParams drawn by the host NtripCastersScreen's casterRow.
                val scope = itemScope as ItemScope
                val index = (indexArg as Number).toInt()
                val composerRef = composerArg as RenderContext
                val flags = (flagsArg as Number).toInt()
                var dirty = if ((flags and 6) == 0) {
                    flags or (if (composerRef.changed(scope)) 4 else 2)
                } else {
                    flags
                }
                if ((flags and 0x30) == 0) {
                    dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
                }
                val skippable = (dirty and 0x93) != 146
                val composer = composerRef as RenderContextImpl
                if (skippable || !composer.skipping) {
                    val item = items[index]
                    composer.startReplaceGroup(-1769070815)
                    composer.startReplaceGroup(962902064)
                    val background = composeValue(composer) { MaterialTheme.colorScheme.background }
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
                    val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localValues = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val params = item as NtripCasterParams
                    composer.startReplaceGroup(616663157)
                    (host as NtripCastersScreen).casterRow(params, composer, 0)
                    composer.endReplaceGroup()
                    if (index < (rowItems as List<*>).size - 1) {
                        composer.startReplaceGroup(-922359141)
                        composeValue(composer) { HorizontalDivider(Modifier.padding(start = 72.dp, end = 16.dp)) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-922205102)
                        composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    /**
     * Kind 9: tolerance rows, drawn by ToleranceScreen.toleranceRow inside the common column node.
     * Unlike the other lists, the divider is inset 16 dp on both sides.
     */
    private fun renderToleranceRow(
        itemScope: Any?,
        indexArg: Any?,
        composerArg: Any?,
        flagsArg: Any?
    ): Any {
        val scope = itemScope as ItemScope
        val index = (indexArg as Number).toInt()
        val composerRef = composerArg as RenderContext
        val flags = (flagsArg as Number).toInt()
        var dirty = if ((flags and 6) == 0) {
            (if (composerRef.changed(scope)) 4 else 2) or flags
        } else {
            flags
        }
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
        }
        // Same dirty-flag check as the inline kinds; a skipped row keeps the node it emitted last
        // time.
        val skippable = (dirty and 0x93) != 146
        val composer = composerRef as RenderContextImpl
        if (skippable || !composer.skipping) {
            val item = items[index]
            composer.startReplaceGroup(-1769070815)
            composer.startReplaceGroup(962902064)
            val background = composeValue(composer) { MaterialTheme.colorScheme.background }
            composer.endReplaceGroup()
            val shape = RectangleShape
            val modifier = Modifier
            val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
            val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val keyHash = composer.compoundKeyHash.hashCode()
            val localValues = composer.currentCompositionLocalMap
            val materialized = composer.materialize(rowModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val tolerance = item as Tolerance
            composer.startReplaceGroup(-465577590)
            (host as ToleranceScreen).toleranceRow(tolerance, composer, 0)
            composer.endReplaceGroup()
            if (index < (rowItems as List<*>).size - 1) {
                composer.startReplaceGroup(-922359141)
                composeValue(composer) { HorizontalDivider(Modifier.padding(start = 16.dp, end = 16.dp)) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-922205102)
                composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                composer.endReplaceGroup()
            }
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 8: task entries listed by a TaskScreen, each a clickable list item showing the entry's
     * title and icon, with no supporting text.
     */
    private fun renderTaskRow(
        itemScope: Any?,
        indexArg: Any?,
        composerArg: Any?,
        flagsArg: Any?
    ): Any {
        val scope = itemScope as ItemScope
        val index = (indexArg as Number).toInt()
        val composerRef = composerArg as RenderContext
        val flags = (flagsArg as Number).toInt()
        val screen = host as TaskScreen
        var dirty = if ((flags and 6) == 0) {
            (if (composerRef.changed(scope)) 4 else 2) or flags
        } else {
            flags
        }
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
        }
        val skippable = (dirty and 0x93) != 146
        val composer = composerRef as RenderContextImpl
        if (skippable || !composer.skipping) {
            // Both items here and rowItems further down are cast to ArrayList, so both must be
            // ArrayList instances; another List implementation throws ClassCastException.
            val item = (items as ArrayList<*>)[index]
            composer.startReplaceGroup(-1769070815)
            composer.startReplaceGroup(962902064)
            val background = composeValue(composer) { MaterialTheme.colorScheme.background }
            composer.endReplaceGroup()
            val shape = RectangleShape
            val modifier = Modifier
            val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
            val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val keyHash = composer.compoundKeyHash.hashCode()
            val localValues = composer.currentCompositionLocalMap
            val materialized = composer.materialize(rowModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val taskItem = item as TaskEntry
            composer.startReplaceGroup(840867959)
            val title = taskItem.title()
            val icon = taskItem.icon()
            // The callback is rebuilt when the screen or the entry instance changes.
            val changed = composer.changedInstance(screen) or composer.changedInstance(taskItem)
            var onClick = composer.rememberedValue()
            if (changed || onClick === RenderContext.Empty) {
                onClick = ClickAction(26, screen, taskItem)
                composer.updateRememberedValue(onClick)
            }
            UiHelpers.listItem(
                null, title, null, icon, null, null, false, false,
                ModifierExtras.clickable(modifier, false, null, onClick as Action0, 15), composer, 64, 245
            )
            composer.endReplaceGroup()
            if (index < (rowItems as ArrayList<*>).size - 1) {
                composer.startReplaceGroup(-922359141)
                composeValue(composer) { HorizontalDivider(Modifier.padding(start = 72.dp, end = 16.dp)) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-922205102)
                composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                composer.endReplaceGroup()
            }
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 7: files listed in the NmeaLoggerFragment. Each File becomes a slot list item whose
     * first two content slots come from FileRowLambda, and whose third slot is built with the
     * hosting fragment.
     */
    private fun renderFileRow(
        itemScope: Any?,
        indexArg: Any?,
        composerArg: Any?,
        flagsArg: Any?
    ): Any {
        val scope = itemScope as ItemScope
        val index = (indexArg as Number).toInt()
        val composerRef = composerArg as RenderContext
        val flags = (flagsArg as Number).toInt()
        var dirty = if ((flags and 6) == 0) {
            (if (composerRef.changed(scope)) 4 else 2) or flags
        } else {
            flags
        }
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
        }
        val skippable = (dirty and 0x93) != 146
        val composer = composerRef as RenderContextImpl
        if (skippable || !composer.skipping) {
            val item = items[index]
            composer.startReplaceGroup(-1769070815)
            composer.startReplaceGroup(962902064)
            val background = composeValue(composer) { MaterialTheme.colorScheme.background }
            composer.endReplaceGroup()
            val shape = RectangleShape
            val modifier = Modifier
            val rowModifier = with(scope) { modifier.background(background, shape).animateItem() }
            val measurePolicy = composeValue(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val keyHash = composer.compoundKeyHash.hashCode()
            val localValues = composer.currentCompositionLocalMap
            val materialized = composer.materialize(rowModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val fileItem = item as File
            composer.startReplaceGroup(2041856519)
            // Three composable slots are created with fixed keys so the composer can match them on
            // recomposition. host must be the NmeaLoggerFragment, or the cast fails while the row
            // is composing.
            UiHelpers.slotListItem(
                null,
                composableLambda(composer, -1906212404, true, FileRowLambda(fileItem, 0)),
                null,
                composableLambda(composer, -270421682, true, FileRowLambda(fileItem, 1)),
                composableLambda(composer, 547473679, true, ComposableLambdaSwitch(18, host as NmeaLoggerFragment, fileItem)),
                false,
                4.0f,
                null,
                false,
                false,
                null,
                composer,
                27696,
                0,
                1957
            )
            composer.endReplaceGroup()
            if (index < (rowItems as List<*>).size - 1) {
                composer.startReplaceGroup(-922359141)
                composeValue(composer) { HorizontalDivider(Modifier.padding(start = 72.dp, end = 16.dp)) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-922205102)
                composeValue(composer) { Spacer(Modifier.height(Spacing.LIST_END)) }
                composer.endReplaceGroup()
            }
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 0: a 96 dp wide tile for one layer, with children centered in both directions: an icon,
     * an optional status badge and a label. host is the MainActivityGis, and rowItems is a state
     * holder whose value is the current Project or null.
     */
    private fun renderLayerDbRow(
        itemScope: Any?,
        indexArg: Any?,
        composerArg: Any?,
        flagsArg: Any?
    ): Any {
        val empty = RenderContext.Empty
        val scope = itemScope as ItemScope
        val index = (indexArg as Number).toInt()
        val composerRef = composerArg as RenderContext
        val flags = (flagsArg as Number).toInt()
        val gis = host as MainActivityGis
        val projectState = rowItems as StateHolder
        var dirty = if ((flags and 6) == 0) {
            flags or (if (composerRef.changed(scope)) 4 else 2)
        } else {
            flags
        }
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composerRef.changed(index)) 32 else 16)
        }
        // Same dirty-flag check as the list kinds; a skipped tile keeps its earlier node.
        val skippable = (dirty and 0x93) != 146
        val composer = composerRef as RenderContextImpl
        if (skippable || !composer.skipping) {
            val layerDbItem = items[index] as LayerDb
            composer.startReplaceGroup(954234421)
            val arrangement = Arrangement.Center
            val alignment = Alignment.CenterHorizontally
            val sizedModifier = Modifier.width(96.dp)
            // The click callback is remembered against the activity, the project state holder and
            // the layer. The holder is compared by equality and the other two by instance, and all
            // three checks run each time.
            val changed = composer.changedInstance(gis) or composer.changed(projectState) or
                composer.changedInstance(layerDbItem)
            var onClick = composer.rememberedValue()
            if (changed || onClick === empty) {
                onClick = LayerAction(gis, layerDbItem, projectState, 1)
                composer.updateRememberedValue(onClick)
            }
            // Tile modifier: the fixed 96 dp width, then the click handler with the remembered
            // callback, then 4 dp of padding on every side.
            val tileModifier = Layouts.paddingAll(
                ModifierExtras.clickable(sizedModifier, false, null, onClick as Action0, 15),
                4.0f
            )
            val measurePolicy = composeValue(composer) { columnMeasurePolicy(arrangement, alignment) }
            val keyHash = composer.compoundKeyHash.hashCode()
            val localValues = composer.currentCompositionLocalMap
            val materialized = composer.materialize(tileModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localValues, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            if (composer.inserting || composer.rememberedValue() != keyHash) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash) }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // generateLayerIcon may return null; the tile then falls back to the exclamation
            // circle resource icon.
            val iconBitmap: Bitmap? = layerDbItem.generateLayerIcon()
            val icon: IconSource = if (iconBitmap != null) {
                BitmapIcon(iconBitmap, null, 6)
            } else {
                ResourceIcon(R.drawable.ic_exclamation_circle, null, 6)
            }
            // Badge drawn over the layer icon, if any
            val badgeRes: Int? = if (layerDbItem.isReadOnly()) {
                // Badge priority: read-only wins over locked. The edit badge appears only for a
                // layer that is neither, only while a project is loaded, and only if the layer has
                // selection states in progress for that project. Example: a layer that is both
                // read-only and locked shows only the read-only badge.
                R.drawable.ic_read_only
            } else if (layerDbItem.isLocked()) {
                R.drawable.ic_lock
            } else if (projectState.value as Project? != null) {
                val value = projectState.value as Project?
                if (layerDbItem.getSelectionStatesInProgress(value!!).isNotEmpty()) {
                    R.drawable.ic_edit
                } else {
                    null
                }
            } else {
                null
            }
            // BIG icon size is shared by the badged and plain icon calls, so the tile keeps the
            // same icon footprint with or without a badge.
            val iconSize = IconSize.BIG
            // badgeShown records whether the badged icon was drawn: Unit after badgedIcon, null
            // otherwise. This makes exactly one of badgedIcon and the plain icon compose for each
            // tile.
            val badgeShown: Unit?
            if (badgeRes == null) {
                composer.startReplaceGroup(-262031087)
                composer.endReplaceGroup()
                badgeShown = null
            } else {
                composer.startReplaceGroup(-262031086)
                val badgeIconRes = badgeRes.toInt()
                val badgeIcon = ResourceIcon(badgeIconRes, null, 6)
                IconViews.badgedIcon(icon, Badge(badgeIcon), iconSize, null, composer, 384, 24)
                composer.endReplaceGroup()
                badgeShown = Unit
            }
            if (badgeShown == null) {
                composer.startReplaceGroup(-261644950)
                IconViews.icon(icon, iconSize, null, null, null, composer, 48, 28)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-285547658)
                composer.endReplaceGroup()
            }
            // 8 dp gap between the icon and the label.
            composeValue(composer) { Spacer(Modifier.height(8.dp)) }
            val label = layerDbItem.label
            // Label text uses the body style read from the TEXT_STYLES theme local of the current
            // composer.
            DevToolsScreen.text(
                TextRes(label, 0), 0L, 0L, null, null, 0L, TextAlignment(3), 0L, 2, false, 0, 0, null,
                (composer.readLocal(ThemeLocals.TEXT_STYLES) as TextStyles).body, null, composer, 8, 48, 456190
            )
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
