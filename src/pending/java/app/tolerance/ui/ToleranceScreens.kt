/*
 * Builds several Compose content bodies and one menu click handler behind a single two-argument
 * function, choosing the body from the kind value fixed at construction. In the composable kinds
 * the first call argument is the Composer and the second the changed-flags Int. Each such body
 * casts first, second and third to its own inputs, decides whether it may skip, keeps callbacks in
 * the composition's remembered slots and emits its UI. Kind 3 instead takes the menu and the
 * clicked index. Callers must store the three values in the order each kind casts them, or the
 * call fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.tolerance.ui

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.focus.focusRequester
import actions.ActionLambda
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ui.d2_2
import app.ui.eb_2
import app.ui.g6_2
import app.ui.qa_2
import app.ui.x5_2
import app.ui.y7_2
import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import components.IconRes
import components.MenuItem
import components.SelectionMark
import components.TextRes
import components.Widgets
import config.Flags
import core.Core
import fragments.MainFragment
import g0.i1_2
import app.ui.delegate.s
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.LocalContentColor
import kotlinx.coroutines.CoroutineScope
import helpers.ComposeHelpers
import input.InputLambda
import k1.d_2
import app.map.control.x_2
import labels.LabelLambda
import layouts.Layouts
import pager.PagerLambda
import search.SearchLambda
import search.SearchViewModel
import state.StateLambda
import tabs.Tab
import tabs.TabPager
import tolerances.ToleranceLambda
import tolerances.TolerancesViewModel
import typography.TextSize
import typography.TextStyles
import w2.e0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.updateChangedFlags

/**
 * Several composable content lambdas and one menu click handler, selected by [kind].
 */
