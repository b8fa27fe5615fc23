/*
 * Supplies the body of three composable lambdas chosen by mode, using six untyped slots that each
 * mode casts to its own types. Mode 0 draws the updates top bar with a close action and, when
 * content is loaded and not empty, an extra actions lambda. Mode 1 draws a tolerance card with a
 * header, a detail body and a click toggle. Any other mode draws grouped spinner entries and marks
 * the selected one. Each mode reuses callbacks remembered in the Composer and skips its group when
 * nothing has changed.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.store.items

import androidx.compose.runtime.snapshots.SnapshotStateList

import app.locus.DetailContent

import app.ui.b6_2
import app.ui.o6_2

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance

import app.permissions.ContentLambda

import app.ui.delegate.s

import k1.w1_2

import app.attr.editor.TextContent

import app.map.control.b0_2

import locus.api.objects.extra.Location

import theme.AppColors
import theme.ThemeLocals

import app.draw.ListContent

import app.gnss2.ToleranceComposables
import app.gnss2.TolerancesModel

import app.ui7.AppBarState
import app.ui7.CommonComposables
import app.ui7.MenuItemContent
import app.ui7.MenuItemData
import app.ui7.ResourceImage
import app.ui7.SelectItemAction
import app.ui7.SpinnerGroup
import app.ui7.StyledText

import app.state.LoadSuccess
import app.state.SearchEmpty
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.Dp

/**
 * Content of updates container and of related item lists.
 */
