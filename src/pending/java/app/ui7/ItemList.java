package app.ui7;

import app.startscreen.ScreenContentLambda;
import app.gis.actions.IndexedComposable;
import app.midpoint.PointLabelComposable;
import theme.AppTheme;
import theme.Colors;
import app.media.AppUtils;

import java.util.List;

/**
 * Draws one list entry inside a box whose modifiers depend on how this entry's index compares with
 * the list state.
 */
public final class ItemList implements i50.Function3 {
    public final int index;
    public final k1.y1_2 listState;
    public final boolean expanded;
    public final int selectedIndex;
    public final k1.MutableState selection;
    public final List items;

    public ItemList(int index, k1.y1_2 listState, boolean expanded, int selectedIndex, k1.MutableState selection, List items) {
        this.index = index;
        this.listState = listState;
        this.expanded = expanded;
        this.selectedIndex = selectedIndex;
        this.selection = selection;
        this.items = items;
    }

    @Override // i50.Function3
    public final Object d(Object receiver, Object composerArg, Object changedArg) {
        g0.t1_2 BottomSheetScaffold = (g0.t1_2) receiver;
        int changed = (Integer) changedArg;
        k1.h0_2 composer = (k1.h0_2) composerArg;
        if ((changed & 6) == 0) {
            changed |= composer.f(BottomSheetScaffold) ? 4 : 2;
        }
        // When the early-out applies, R() runs and nothing is drawn.
        if (!composer.O(changed & 1, (changed & 19) != 18)) {
            composer.R();
            return app.request.Unit.INSTANCE;
        }
        a2.i_2 boxAlignment = a2.b_2.b;
        a2.o_2 baseModifier = a2.o_2.b;
        a2.r_2 fillModifier = g0.f2_2.c(baseModifier, 1.0f);
        k1.y1_2 state = this.listState;
        int currentIndex = state.g();
        int index = this.index;
        // This is true once the state's index has reached this entry. For example, index 3 with
        // current 3 gives true, and with current 2 gives false.
        a2.r_2 boxModifier = a2.a_2.a(fillModifier, new IndexedComposable(11, index <= currentIndex));
        w2.b1_2 boxPolicy = g0.m_2.d(boxAlignment, false);
        int hashCode = Long.hashCode(composer.T);
        u1.g_2 locals = composer.l();
        a2.r_2 materializedModifier = a2.a_2.c(boxModifier, composer);
        y2.f_2 nodeFactory = y2.g_2.b;
        composer.a0();
        if (composer.S) {
            composer.k(nodeFactory);
        } else {
            composer.k0();
        }
        k1.r_2.x(y2.g_2.f, boxPolicy, composer);
        k1.r_2.x(y2.g_2.e, locals, composer);
        k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode), composer);
        k1.r_2.u(composer, y2.g_2.h);
        k1.r_2.x(y2.g_2.d, materializedModifier, composer);
        a2.i_2 contentAlignment = a2.b_2.E;
        boolean expanded = this.expanded;
        // Both the expanded and not-expanded modifiers are chained. Exactly one of them gets true.
        a2.r_2 expandModifier = a2.a_2.a(a2.a_2.a(baseModifier, new IndexedComposable(12, expanded)), new IndexedComposable(13, !expanded));
        // g() is read again here instead of reusing currentIndex. Both reads must agree for the
        // two "reached" flags to match.
        boolean reached = index <= state.g();
        a2.r_2 styledModifier = a0.u_2.e(e2.g_2.j(a2.a_2.a(expandModifier, new IndexedComposable(14, reached)), 2.0f, null, 30), ((Colors) composer.j(AppTheme.colorsLocal)).background, h2.b0_2.b);
        // Only index is a key. A different state or selection with the same index keeps the old
        // pointer block.
        boolean indexChanged = composer.d(index);
        Object pointerBlock = composer.L();
        if (indexChanged || pointerBlock == k1.k.a) {
            pointerBlock = new PointLabelComposable(index, state, this.selection, 2);
            composer.h0(pointerBlock);
        }
        a2.r_2 pointerModifier = w2.e0_2.n(styledModifier, (i50.Function3) pointerBlock);
        u1.c_2 content = u1.h_2.d(100411769, new ScreenContentLambda(6, BottomSheetScaffold, this.items), composer);
        // selectedIndex is passed as given, together with the fixed label "scaffold_content".
        AppUtils.AnimatedPageItemDefault(this.selectedIndex, pointerModifier, contentAlignment, "scaffold_content", null, content, composer, 200064, 16);
        composer.p(true);
        return app.request.Unit.INSTANCE;
    }
}
