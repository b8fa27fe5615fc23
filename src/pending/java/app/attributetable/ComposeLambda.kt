/*
 * Runs one of many bodies behind a single two-argument function, chosen by the integer arity, with
 * the two captured values cast to the types that body needs. Most bodies are composable content:
 * first is the Composer and second the changed flags. Each of these either skips to the end of its
 * group or emits UI. Any callback a body builds is remembered in the composer's slots, so the same
 * instance is reused until one of its inputs changes. A few bodies are not composable: arity 7
 * measures a lazy layout, 9 sorts slot values being released, and 15 forwards scroll deltas.
 * Remembered values are matched by position, so each body must call rememberedValue and changed in
 * the same order on every composition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.attributetable

import app.dispatch.CompoundAction
import app.export5.ActionLambda
import android.view.Window
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import animation.SizeAnimation
import animation.SizeTarget
import animation.SizeTransition
import browser.LinkOpener
import browser.OpenLinkAction
import cards.CardData
import collections.Lists
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import composables.ComposableContent
import app.ui7.Composables
import composables.SlotReleaser
import app.request.VoidValue
import density.DensityUtils
import details.DetailScreen
import details.DetailState
import font.FontWeight
import format.DateFormats
import foundation.DragInputHandler
import foundation.SuspendBlock
import app.tasks.SuspendTask2
import kotlin.Function0 as Callback0
import kotlin.jvm.functions.Function1 as Callback1
import kotlin.jvm.functions.Function2 as Callback2
import functions.Composable3
import geometry.SizeObservers
import gestures.ScrollAdapter
import app.async.DispatchLambda
import handlers.ItemDisposer
import help.HelpLink
import input.PointerInput
import interaction.SelectTabAction
import items.PaddedItemScope
import java.util.Date
import app.parallellines.ParallelLinesFragment
import app.quanomex.OffsetQuanoMexFragment
import layout.Sizes
import lazylayout.CachedItem
import app.compose.lambda.DispatchingLambda
import lazylayout.ItemMeasurePolicy
import lazylayout.ItemProvider
import app.compose.lambda.LambdaCache
import lazylayout.LazyItemScope
import lazylayout.LazyLayoutItems
import lazylayout.LazyMeasureScope
import links.LinkAction
import lists.ListStates
import loading.LoadingState
import app.ui.ActionWrapper
import material.Progress
import material.Tabs
import app.ui.TextComposables
import measure.Layouts
import measure.SubcomposeScope
import app.task2.Task
import app.map.util.ReadStatus
import app.ui5.ItemComposables
import app.map.util.Notification2
import androidx.compose.runtime.updateChangedFlags
import palette.StylePalette
import panel.CardContent
import panel.DragState
import panel.SizeMeasurePolicy
import androidx.compose.ui.platform.SoftwareKeyboardController
import platform.Locals
import project.LayerState
import project.LayerViewModel
import reorder.ReorderScope
import reports.ReportDialogs
import rows.TableRow
import rules.RuleTabs
import rules.SaveAction
import app.layers2.SectionTokens
import rules.StyleEditor
import runtime.Effects
import runtime.RecomposeScope
import runtime.ReleasableHolder
import runtime.RememberedHolder
import runtime.ReusableHolder
import runtime.Sentinels
import slots.SlotIndex
import system.SystemBars
import tabs.Tab
import text.TextMeasurer
import text.TextMeasurers
import androidx.compose.ui.text.TextStyle
import theme.BarColors
import toggles.ResetAction
import app.kml2.BaseModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.util.android.AndroidUtils
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.FlaggedSource
import app.ui7.ResourceImage
import app.ui7.StatusIconKt
import app.ui7.LabelSpec
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import components.composeWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.colors.ColorPalette
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.MeasurePolicy
import app.ui7.StyledText

/**
 * Two-argument lambda shared by several composables: [arity] selects the body,
 * [capture0] and [capture1] hold the values it captured.
 */