class UpdatesContentLambda(
        val first: Any?,
        val second: Any?,
        val third: Any?,
        val fourth: Any?,
        val fifth: Any?,
        val sixth: Any?,
        val mode: Int
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {

    /**
     * Puts state into the third slot and model into the fourth, which is the order mode 1 reads
     * them in, and always builds mode 1.
     */
    constructor(
            items: List<*>,
            tolerance: Tolerance,
            model: TolerancesModel,
            location: Location,
            state: MutableState<Any?>,
            toggleState: w1_2
    ) : this(items, tolerance, state, model, location, toggleState, 1)

    /**
     * scope is never read, and the result is always Unit.
     */
    override fun invoke(scope: Any?, composerParam: Any?, changedParam: Any?): Any? {
        val modifier = Modifier
        val empty = Composer.Empty
        when (mode) {
            0 -> {
                val screen = first as UpdatesScreen
                val onClose = second as kotlin.jvm.functions.Function0<kotlin.Unit>
                val loadState = third as State<Any?>
                val secondLoadState = fourth as State<Any?>
                val itemsState = fifth as State<Any?>
                val extraState = sixth as State<Any?>
                val composer = composerParam as Composer
                val changed = changedParam as Int
                // Composes unless the 0x11 bits of changed equal exactly 16 and the composer is
                // skipping. For example, changed 0x10 gives 16 and may skip, while 0x11 gives 17
                // and always composes.
                if ((changed and 0x11) != 16 || !composer.skipping) {
                    val barState = screen.rememberHeader(composer).barState as AppBarState
                    val title = StyledText(R.string.available_updates, arrayOf<StyledText>(), 0L, 252)
                    val closeIcon = ResourceImage(R.drawable.ic_cross_2, null, 6)
                    val closeChanged = composer.changed(onClose)
                    var closeAction = composer.rememberedValue()
                    // A new o6_2 is created only when composer.changed(onClose) is true or L() returned
                    // the `empty` sentinel. Otherwise the value from L() is passed on.
                    if (closeChanged || closeAction === empty) {
                        closeAction = o6_2(20, onClose)
                        composer.updateRememberedValue(closeAction)
                    }
                    val actions: ComposableLambda?
                    if (loadState.value is LoadSuccess && secondLoadState.value is SearchEmpty
                            && !(itemsState.value as Collection<*>).isEmpty()) {
                        // Each branch opens and closes a replace group under its own key, so the
                        // layouts with and without actions stay apart in the composition.
                        composer.startReplaceGroup(-725677522)
                        actions = composableLambda(composer, -343103367, true, ContentLambda(itemsState, extraState, screen, 3))
                        composer.endReplaceGroup()
                    } else {
                        // The empty group keeps the group structure balanced when no actions are
                        // shown.
                        composer.startReplaceGroup(-724825767)
                        composer.endReplaceGroup()
                        actions = null
                    }
                    // closeAction is the remembered o6_2, so the same object is passed for as long
                    // as onClose is unchanged.
                    CommonComposables.topBar(barState, title, closeIcon, closeAction as kotlin.jvm.functions.Function0<kotlin.Unit>, actions,
                            0L, 0L, null, composer, 64, 224)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // These reads follow the slot order of the secondary constructor, with state in
                // the third slot and model in the fourth.
                val items = first as List<*>
                val tolerance = second as Tolerance
                val model = fourth as TolerancesModel
                val location = fifth as Location
                val state = third as State<Any?>
                val toggleState = sixth as w1_2
                val composer = composerParam as Composer
                val changed = changedParam as Int
                if ((changed and 0x11) != 16 || !composer.skipping) {
                    // Header and body are built on every run of this branch, both from the same
                    // items and tolerance.
                    val header = composableLambda(composer, -1210345979, true, ListContent(4, items, tolerance))
                    val body = composableLambda(composer, -809585246, true, DetailContent(tolerance, items, model, location, state, 10))
                    var onToggle = composer.rememberedValue()
                    // Unlike the close action in mode 0, this callback is checked only against the
                    // empty sentinel, so the toggleState captured on the first composition is kept
                    // on later ones.
                    if (onToggle === empty) {
                        onToggle = b0_2(toggleState, 26)
                        composer.updateRememberedValue(onToggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val cardModifier = w2.e0_2.p(modifier, onToggle as Function1<Any?, Unit>)
                    j7.u_2.d(ToleranceComposables.content, header, null, null, body, false, 8.0f, null, false, false,
                            cardModifier, composer, 1597494, 6, 940)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // groups must hold SpinnerGroup values and itemData must return MenuItemData for
                // every item, or the casts below fail.
                val groups = first as List<*>
                val selectionHolder = second as MutableState<Any?>
                val selections = third as SnapshotStateList<*>
                @Suppress("UNCHECKED_CAST")
                val onSelect = fourth as Function1<Any?, Any?>
                @Suppress("UNCHECKED_CAST")
                val itemData = fifth as Function1<Any?, Any?>
                val selected = sixth
                val composer = composerParam as Composer
                val changed = changedParam as Int
                if ((changed and 0x11) != 16 || !composer.skipping) {
                    // A group with a title renders as one clickable row, while a group without a
                    // title renders each of its items.
                    groups.forEachIndexed { index, group ->
                        val spinnerGroup = group as SpinnerGroup
                        if (spinnerGroup.title != null) {
                            composer.startReplaceGroup(-1327408055)
                            val text = composableLambda(composer, 613576754, true, TextContent(spinnerGroup, 28))
                            // The remembered action is rebuilt when index changes, so each row's
                            // action carries the current index of its group.
                            val indexChanged = composer.changed(index)
                            var onClick = composer.rememberedValue()
                            if (indexChanged || onClick === empty) {
                                // SelectItemAction gets the holder, the selections list and this
                                // group's index.
                                onClick = SelectItemAction(selectionHolder, selections, index, 1)
                                composer.updateRememberedValue(onClick)
                            }
                            c1.h_2.b(text, onClick as kotlin.jvm.functions.Function0<kotlin.Unit>, null, null, CommonComposables.groupIcon, false,
                                    null, null, composer, 24582, 492)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1326970521)
                            if (spinnerGroup.title != null) {
                                composer.startReplaceGroup(-1326958121)
                                CommonComposables.divider(null, composer, 0, 1)
                                CommonComposables.headerText(spinnerGroup.title, null,
                                        modifier.padding(horizontal = Dp(12.0f)), composer, 3072, 6)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-1326616005)
                                composer.endReplaceGroup()
                            }
                            // Each item gets its own text lambda and its own remembered click
                            // action.
                            for (item in spinnerGroup.items) {
                                val text = composableLambda(composer, -1092389608, true, MenuItemContent(itemData, item, 0))
                                // Using or rather than || runs both checks every time, so
                                // changedInstance is evaluated even when onSelect has changed.
                                val itemChanged = composer.changed(onSelect) or composer.changedInstance(item)
                                var onClick = composer.rememberedValue()
                                if (itemChanged || onClick === empty) {
                                    // The action is rebuilt when onSelect or the item changes, and
                                    // is otherwise reused from the remembered slot.
                                    onClick = okhttp3.internal.connection.a_2(selectionHolder, onSelect, item, 5)
                                    composer.updateRememberedValue(onClick)
                                }
                                // itemData is called twice per item, so the icon and the enabled
                                // flag come from separate calls.
                                val leadingIcon = (itemData.invoke(item) as MenuItemData).leadingIcon
                                // Only an item equal to selected gets the selected icon; if
                                // selected is null, only a null item would be marked.
                                val trailingIcon = if (item == selected) CommonComposables.selectedIcon else null
                                val enabled = (itemData.invoke(item) as MenuItemData).enabled
                                c1.h_2.b(text, onClick as kotlin.jvm.functions.Function0<kotlin.Unit>, null, leadingIcon, trailingIcon, enabled,
                                        b6_2.b(s.b(0.38f, (composer.consume(ThemeLocals.COLORS) as AppColors).textColor), composer),
                                        null, composer, 6, 388)
                            }
                            composer.endReplaceGroup()
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
