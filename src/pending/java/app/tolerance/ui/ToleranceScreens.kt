package app.tolerance.ui

import a2.r_2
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
import g0.m_2
import app.ui.delegate.s
import h80.c0_2
import helpers.ComposeHelpers
import input.InputLambda
import k1.d_2
import k1.g2_2
import k1.h0_2
import k1.k
import k1.l_2
import k1.v_2
import k1.y0_2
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
import u1.c_2
import u1.h_2
import w2.b1_2
import w2.e0_2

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
     * Arguments are stored in reverse order: content goes to first and modifier to third, matching
     * the casts in the kind 4 branch.
     */
    constructor(modifier: r_2, state: y0_2, content: c_2) : this(content, state, modifier, 4)

    /**
     * The leading Int is discarded, and kind is taken from the second argument.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int, kind: Int, first: Any?, second: Any?, third: Any?) : this(first, second, third, kind)

    /**
     * Both arguments are cast to the types each kind expects, so a caller passing the wrong types
     * for its kind fails with ClassCastException, not a silent no-op.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Stays null unless kind 5 decides to offer deletion, and in that case it is passed as
        // null next to editItem.
        var deleteItem: MenuItem? = null
        val empty: d_2 = k.a
        val unit = s40.z_2.a
        // Any kind outside 0 to 5, negatives included, falls through to the search bar branch.
        return when (kind) {
            0 -> {
                val content = first as c_2
                val secondContent = second as c_2
                val modifier = third as r_2
                val composer = p1 as l_2
                // The cast is kept even though the value is unused, so a non-Int p2 still throws
                // here.
                p2 as Int
                Layouts.screen(content, secondContent, modifier, composer, k1.r_2.y(1))
                unit
            }
            1 -> {
                // one tab per item, selected when it is the pager's current page
                val tabs = first as Array<Tab>
                val pagerState = second as x_2
                val scope = third as c0_2
                val composer = p1 as l_2
                val flags = p2 as Int
                // False only when the low two bits of flags are exactly 2. For example, flags 2
                // gives false with bit 0 clear, and flags 3 gives true with bit 0 set.
                val changed = (flags and 3) != 2
                val impl = composer as h0_2
                if (impl.O(flags and 1, changed)) {
                    for (tab in tabs) {
                        val selected = pagerState.k() == t40.l_2.r0(tab, tabs)
                        // Uses `or` rather than `||`, so all four checks run on every tab even
                        // after one is already true.
                        val invalid = impl.h(scope) or impl.f(pagerState) or impl.h(tabs) or impl.h(tab)
                        var onClick = impl.L()
                        // A fresh click action is built only when a check is true or L() returned
                        // the empty marker; otherwise the object from L() is reused.
                        if (invalid || onClick === empty) {
                            val action = PagerLambda(scope, pagerState, tabs, tab, 12)
                            impl.h0(action)
                            onClick = action
                        }
                        qa_2.b(selected, onClick as i50.a_2, null, false, h_2.d(737930896, LabelLambda(tab, 8), impl), 0L, 0L, impl,
                                24576)
                    }
                } else {
                    impl.R()
                }
                unit
            }
            2 -> {
                val pager = first as TabPager
                val tabs = second as Array<Tab>
                val pagerState = third as x_2
                val composer = p1 as l_2
                p2 as Int
                pager.content(tabs, pagerState, composer, k1.r_2.y(1))
                unit
            }
            3 -> {
                // floating action menu item click
                val context = first as Context
                val menu = second as FloatingActionMenu
                val fragment: androidx.fragment.app.b_2 = third as MainFragment
                // Only the type is checked; the menu that gets closed is `second`, not this
                // argument.
                p1 as FloatingActionMenu
                val index = p2 as Int
                // Index 0 navigates and closes the menu, index 1 starts the store and leaves the
                // menu open, and every other index does nothing.
                if (index != 0) {
                    if (index == 1) {
                        val activity: Activity = fragment.B0()
                        // The extra is an array holding the single value 6.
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
                val modifier = third as r_2
                val state = second as y0_2
                val content = first as c_2
                val composer = p1 as l_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val impl = composer as h0_2
                if (impl.O(flags and 1, changed)) {
                    var callback = impl.L()
                    if (callback === empty) {
                        callback = StateLambda(state, 16)
                        impl.h0(callback)
                    }
                    val sizedModifier = e0_2.p(modifier, callback as i50.k)
                    val measurePolicy: b1_2 = m_2.d(a2.b_2.a, true)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = a2.a_2.c(sizedModifier, impl)
                    val constructor = y2.g_2.b
                    // box layout node
                    impl.a0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.k0()
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, impl)
                    k1.r_2.x(y2.g_2.e, locals, impl)
                    k1.r_2.x(y2.g_2.g, keyHash, impl)
                    k1.r_2.u(impl, y2.g_2.h)
                    k1.r_2.x(y2.g_2.d, materialized, impl)
                    ComposeHelpers.content(0, content, impl, true)
                } else {
                    impl.R()
                }
                unit
            }
            5 -> {
                // tolerance row: active mark and overflow menu with edit / delete
                val tolerance = first as Tolerance
                val viewModel = second as TolerancesViewModel
                val activeId = third as g2_2
                val composer = p1 as l_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val impl = composer as h0_2
                if (impl.O(flags and 1, changed)) {
                    // Both branches open with their own key and end with p(false), so the active
                    // and inactive paths are shaped alike.
                    if (tolerance.id == activeId.value as String?) {
                        impl.X(-1615353915)
                        SelectionMark.draw(0, impl)
                        impl.p(false)
                    } else {
                        impl.X(-1615302021)
                        impl.p(false)
                    }
                    val moreIcon = IconRes(R.drawable.ic_more_ver, null, 6)
                    val editIcon = IconRes(R.drawable.ic_edit, null, 6)
                    val editText = TextRes(R.string.edit, arrayOf<TextRes>(), 0L, 252)
                    // The edit action captures both viewModel and tolerance, so both are checked
                    // before it is reused.
                    val invalid = impl.h(viewModel) or impl.f(tolerance)
                    var onEdit = impl.L()
                    if (invalid || onEdit === empty) {
                        onEdit = ActionLambda(18, viewModel, tolerance)
                        impl.h0(onEdit)
                    }
                    val editItem = MenuItem(editIcon, editText, false, false, onEdit as i50.a_2, 26)
                    // Delete is offered only when the flag allows it and this tolerance is not the
                    // active one, so the active tolerance can be edited but never deleted from
                    // this menu.
                    if (Flags.isEnabled(R.bool.param_support_creating_and_deleting_tolerances, true)
                            && tolerance.id != activeId.value as String?) {
                        val deleteIcon = ComposeHelpers.icon(impl, -1614697521, R.drawable.ic_delete_outline, null, 6)
                        val deleteText = TextRes(R.string.delete, arrayOf<TextRes>(), 0L, 252)
                        // The delete action captures only the tolerance, so only that check gates
                        // rebuilding it.
                        val toleranceChanged = impl.f(tolerance)
                        var onDelete = impl.L()
                        if (toleranceChanged || onDelete === empty) {
                            onDelete = ToleranceLambda(tolerance, 1)
                            impl.h0(onDelete)
                        }
                        deleteItem = MenuItem(deleteIcon, deleteText, false, false, onDelete as i50.a_2, 26)
                        impl.p(false)
                    } else {
                        impl.X(-1614341642)
                        impl.p(false)
                    }
                    Widgets.menuButton(moreIcon, t40.l_2.j0(arrayOf(editItem, deleteItem)), false, null, impl, 4096, 246)
                } else {
                    impl.R()
                }
                unit
            }
            else -> {
                // search bar: back button and query field
                val viewModel = first as SearchViewModel
                val query = second as String
                val style = third as f2.x_2
                val composer = p1 as l_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val flagBit = flags and 1
                val impl = composer as h0_2
                if (impl.O(flagBit, changed)) {
                    val backIcon = IconRes(R.drawable.ic_arrow_complex_left, null, 6)
                    val viewModelChanged = impl.h(viewModel)
                    var onBack = impl.L()
                    if (viewModelChanged || onBack === empty) {
                        onBack = SearchLambda(viewModel, 1)
                        impl.h0(onBack)
                    }
                    Widgets.iconButton(backIcon, null, false, null, onBack as i50.a_2, impl, 0, 62)
                    val alignment: a2.i_2 = a2.b_2.e
                    val boxModifier = g0.c_2.B(i1_2(1.0f, true), 20.0f, 0.0f, 2)
                    val measurePolicy: b1_2 = m_2.d(alignment, false)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = a2.a_2.c(boxModifier, impl)
                    val constructor = y2.g_2.b
                    // box layout node
                    impl.a0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.k0()
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, impl)
                    k1.r_2.x(y2.g_2.e, locals, impl)
                    k1.r_2.x(y2.g_2.g, keyHash, impl)
                    k1.r_2.u(impl, y2.g_2.h)
                    k1.r_2.x(y2.g_2.d, materialized, impl)
                    // Checked again because the query action has its own gate, independent of the
                    // back action's.
                    val viewModelChangedAgain = impl.h(viewModel)
                    var onQueryChange = impl.L()
                    if (viewModelChangedAgain || onQueryChange === empty) {
                        onQueryChange = InputLambda(viewModel, 3)
                        impl.h0(onQueryChange)
                    }
                    val onValueChange = onQueryChange as i50.k
                    val hint = TextRes(R.string.search, arrayOf<TextRes>(), 0L, 252)
                    val contentColor: v_2 = d2_2.a
                    // Text, cursor and placeholder colours all come from the same contentColor
                    // value, so they always match.
                    val focusedText = (impl.j(contentColor) as s).a
                    val unfocusedText = (impl.j(contentColor) as s).a
                    // The disabled text is the same colour passed through s.b with the factor
                    // 0.38.
                    val disabledText = s.b(0.38f, (impl.j(contentColor) as s).a)
                    val cursor = (impl.j(contentColor) as s).a
                    val focusedPlaceholder = (impl.j(contentColor) as s).a
                    val unfocusedPlaceholder = (impl.j(contentColor) as s).a
                    val transparent = s.g
                    val colors: eb_2 = y7_2.g(focusedText, unfocusedText, disabledText, 0L, 0L, 0L, 0L, 0L, cursor, 0L, null,
                            transparent, transparent, transparent, transparent, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, focusedPlaceholder, unfocusedPlaceholder, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, impl,
                            3072, 1744799480, 4095)
                    val size = TextSize.NORMAL
                    Widgets.textField(null, query, onValueChange, false, false, hint, null, null, null, null, null, colors,
                            false, false,
                            false, f2.d_2.k(TextStyles.style(a2.o_2.b, size), style), null, null, impl, 262144, 28032, 198617)
                    impl.p(true)
                    val ignored: w2.s = x5_2.a
                    Widgets.divider(g6_2.b, impl)
                } else {
                    impl.R()
                }
                unit
            }
        }
    }
}
