package app.ui7;

import app.ui.bd;
import app.ui.j9_2;
import app.ui.kb_2;

/**
 * Lays out one row of four boxes: the slot content, an optional leading box, an optional title
 * row, and a trailing box aligned by the captured box scope.
 */
public final class DatePickerContent implements i50.p_2 {
    public final i50.n_2 $leadingContent;
    public final u1.c_2 $slotContent;
    public final i50.n_2 $trailingContent;
    public final i50.o_2 $titleContent;

    public DatePickerContent(i50.n_2 leadingContent, i50.o_2 titleContent, u1.c_2 slotContent, i50.n_2 trailingContent) {
        this.$leadingContent = leadingContent;
        this.$titleContent = titleContent;
        this.$slotContent = slotContent;
        this.$trailingContent = trailingContent;
    }

    @Override
    public final Object m(Object scopeArg, Object expandedArg, Object composerArg, Object changedArg) {
        g0.u_2 boxScope = (g0.u_2) scopeArg;
        boolean expanded = (Boolean) expandedArg;
        k1.l_2 composer = (k1.l_2) composerArg;
        int changed = (Integer) changedArg;
        int dirty;
        // A dirty bit is computed only where the caller left the bits clear. Bits 1–2 come from
        // f(boxScope), as 4 or 2, and bits 4–5 come from g(expanded), as 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (((k1.h0_2) composer).f(boxScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((k1.h0_2) composer).g(expanded) ? 32 : 16;
        }
        // 0x93 masks bits 0, 1, 4 and 7. Rendering is skipped only when bits 1, 4 and 7 are set
        // and bit 0 is clear. For example, 2|16|128 = 146 skips, and 147 renders.
        boolean shouldRender = (dirty & 0x93) != 146;
        int force = dirty & 1;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(force, shouldRender)) {
            bn.q_2 semanticsFactory = new bn.q_2(4, expanded);
            a2.o_2 companion = a2.o_2.b;
            // caseIndex 1 selects the second modifier branch of SwitchSelectionLabel, and the flag
            // is inverted: the box-scope modifier applies while not expanded.
            ComposablesKt.LayoutContainer(a2.a_2.a(a2.a_2.a(companion, semanticsFactory), new SwitchSelectionLabel(!expanded, boxScope, 1)), composerImpl);
            a2.i_2 alignment = a2.b_2.e;
            a2.r_2 modifier = g0.c_2.B(g0.f2_2.c(companion, 1.0F), 16.0F, 0.0F, 2);
            w2.b1_2 boxMeasurePolicy = g0.m_2.d(alignment, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            u1.g_2 localMap = composerImpl.l();
            a2.r_2 modifierResolve = a2.a_2.c(modifier, composerImpl);
            y2.h_2.A.getClass();
            y2.f_2 nodeConstructor = y2.g_2.b;
            // emit the layout node for the slot content
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            y2.e_2 setMeasurePolicy = y2.g_2.f;
            k1.r_2.x(setMeasurePolicy, boxMeasurePolicy, composerImpl);
            y2.e_2 setLocalMap = y2.g_2.e;
            k1.r_2.x(setLocalMap, localMap, composerImpl);
            Integer hash = compositeKeyHash;
            y2.e_2 setHash = y2.g_2.g;
            k1.r_2.x(setHash, hash, composerImpl);
            y2.d_2 applyHash = y2.g_2.h;
            k1.r_2.u(composerImpl, applyHash);
            y2.e_2 setModifier = y2.g_2.d;
            k1.r_2.x(setModifier, modifierResolve, composerImpl);
            // The slot content runs with two provided values: a text style copied from typography
            // field e, and the content colour from colors field k. The mask 16744447 = 0xFF7FFF
            // has bits 0–23 set except bit 15.
            k1.h1_2[] providedValueArr = new k1.h1_2[2];
            k1.v_2 textStyleLocal = kb_2.a;
            k1.h2_2 typographyLocal = ob.a_2.c;
            providedValueArr[0] = textStyleLocal.a(j3.r0_2.a(((bd) composerImpl.j(typographyLocal)).e, 0L, 0L, null, null, 0L, 0L, null, 16744447));
            k1.v_2 contentColorLocal = c1.d2_2.a;
            k1.h2_2 colorsLocal = ob.a_2.a;
            providedValueArr[1] = d7.a_2.s(((ob.c_2) composerImpl.j(colorsLocal)).k, contentColorLocal);
            k1.r_2.b(providedValueArr, u1.h_2.d(1634760348, new j9_2($slotContent, 6), composerImpl), composerImpl, 56);
            // This closes the slot node opened above.
            composerImpl.p(true);
            i50.n_2 leadingContent = this.$leadingContent;
            // Each optional part opens a keyed group on both paths and closes it with p(false).
            // The null and non-null keys differ by one, so each path keeps its own group.
            if (leadingContent == null) {
                composerImpl.X(-1462544093);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1462544092);
                ComposablesKt.LayoutContainer(g0.f2_2.d(companion, 32.0F), composerImpl);
                a2.r_2 modifier2 = g0.c_2.B(g0.f2_2.c(companion, 1.0F), 16.0F, 0.0F, 2);
                w2.b1_2 boxMeasurePolicy2 = g0.m_2.d(alignment, false);
                int compositeKeyHash2 = Long.hashCode(composerImpl.T);
                u1.g_2 localMap2 = composerImpl.l();
                a2.r_2 modifierResolve2 = a2.a_2.c(modifier2, composerImpl);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                k1.r_2.x(setMeasurePolicy, boxMeasurePolicy2, composerImpl);
                k1.r_2.x(setLocalMap, localMap2, composerImpl);
                d7.a_2.v(compositeKeyHash2, composerImpl, setHash, composerImpl, applyHash);
                k1.r_2.x(setModifier, modifierResolve2, composerImpl);
                k1.h1_2[] leadingValues = new k1.h1_2[2];
                leadingValues[0] = textStyleLocal.a(j3.r0_2.a(((bd) composerImpl.j(typographyLocal)).j, 0L, 0L, null, null, 0L, 0L, null, 16744447));
                leadingValues[1] = d7.a_2.s(((ob.c_2) composerImpl.j(colorsLocal)).m, contentColorLocal);
                k1.r_2.b(leadingValues, leadingContent, composerImpl, 8);
                // The first call closes the leading node and the second closes its group.
                composerImpl.p(true);
                composerImpl.p(false);
            }
            i50.o_2 titleContent = this.$titleContent;
            if (titleContent == null) {
                composerImpl.X(-1461869471);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1461869470);
                ComposablesKt.LayoutContainer(g0.f2_2.d(companion, 32.0F), composerImpl);
                a2.g_2 verticalAlignment = a2.b_2.J;
                a2.r_2 modifierWeight = g0.f2_2.c(companion, 1.0F);
                g0.t_2 rowMeasurePolicy = g0.s.a(g0.c_2.e, verticalAlignment, composerImpl, 48);
                int compositeKeyHash3 = Long.hashCode(composerImpl.T);
                u1.g_2 localMap3 = composerImpl.l();
                a2.r_2 modifierResolve3 = a2.a_2.c(modifierWeight, composerImpl);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                k1.r_2.x(setMeasurePolicy, rowMeasurePolicy, composerImpl);
                k1.r_2.x(setLocalMap, localMap3, composerImpl);
                d7.a_2.v(compositeKeyHash3, composerImpl, setHash, composerImpl, applyHash);
                k1.r_2.x(setModifier, modifierResolve3, composerImpl);
                // The title is invoked with flags 6 inside its own row node.
                titleContent.d(g0.u_2.a, composerImpl, 6);
                composerImpl.p(true);
                composerImpl.p(false);
            }
            a2.i_2 endAlignment = a2.b_2.D;
            // The trailing box takes its alignment from the box scope. Its semantics flag is the
            // result of comparing hc.u0_2.m with 0.
            a2.r_2 modifier4 = g0.c_2.B(g0.f2_2.c(g0.u_2.a(boxScope, companion), 1.0F), 16.0F, 0.0F, 2);
            boolean dpComparison = v3.f_2.b(hc.u0_2.m(composerImpl), 0.0F);
            a2.r_2 modifier5 = a2.a_2.a(modifier4, new bn.q_2(5, dpComparison));
            w2.b1_2 boxMeasurePolicy3 = g0.m_2.d(endAlignment, false);
            int compositeKeyHash4 = Long.hashCode(composerImpl.T);
            u1.g_2 localMap4 = composerImpl.l();
            a2.r_2 modifierResolve4 = a2.a_2.c(modifier5, composerImpl);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            k1.r_2.x(setMeasurePolicy, boxMeasurePolicy3, composerImpl);
            k1.r_2.x(setLocalMap, localMap4, composerImpl);
            d7.a_2.v(compositeKeyHash4, composerImpl, setHash, composerImpl, applyHash);
            k1.r_2.x(setModifier, modifierResolve4, composerImpl);
            i50.n_2 trailingContent = $trailingContent;
            // Here only the group is closed. The trailing node opened above stays open until the
            // p(true) that follows this branch.
            if (trailingContent == null) {
                composerImpl.X(1254406133);
                composerImpl.p(false);
            } else {
                composerImpl.X(1254406134);
                k1.r_2.b(new k1.h1_2[]{textStyleLocal.a(j3.r0_2.a(((bd) composerImpl.j(typographyLocal)).l, 0L, 0L, null, null, 0L, 0L, null, 16744447)),
                        d7.a_2.s(((ob.c_2) composerImpl.j(colorsLocal)).m, contentColorLocal)}, trailingContent, composerImpl, 8);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }
}