class ToleranceScreens(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Puts content into first, state into second and modifier into third with kind 4, which is the
     * order branch 4 casts them back.
     */
    constructor(modifier: Modifier, state: MutableState<Any?>, content: ComposableLambda) : this(content, state, modifier, 4)

    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int, kind: Int, first: Any?, second: Any?, third: Any?) : this(first, second, third, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only kind 5 assigns this, and only when deletion is offered; otherwise the menu array
        // built there carries null in this slot.
        var deleteItem: MenuItem? = null
        // rememberedValue returns this sentinel for a slot never written, so an identity check
        // against it detects the first composition of that slot.
        val empty: Any = Composer.Empty
        val unit = kotlin.Unit
        // Any kind outside 0 to 5, for example 7, falls through to the search bar body in else.
        return when (kind) {
            0 -> {
                val content = first as ComposableLambda
                val secondContent = second as ComposableLambda
                val modifier = third as Modifier
                val composer = p1 as Composer
                // The incoming flags are not passed on; the callee gets updateChangedFlags(1)
                // instead.
                p2 as Int
                Layouts.screen(content, secondContent, modifier, composer, updateChangedFlags(1))
                unit
            }
            1 -> {
                // one tab per item, selected when it is the pager's current page
                val tabs = first as Array<Tab>
                val pagerState = second as x_2
                val scope = third as CoroutineScope
                val composer = p1 as Composer
                val flags = p2 as Int
                // When the low two bits equal 2 the caller allows skipping, so for example flags 2
                // gives 2 and the body skips if the composer is skipping, while flags 3 or 0
                // always recomposes.
                val changed = (flags and 3) != 2
                val impl = composer as Composer
                if (changed || !impl.skipping) {
                    for (tab in tabs) {
                        // Selection is recomputed for every tab on each pass, so the tab marked
                        // selected follows the pager without extra state.
                        val selected = pagerState.k() == t40.l_2.r0(tab, tabs)
                        // Bitwise or rather than || runs every changed check, because each one
                        // reads and updates its own slot and skipping one would misalign the slots
                        // that follow.
                        val invalid = impl.changedInstance(scope) or impl.changed(pagerState) or impl.changedInstance(tabs) or impl.changedInstance(tab)
                        // Remembered slots are read in loop order, one click action per tab.
                        var onClick = impl.rememberedValue()
                        if (invalid || onClick === empty) {
                            // The action is rebuilt whenever the scope, pager state, tab array or
                            // tab changed, so a click never acts on values from an earlier
                            // composition.
                            val action = PagerLambda(scope, pagerState, tabs, tab, 12)
                            impl.updateRememberedValue(action)
                            onClick = action
                        }
                        qa_2.b(selected, onClick as kotlin.jvm.functions.Function0<Unit>, null, false, composableLambda(impl, 737930896, true, LabelLambda(tab, 8)), 0L, 0L, impl,
                                24576)
                    }
                } else {
                    // Nothing changed and skipping is allowed, so the group's previous output is
                    // kept as is.
                    impl.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val pager = first as TabPager
                val tabs = second as Array<Tab>
                val pagerState = third as x_2
                val composer = p1 as Composer
                p2 as Int
                // All page content is delegated to the pager with the same tabs and pager state
                // the tab row uses.
                pager.content(tabs, pagerState, composer, updateChangedFlags(1))
                unit
            }
            3 -> {
                // floating action menu item click
                val context = first as Context
                val menu = second as FloatingActionMenu
                val fragment: androidx.fragment.app.Fragment = third as MainFragment
                p1 as FloatingActionMenu
                val index = p2 as Int
                // Index 0 opens a navigation target and closes the menu, index 1 starts the store
                // screen and leaves the menu open, and any other index does nothing.
                if (index != 0) {
                    if (index == 1) {
                        val activity: Activity = fragment.requireActivity()
                        // Builds a one-element array to pass as the label_ids extra.
                        val labelIds = intArrayOf(intArrayOf(6)[0])
                        val intent = Intent(activity, StoreActivity::class.java)
                        intent.putExtra("label_ids", labelIds)
                        activity.startActivity(intent)
                    }
                } else {
                    Core.get().navigation().open(context, 103)
                    menu.close(true)
                }
                unit
            }
            4 -> {
                val modifier = third as Modifier
                val state = second as MutableState<Any?>
                val content = first as ComposableLambda
                val composer = p1 as Composer
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val impl = composer as Composer
                if (changed || !impl.skipping) {
                    var callback = impl.rememberedValue()
                    // The position callback is created only on first composition and is then
                    // reused, since no changed check on state is made here.
                    if (callback === empty) {
                        callback = StateLambda(state, 16)
                        impl.updateRememberedValue(callback)
                    }
                    // The callback receives the box's layout coordinates after each placement,
                    // which is how the state is written.
                    val sizedModifier = modifier.onGloballyPositioned(callback as (LayoutCoordinates) -> Unit)
                    // The box aligns children to the top start and passes its minimum constraints
                    // on to them.
                    val measurePolicy: MeasurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    // Key hash, composition locals and the materialized modifier are all read
                    // before the node starts, because they belong to the enclosing composer
                    // position.
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentCompositionLocalMap
                    val materialized = impl.materialize(sizedModifier)
                    val constructor = ComposeUiNode.Constructor
                    // box layout node
                    impl.startReusableNode()
                    // inserting is true the first time this position is composed, so a new layout
                    // node is created; later passes reuse the existing node.
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    // Each Updater set applies its setter only when the value differs from the one
                    // the node already holds.
                    Updater<ComposeUiNode>(impl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(impl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(impl).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(impl, y2.g_2.h)
                    Updater<ComposeUiNode>(impl).set(materialized, ComposeUiNode.SetModifier)
                    // The given content is emitted inside the box node.
                    ComposeHelpers.content(0, content, impl, true)
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            5 -> {
                // tolerance row: active mark and overflow menu with edit / delete
                val tolerance = first as Tolerance
                val viewModel = second as TolerancesViewModel
                val activeId = third as State<Any?>
                val composer = p1 as Composer
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val impl = composer as Composer
                if (changed || !impl.skipping) {
                    // The active mark is shown only when the tolerance id equals the active id
                    // read from the state; a null state value matches only a null id.
                    if (tolerance.id == activeId.value as String?) {
                        // Each branch uses its own replace group key, so the slots of the marked
                        // and unmarked cases do not get mixed when the active tolerance changes.
                        impl.startReplaceGroup(-1615353915)
                        SelectionMark.draw(0, impl)
                        impl.endReplaceGroup()
                    } else {
                        impl.startReplaceGroup(-1615302021)
                        impl.endReplaceGroup()
                    }
                    val moreIcon = IconRes(R.drawable.ic_more_ver, null, 6)
                    val editIcon = IconRes(R.drawable.ic_edit, null, 6)
                    val editText = TextRes(R.string.edit, arrayOf<TextRes>(), 0L, 252)
                    // The edit action is rebuilt when either the view model instance or the
                    // tolerance changed, so it always targets the current pair.
                    val invalid = impl.changedInstance(viewModel) or impl.changed(tolerance)
                    var onEdit = impl.rememberedValue()
                    if (invalid || onEdit === empty) {
                        onEdit = ActionLambda(18, viewModel, tolerance)
                        impl.updateRememberedValue(onEdit)
                    }
                    val editItem = MenuItem(editIcon, editText, false, false, onEdit as () -> Unit, 26)
                    // Delete is offered only when the flag is enabled and the tolerance is not the
                    // active one, so the active tolerance has no delete item.
                    if (Flags.isEnabled(R.bool.param_support_creating_and_deleting_tolerances, true)
                            && tolerance.id != activeId.value as String?) {
                        val deleteIcon = ComposeHelpers.icon(impl, -1614697521, R.drawable.ic_delete_outline, null, 6)
                        val deleteText = TextRes(R.string.delete, arrayOf<TextRes>(), 0L, 252)
                        // The delete action captures only the tolerance, so a change of tolerance
                        // alone triggers rebuilding it.
                        val toleranceChanged = impl.changed(tolerance)
                        var onDelete = impl.rememberedValue()
                        if (toleranceChanged || onDelete === empty) {
                            onDelete = ToleranceLambda(tolerance, 1)
                            impl.updateRememberedValue(onDelete)
                        }
                        deleteItem = MenuItem(deleteIcon, deleteText, false, false, onDelete as () -> Unit, 26)
                        impl.endReplaceGroup()
                    } else {
                        impl.startReplaceGroup(-1614341642)
                        impl.endReplaceGroup()
                    }
                    // The overflow menu gets the edit item and the delete item, where the delete
                    // item is null when deletion is not offered.
                    Widgets.menuButton(moreIcon, t40.l_2.j0(arrayOf(editItem, deleteItem)), false, null, impl, 4096, 246)
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
            else -> {
                // search bar: back button and query field
                val viewModel = first as SearchViewModel
                val query = second as String
                val style = third as f2.x_2
                val composer = p1 as Composer
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val flagBit = flags and 1
                val impl = composer as Composer
                if (changed || !impl.skipping) {
                    val backIcon = IconRes(R.drawable.ic_arrow_complex_left, null, 6)
                    val viewModelChanged = impl.changedInstance(viewModel)
                    var onBack = impl.rememberedValue()
                    // The back action is rebuilt only when the view model instance changes.
                    if (viewModelChanged || onBack === empty) {
                        onBack = SearchLambda(viewModel, 1)
                        impl.updateRememberedValue(onBack)
                    }
                    Widgets.iconButton(backIcon, null, false, null, onBack as () -> Unit, impl, 0, 62)
                    val alignment: Alignment = Alignment.Center
                    // Weight 1 with fill makes the box take all row width left after the back
                    // button, with 20 dp of padding on each side.
                    val boxModifier = androidx.compose.foundation.layout.LayoutWeightElement(1.0f, true).padding(horizontal = Dp(20.0f))
                    // The box centers the text field and does not pass its minimum constraints on
                    // to it.
                    val measurePolicy: MeasurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, false)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentCompositionLocalMap
                    val materialized = impl.materialize(boxModifier)
                    val constructor = ComposeUiNode.Constructor
                    // box layout node
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    Updater<ComposeUiNode>(impl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(impl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(impl).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    k1.r_2.u(impl, y2.g_2.h)
                    Updater<ComposeUiNode>(impl).set(materialized, ComposeUiNode.SetModifier)
                    // A separate changed check is needed here, because each check consumes its own
                    // slot even when it tests the same view model.
                    val viewModelChangedAgain = impl.changedInstance(viewModel)
                    var onQueryChange = impl.rememberedValue()
                    // Text edits from the field go to the view model through this remembered
                    // callback, which is rebuilt when the view model changes.
                    if (viewModelChangedAgain || onQueryChange === empty) {
                        onQueryChange = InputLambda(viewModel, 3)
                        impl.updateRememberedValue(onQueryChange)
                    }
                    val onValueChange = onQueryChange as kotlin.jvm.functions.Function1<Any?, Unit>
                    val hint = TextRes(R.string.search, arrayOf<TextRes>(), 0L, 252)
                    // The current content color is read six times to color the text, cursor and
                    // placeholder, and the disabled text uses it at 38 percent alpha.
                    val contentColor: ProvidableCompositionLocal<*> = LocalContentColor
                    val focusedText = (impl.consume(contentColor) as Color)
                    val unfocusedText = (impl.consume(contentColor) as Color)
                    val disabledText = (impl.consume(contentColor) as Color).copy(alpha = 0.38f)
                    val cursor = (impl.consume(contentColor) as Color)
                    val focusedPlaceholder = (impl.consume(contentColor) as Color)
                    val unfocusedPlaceholder = (impl.consume(contentColor) as Color)
                    // This one value fills four color positions in the color set built below.
                    val transparent = s.g
                    val colors: eb_2 = y7_2.g(focusedText, unfocusedText, disabledText, 0L, 0L, 0L, 0L, 0L, cursor, 0L, null,
                            transparent, transparent, transparent, transparent, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, focusedPlaceholder, unfocusedPlaceholder, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, impl,
                            3072, 1744799480, 4095)
                    val size = TextSize.NORMAL
                    // The field shows query as its current text, so the displayed value only
                    // changes when the caller passes a new query after the view model handles an
                    // edit.
                    Widgets.textField(null, query, onValueChange, false, false, hint, null, null, null, null, null, colors,
                            false, false,
                            false, TextStyles.style(Modifier, size).focusRequester(style), null, null, impl, 262144, 28032, 198617)
                    // Closes the box node, so the divider below is emitted after the box rather
                    // than inside it.
                    impl.endNode()
                    val ignored: w2.s = x5_2.a
                    Widgets.divider(g6_2.b, impl)
                } else {
                    impl.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