class ComposeLambda(
    @JvmField val arity: Int,
    @JvmField val capture0: Any?,
    @JvmField val capture1: Any?,
) : Callback2<Any?, Any?, Any?> {

    /**
     * Each branch casts capture0, capture1, first and second to its own types, so an arity paired
     * with the wrong captures fails with ClassCastException. Every branch returns the VoidValue
     * singleton except arity 7, which returns the measure policy's result.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Read once here and shared by the branches that start from the base modifier, which are
        // 17, 18 and 25.
        val baseModifier = BaseModifier.INSTANCE
        // Composer.Empty marks a slot that holds nothing yet. Each `=== empty` test below is
        // therefore true on first composition, and that is where the value gets created.
        val empty = Composer.Empty
        val unit = VoidValue.INSTANCE
        // Any arity other than 0 through 28 falls to the last branch, which expects a HelpLink and
        // a LinkOpener.
        when (arity) {
            0 -> {
                val fragment = capture0 as AttributeTableFragment
                val cardData = capture1 as CardData
                val composer = first as ComposerImpl
                val changed = second as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. With changed = 2 and skipping true the group is skipped; with changed
                // = 0 or 3 it is composed. The same test opens every composable branch below.
                if ((changed and 3) != 2 || !composer.skipping) {
                    val measurer = TextMeasurers.rememberTextMeasurer(composer)
                    val local = TextComposables.DefaultTextStyleLocal
                    // The current default text style is read so that the header and the largest ID
                    // are measured in the same style, with only the font weight changed.
                    val current = composer.consume(local) as TextStyle
                    val weight = FontWeight.EMPHASIS
                    // The ID column is as wide as the wider of its header and the largest ID
                    val headerWidth = DensityUtils.toDp(
                        (TextMeasurer.measure(
                            measurer,
                            "ID",
                            current.copy(fontWeight = weight),
                            1020
                        ).size shr 32).toInt(),
                        composer
                    ) + 24.0f
                    // headerWidth already includes 24dp added on top of the measured header text,
                    // while the ID width below is used without any added padding.
                    val headerDp = Dp(headerWidth)
                    // The measured size is a packed long whose upper 32 bits hold the width in
                    // pixels, hence shr 32 before toDp. The widest ID is measured as the text of
                    // maxId, so maxId 12345 measures five digits while maxId 9 measures one.
                    val idWidth = DensityUtils.toDp(
                        (TextMeasurer.measure(
                            measurer,
                            fragment.getTableState().maxId.toString(),
                            (composer.consume(local) as TextStyle).copy(fontWeight = weight),
                            1020
                        ).size shr 32).toInt(),
                        composer
                    )
                    // Worked example: header text of 40px at density 2 gives 20 + 24 = 44dp, and
                    // an ID text of 70px gives 35dp, so the column is 44dp wide. An ID text of
                    // 100px, which is 50dp, would win instead.
                    val width = (AndroidUtils.max(headerDp, Dp(idWidth)) as Dp).value
                    val scrollState = SuspendTask2.rememberScrollState(composer)
                    val listState = ListStates.rememberListState(3078, 6, composer)
                    // Header and body receive the same width, list state and scroll state, so both
                    // lay out the ID column at one width and read one scroll position.
                    fragment.TableHeader(width, listState, scrollState, composer, 0)
                    fragment.TableBody(width, listState, scrollState, cardData, composer, 4096)
                    // The SuspendBlock is rebuilt only when listState is a different object or the
                    // slot is still empty. Otherwise the instance from the previous composition is
                    // handed to launchedEffect again, with the unit value as its key.
                    val listChanged = composer.changed(listState)
                    var task = composer.rememberedValue()
                    if (listChanged || task === empty) {
                        task = SuspendBlock(23, listState, null)
                        composer.updateRememberedValue(task)
                    }
                    Effects.launchedEffect(task as Callback2<*, *, *>, unit, composer)
                } else {
                    // skipToGroupEnd leaves this group's previous output in place without running
                    // anything inside it. That is why the skip test must guard the whole body,
                    // remembers included.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val onClose = capture0 as Callback0<*>
                val selectedValue = capture1 as ComposeState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = StyledText(R.string.close, arrayOf<StyledText>(), 0L, 252)
                    // The close button is enabled only while selectedValue holds null. Any
                    // selected Int, for example 3, passes enabled = false.
                    val enabled = (selectedValue.value as Int?) == null
                    val closeChanged = composer.changed(onClose)
                    var action = composer.rememberedValue()
                    // ActionWrapper is rebuilt only when onClose changes, so the button receives
                    // the same callback object on every other recomposition.
                    if (closeChanged || action === empty) {
                        action = ActionWrapper(9, onClose)
                        composer.updateRememberedValue(action)
                    }
                    ComposablesKt.button(ButtonVariant.OUTLINED, null, label, null, false, enabled, null, 0.0f, 0, null, action as Callback0<*>, composer, 518, 0, 986)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val scope = capture0 as PaddedItemScope
                val onClick = capture1 as Callback0<*>
                // Delegates straight to the scope with no skip test of its own. It ignores second
                // and passes updateChangedFlags(1) as the flags.
                scope.bottomPadding(updateChangedFlags(1), onClick, first as Composer?)
                return unit
            }
            3 -> {
                val screen = capture0 as DetailScreen
                val state = capture1 as DetailState
                // Same delegation pattern as arity 2: no skip test, second ignored, and flags from
                // updateChangedFlags(1).
                screen.detailContent(state, first as Composer?, updateChangedFlags(1))
                return unit
            }
            4 -> {
                val layerSource = capture0 as SoftwareKeyboardController?
                val layerListener = capture1 as OffsetQuanoMexFragment
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = StyledText(R.string.save, arrayOf<StyledText>(), 0L, 252)
                    // `or` is used rather than `||` so both changed calls always run. Each one
                    // reads and writes its own slot, and short-circuiting would skip a slot and
                    // misalign every remembered value after it.
                    val inputsChanged = composer.changed(layerSource) or composer.changedInstance(layerListener)
                    var action = composer.rememberedValue()
                    if (inputsChanged || action === empty) {
                        // The action is keyed on both captures, so a new keyboard controller or a
                        // different fragment instance produces a new ActionLambda.
                        action = ActionLambda(29, layerSource, layerListener)
                        composer.updateRememberedValue(action)
                    }
                    composeWith(composer) { ComposablesKt.button(label = label, onClick = action as () -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val layerSource = capture0 as SoftwareKeyboardController?
                val layerListener = capture1 as ParallelLinesFragment
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = StyledText(R.string.create, arrayOf<StyledText>(), 0L, 252)
                    // Same rebuild rule as the save button above; only the label, the fragment
                    // type and ActionLambda's first argument differ.
                    val inputsChanged = composer.changed(layerSource) or composer.changedInstance(layerListener)
                    var action = composer.rememberedValue()
                    if (inputsChanged || action === empty) {
                        action = ActionLambda(23, layerSource, layerListener)
                        composer.updateRememberedValue(action)
                    }
                    composeWith(composer) { ComposablesKt.button(label = label, onClick = action as () -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            6 -> {
                val cache = capture0 as LambdaCache
                val item = capture1 as CachedItem
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // itemProvider is invoked on every composition, so the provider read here is
                    // the current one, not one captured when the item was cached.
                    val provider = cache.itemProvider.invoke() as ItemProvider
                    var index = item.index
                    val key = item.key
                    // Look the key up again when the cached index no longer points at it
                    if (index >= provider.getItemCount() || !provider.getKey(index).equals(key)) {
                        // Example: an item cached at index 5 with key k fails the check after a
                        // row is inserted above it, because getKey(5) is no longer k. getIndex(k)
                        // then returns 6, which is written back so the next pass starts from
                        // there.
                        index = provider.getIndex(key)
                        // -1 means the key is no longer in the provider; in that case item.index
                        // keeps its old value and nothing is composed for it.
                        if (index != -1) {
                            item.index = index
                        }
                    }
                    // Both outcomes open and close a replace group, each with a distinct key.
                    // Switching between present and absent therefore replaces this part of the
                    // slot table instead of reusing the item's slots.
                    if (index != -1) {
                        composer.startReplaceGroup(-1664741271)
                        LazyLayoutItems.SkippableItem(provider, cache.stateHolder, index, item.key, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1664505826)
                        composer.endReplaceGroup()
                    }
                    // The disposer is recreated only when a different CachedItem instance arrives.
                    // It is passed to disposableEffect together with the item key.
                    val itemChanged = composer.changedInstance(item)
                    var effect = composer.rememberedValue()
                    if (itemChanged || effect === empty) {
                        effect = ItemDisposer(item, 17)
                        composer.updateRememberedValue(effect)
                    }
                    Effects.disposableEffect(key, effect as Callback1<*, *>, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            7 -> {
                val cache = capture0 as LambdaCache
                val policy = capture1 as ItemMeasurePolicy
                val scope = first as SubcomposeScope
                val constraints = second as Constraints
                // Unlike the composable branches, this one returns a value. The SubcomposeScope is
                // wrapped with the cache in a LazyMeasureScope, and the Constraints are passed as
                // their packed long value.
                return policy.measure(LazyMeasureScope(cache, scope), constraints.value)
            }
            8 -> {
                val content = capture0 as ComposableContent
                val itemScope = capture1 as LazyItemScope
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Calls content with the captured item scope and zero changed flags; branches
                    // 12 and 19 follow the same shape with a row and an action.
                    content.call(itemScope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            9 -> {
                val releaser = capture0 as SlotReleaser
                val slots = capture1 as SlotIndex
                val index = first as Int
                // first is the slot index and second the value stored there. The checks run in
                // order: a RememberedHolder only goes to releaser.remembered, and a ReusableHolder
                // is left untouched.
                if (second is RememberedHolder) {
                    releaser.remembered.add(second)
                } else if (second !is ReusableHolder) {
                    // Only ReleasableHolder and RecomposeScope values are recorded against the
                    // slot and released; any other value is ignored.
                    if (second is ReleasableHolder) {
                        // The release is recorded with the slot index before the holder itself is
                        // released.
                        Effects.recordRelease(slots, index, second)
                        releaser.release(second)
                    } else if (second is RecomposeScope) {
                        Effects.recordRelease(slots, index, second)
                        second.release()
                    }
                }
                return unit
            }
            10 -> {
                val onAddExternalData = capture0 as Callback1<*, *>
                val externalUrl = capture1 as String
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val icon = ResourceImage(R.drawable.ic_link, null, 6)
                    // Both inputs are compared on every pass, so a new callback or a different URL
                    // string rebuilds the LinkAction.
                    val inputsChanged = composer.changed(onAddExternalData) or composer.changed(externalUrl)
                    var action = composer.rememberedValue()
                    if (inputsChanged || action === empty) {
                        action = LinkAction(0, onAddExternalData, externalUrl)
                        composer.updateRememberedValue(action)
                    }
                    ComposablesKt.iconButton(icon, null, false, null, action as Callback0<*>, composer, 0, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            11 -> {
                val self = capture0 as Tab
                val tab = capture1 as Tab
                // Passes tab to self.render with flags from updateChangedFlags(73), without
                // reading second or running a skip test.
                self.render(tab, first as Composer?, updateChangedFlags(73))
                return unit
            }
            12 -> {
                val content = capture0 as Composable3
                val row = capture1 as TableRow
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    content.call(row, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            13 -> {
                val loadingState = capture0 as LoadingState
                val attribute = capture1 as ComposeState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The first argument is the current loading flag, which may be null. The
                    // fourth argument is true exactly when attribute holds no Attribute.
                    Progress.indicator(loadingState.loading.value as Boolean?, null, null, (attribute.value as Attribute?) == null, null, composer, 48, 52)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            14 -> {
                val viewModel = capture0 as LayerViewModel
                val uid = capture1 as String
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val icon = ResourceImage(R.drawable.ic_delete_outline, null, 6)
                    val label = StyledText(R.string.delete, arrayOf<StyledText>(), 0L, 252)
                    // The delete action is keyed on the view model instance and the uid, so a row
                    // for another uid gets a fresh DispatchingLambda.
                    val inputsChanged = composer.changedInstance(viewModel) or composer.changed(uid)
                    var action = composer.rememberedValue()
                    if (inputsChanged || action === empty) {
                        action = DispatchingLambda(10, viewModel, uid)
                        composer.updateRememberedValue(action)
                    }
                    val menuAction = FlaggedSource(icon, label, false, false, action as Callback0<*>, 26)
                    // The overflow menu receives a one-item list that holds only the delete entry.
                    ComposablesKt.overflowMenu(null, Lists.listOf(menuAction), false, null, composer, 4096, 247)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            15 -> {
                val previous = capture0 as kotlin.jvm.internal.w_2
                val adapter = capture1 as ScrollAdapter
                val value = first as Float
                // previous tracks how much of value has been dispatched so far, so only the new
                // part is sent.
                val delta = value - previous.a
                val consumed = adapter.scrollable.dispatchScroll(delta)
                // previous advances by the amount consumed, not to value, so any unconsumed
                // remainder is sent again on the next call. Example: previous 10 and value 25 give
                // delta 15; if 12 is consumed, previous becomes 22, and the next value of 25 sends
                // 3.
                previous.a += consumed
                return unit
            }
            16 -> {
                val style = capture0 as TextStyle
                val content = capture1 as Callback2<*, *, *>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val local = TextComposables.DefaultTextStyleLocal
                    // The style provided is the current default merged with style, so nested uses
                    // stack. Fields set in style win, and unset ones keep the outer value; a style
                    // carrying only a color keeps the outer font size.
                    Effects.provideLocal(local.provides((composer.consume(local) as TextStyle).merge(style)), content, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            17 -> {
                val scope = capture0 as ReorderScope
                val dragState = capture1 as DragState
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val icon = ResourceImage(R.drawable.ic_drag_vertical, null, 6)
                    // The pointer handler is rebuilt only when dragState is a different instance.
                    val stateChanged = composer.changedInstance(dragState)
                    var handler = composer.rememberedValue()
                    if (stateChanged || handler === empty) {
                        handler = DragInputHandler(dragState, 5)
                        composer.updateRememberedValue(handler)
                    }
                    // The handler goes to pointerInput with the unit key, and the resulting
                    // modifier is marked as the drag handle of scope.
                    val handle = AndroidUtils.dragHandle(scope, PointerInput.pointerInput(baseModifier, unit, handler as PointerInputEventHandler))
                    // The drag icon is drawn with that handle modifier attached.
                    StatusIconKt.drawAvatarImage(icon, null, null, null, handle, composer, 0, 14)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            18 -> {
                val attribute = capture0 as Attribute
                val attributeState = capture1 as ComposeState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val mod = Sizes.fillMaxWidth(baseModifier, 1.0f)
                    // This replace group stays open until the end of the branch. The empty group
                    // just inside it holds no content.
                    composer.startReplaceGroup(-1003410150)
                    composer.startReplaceGroup(212064437)
                    composer.endReplaceGroup()
                    val density = composer.consume(Locals.DENSITY) as Density
                    var animationValue = composer.rememberedValue()
                    // Six of the eight remembers below are created once, on first composition, and
                    // read back by position afterwards. Only the policy and the size callback are
                    // rebuilt when a different animation instance appears.
                    if (animationValue === empty) {
                        animationValue = SizeAnimation(density)
                        composer.updateRememberedValue(animationValue)
                    }
                    val animation = animationValue as SizeAnimation
                    var targetValue = composer.rememberedValue()
                    if (targetValue === empty) {
                        targetValue = SizeTarget()
                        composer.updateRememberedValue(targetValue)
                    }
                    val target = targetValue as SizeTarget
                    var measuredValue = composer.rememberedValue()
                    if (measuredValue === empty) {
                        // isInitialSizeMeasured starts as false. The same state object is shared
                        // by the measure policy and the reset action.
                        measuredValue = mutableStateOf(java.lang.Boolean.FALSE)
                        composer.updateRememberedValue(measuredValue)
                    }
                    val isInitialSizeMeasured = measuredValue as MutableState<*>
                    var transitionValue = composer.rememberedValue()
                    if (transitionValue === empty) {
                        // The transition wraps the same SizeTarget that is later handed to
                        // CardContent, so both work with one target object.
                        transitionValue = SizeTransition(target)
                        composer.updateRememberedValue(transitionValue)
                    }
                    val transition = transitionValue as SizeTransition
                    var layerSizeValue = composer.rememberedValue()
                    if (layerSizeValue === empty) {
                        layerSizeValue = androidx.compose.runtime.d_2.i(unit, Sentinels.POLICY)
                        composer.updateRememberedValue(layerSizeValue)
                    }
                    val layerSize = layerSizeValue as MutableState<*>
                    // changed(257) compares a constant with the value stored the last time. After
                    // the first composition it is false, so only a new animation instance rebuilds
                    // the policy.
                    val policyChanged = composer.changedInstance(animation) or composer.changed(257)
                    var policyValue = composer.rememberedValue()
                    if (policyChanged || policyValue === empty) {
                        // The policy holds the same layerSize, animation, transition and measured
                        // flag that the reset action and the content receive, which is how
                        // measurement and content share state.
                        policyValue = SizeMeasurePolicy(layerSize, animation, transition, isInitialSizeMeasured)
                        composer.updateRememberedValue(policyValue)
                    }
                    val policy = policyValue as MeasurePolicy
                    var resetValue = composer.rememberedValue()
                    if (resetValue === empty) {
                        resetValue = ResetAction(2, isInitialSizeMeasured, transition)
                        composer.updateRememberedValue(resetValue)
                    }
                    val reset = resetValue as Callback0<*>
                    val animationChanged = composer.changedInstance(animation)
                    var sizeValue = composer.rememberedValue()
                    if (animationChanged || sizeValue === empty) {
                        // The size callback is built from the same animation the policy uses, so
                        // each reported size reaches that animation.
                        sizeValue = DispatchLambda(animation, 14)
                        composer.updateRememberedValue(sizeValue)
                    }
                    val onSizeChanged = sizeValue as Callback1<*, *>
                    // Lays out the full-width modifier, which reports size changes, together with
                    // content remembered under a fixed key and built from layerSize, target, reset
                    // and the attribute pair.
                    Layouts.layout(
                        SizeObservers.observeSize(mod, false, onSizeChanged),
                        Composables.rememberLambda(1200550679, CardContent(layerSize, target, reset, attribute, attributeState), composer),
                        policy,
                        composer,
                        48
                    )
                    // Closes the replace group opened at the start of this branch; the skip path
                    // does not open it.
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            19 -> {
                val content = capture0 as ComposableContent
                val action = capture1 as Callback0<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    content.call(action, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            20 -> {
                val window = capture0 as Window
                val barColors = capture1 as BarColors
                // Applies barColors to the window with flags from updateChangedFlags(1) and no
                // skip test.
                SystemBars.apply(window, barColors, first as Composer?, updateChangedFlags(1))
                return unit
            }
            21 -> {
                val reportDialogs = capture0 as ReportDialogs
                val selection = capture1 as ComposeState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = StyledText(R.string.save, arrayOf<StyledText>(), 0L, 252)
                    // Rebuilds the save action when the dialogs instance changes or the selection
                    // state object changes.
                    val inputsChanged = composer.changedInstance(reportDialogs) or composer.changed(selection)
                    var action = composer.rememberedValue()
                    if (inputsChanged || action === empty) {
                        action = DispatchingLambda(25, reportDialogs, selection)
                        composer.updateRememberedValue(action)
                    }
                    ComposablesKt.button(ButtonVariant.TEXT, null, label, null, false, false, null, 0.0f, 0, null, action as Callback0<*>, composer, 518, 0, 1018)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            22 -> {
                val ruleTabs = capture0 as RuleTabs
                val selectedTab = capture1 as ComposeState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val iterator = Lists.listOfArray(
                        arrayOf(
                            StyledText(R.string.condition, arrayOf<StyledText>(), 0L, 252),
                            StyledText(R.string.style, arrayOf<StyledText>(), 0L, 252),
                            StyledText(R.string.properties, arrayOf<StyledText>(), 0L, 252)
                        )
                    ).iterator()
                    var index = 0
                    while (iterator.hasNext()) {
                        val label = iterator.next() as StyledText
                        val nextIndex = index + 1
                        // Example: when selectedTabIndex returns 1, the Style tab is selected and
                        // the Condition and Properties tabs are not.
                        val selected = index == RuleTabs.selectedTabIndex(selectedTab)
                        // The loop always runs three times in the same order, so each tab keeps
                        // its own remembered onClick slot. The index is part of the change test so
                        // each SelectTabAction carries its own index.
                        val inputsChanged = composer.changedInstance(ruleTabs) or composer.changed(index)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            onClick = SelectTabAction(ruleTabs, index, 5)
                            composer.updateRememberedValue(onClick)
                        }
                        Tabs.tab(selected, onClick as Callback0<*>, null, false, Composables.rememberLambda(314745097, LabelContent(4, label), composer), 0L, 0L, composer, 24576)
                        index = nextIndex
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            23 -> {
                val styleEditor = capture0 as StyleEditor
                val styleMode = capture1 as ComposeState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = StyledText(R.string.save, arrayOf<StyledText>(), 0L, 252)
                    // Save is enabled when the mode chosen in styleMode is of a different class
                    // from the layer's current mode. Two modes of the same class with different
                    // contents leave it disabled.
                    val enabled = (styleEditor.layerState.value as LayerState).layer.getStyleMode().javaClass !== (styleMode.value as StyleMode).javaClass
                    val editorChanged = composer.changedInstance(styleEditor)
                    var action = composer.rememberedValue()
                    if (editorChanged || action === empty) {
                        // Only a different StyleEditor instance rebuilds the save action; a change
                        // in styleMode only changes enabled.
                        action = SaveAction(styleEditor, 1)
                        composer.updateRememberedValue(action)
                    }
                    ComposablesKt.button(ButtonVariant.TEXT, null, label, null, false, enabled, null, 0.0f, 0, null, action as Callback0<*>, composer, 518, 0, 986)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            24 -> {
                val rule = capture0 as Rule
                val locale = capture1 as String
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Shows the rule's description for the captured locale string.
                    ComposablesKt.text(rule.getDescription(locale), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524286)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            25 -> {
                val rule = capture0 as Rule
                val stylePalette = capture1 as ComposeState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Draws the rule's symbolizers at 40dp using the palette currently held in
                    // stylePalette, which may be null.
                    SectionTokens.SymbolizerList(stylePalette.value as StylePalette?, rule.symbolizers, baseModifier.size(40.dp), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            26 -> {
                val item = capture0 as Notification2
                val itemClick = capture1 as Function1<*, *>
                // Delegates to drawItemActions with flags from updateChangedFlags(1) and no skip
                // test of its own.
                ItemComposables.drawItemActions(item, itemClick, first as Composer, updateChangedFlags(1))
                return unit
            }
            27 -> {
                val item = capture0 as Notification2
                val createdAt = capture1 as MutableState<*>
                val row: @Composable () -> Unit = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The creation date is formatted relative to the Date held in createdAt,
                        // which may be null.
                        ComposablesKt.text(LabelSpec(DateFormats.relative(item.created, createdAt.value as Date?), 0))
                        // Unread items get a small dot after the date
                        if (item.state == ReadStatus.UNREAD) {
                            Spacer(Modifier.width(8.dp))
                            Box(Modifier.size(4.dp).background(Color(ColorPalette.accent), CircleShape))
                        }
                    }
                }
                @Suppress("UNCHECKED_CAST")
                (row as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
                return unit
            }
            28 -> {
                val message = capture0 as Task
                val createdAt = capture1 as MutableState<*>
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Task.created is wrapped in a new Date before formatting, whereas the
                    // Notification2 branch passes item.created directly.
                    composeWith(composer) { ComposablesKt.text(LabelSpec(DateFormats.relative(Date(message.created), createdAt.value as Date?), 0)) }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val helpLink = capture0 as HelpLink
                val onOpenLink = capture1 as LinkOpener
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val icon = ResourceImage(R.drawable.ic_question_circle_outline, null, 6)
                    val inputsChanged = composer.changedInstance(helpLink) or composer.changedInstance(onOpenLink)
                    var action = composer.rememberedValue()
                    // The action is rebuilt when either the help link or the opener is a different
                    // instance.
                    if (inputsChanged || action === empty) {
                        action = OpenLinkAction(helpLink, onOpenLink)
                        composer.updateRememberedValue(action)
                    }
                    ComposablesKt.iconButton(icon, null, false, null, action as Callback0<*>, composer, 0, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /** The third argument is not used; the last one selects the body. */
    constructor(capture0: Any?, capture1: Any?, marker: Int, arity: Int) : this(arity, capture0, capture1)

    /**
     * rememberComposable passes true as the tracked flag to composableLambda, which stores the
     * lambda in composer under key.
     */
    companion object {
        /** The composable lambda of [block] under [key], remembered in [composer]. */
        fun rememberComposable(key: Int, block: Any, composer: Composer) =
            androidx.compose.runtime.internal.composableLambda(composer, key, true, block)
    }
}
