package app.ui7;

import app.ui.j9_2;
import app.ui.kb_2;

import java.util.WeakHashMap;

// Composable lambda: a column with an optional handle bar above a row that holds
// an optional leading slot, the main content and an optional trailing slot
public final class ListItemContent implements i50.n_2 {
    public final long textSize;
    public final DialogVariant dimens;
    public final a2.r_2 modifier;
    public final i50.o_2 leadingIcon;
    public final i50.o_2 trailingIcon;
    public final u1.c_2 sourceKey;

    public ListItemContent(long textSize, DialogVariant dimens, a2.r_2 modifier, i50.o_2 leadingIcon, i50.o_2 trailingIcon, u1.c_2 sourceKey) {
        this.textSize = textSize;
        this.dimens = dimens;
        this.modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.sourceKey = sourceKey;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k1.l_2 composer = (k1.l_2) composerArg;
        int changed = (Integer) changedArg;
        a2.h_2 verticalCenter = a2.b_2.G;
        // The same constant 6 is passed as the changed flags to both the leading and the trailing
        // slot.
        Integer slotChanged = 6;
        // Composition is declined only when the low two bits of changed are exactly 2. Bit 0 goes
        // separately as the force flag.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        boolean compose = composerImpl.O(forceFlag, shouldCompose);
        s40.z_2 unit = s40.z_2.a;

        if (compose) {
            a2.g_2 horizontalCenter = a2.b_2.J;
            a2.r_2 modifierBase = a2.o_2.b;
            a2.r_2 fullWidth = g0.f2_2.c(modifierBase, 1.0F);
            long color = textSize;
            a2.r_2 insetsModifier;
            // An opaque background also pads for a different set of insets than a translucent one
            if (h2.s.d(color) == 1.0F) {
                composerImpl.X(1958234319);
                WeakHashMap insetsCache = g0.s2_2.w;
                g0.a_2 firstInsets = g0.q_2.g(composerImpl).f;
                g0.a_2 secondInsets = g0.q_2.g(composerImpl).a;
                // The opaque branch combines two inset sets with the value 16. The translucent
                // branch combines three sets with 31 (16 | 0xf).
                insetsModifier = app.ui4.ViewUtils2.withInsets(modifierBase, 16, new g0.j2_2(firstInsets, secondInsets));
                composerImpl.p(false);
            } else {
                composerImpl.X(1958493293);
                WeakHashMap insetsCache = g0.s2_2.w;
                g0.a_2 firstInsets = g0.q_2.g(composerImpl).f;
                g0.a_2 secondInsets = g0.q_2.g(composerImpl).e;
                g0.j2_2 combinedInsets = new g0.j2_2(firstInsets, secondInsets);
                g0.a_2 thirdInsets = g0.q_2.g(composerImpl).a;
                insetsModifier = app.ui4.ViewUtils2.withInsets(modifierBase, 16 | 0xf, new g0.j2_2(combinedInsets, thirdInsets));
                composerImpl.p(false);
            }
            // The background comes after the first insets and before the second, so the two inset
            // sets sit on opposite sides of it in the chain.
            a2.r_2 paddedWidth = fullWidth.f(insetsModifier);
            h2.l0_2 shape = h2.b0_2.b;
            a2.r_2 withBackground = a0.u_2.e(paddedWidth, color, shape);
            a2.r_2 extraInsetsModifier;
            // This is the same opacity test as above. The two branches must agree so that both
            // inset steps switch together.
            if (h2.s.d(color) == 1.0F) {
                composerImpl.X(1958941739);
                composerImpl.p(false);
                extraInsetsModifier = app.ui4.ViewUtils2.withDefaultInsets(modifierBase, 15, 2);
            } else {
                composerImpl.X(1959109604);
                WeakHashMap insetsCache = g0.s2_2.w;
                extraInsetsModifier = app.ui4.ViewUtils2.withInsets(modifierBase, 15, g0.q_2.g(composerImpl).b);
                composerImpl.p(false);
            }
            a2.r_2 withInsets = withBackground.f(extraInsetsModifier);

            DialogVariant variant = this.dimens;
            // The variant's tonalElevation is applied as padding, and the caller's modifier is
            // appended last, after all insets and the background.
            a2.r_2 columnModifier = g0.c_2.D(withInsets, 0.0F, variant.tonalElevation, 0.0F, 0.0F, 13).f(this.modifier);
            // The column centers its children horizontally.
            g0.t_2 columnPolicy = g0.s.a(g0.c_2.e, horizontalCenter, composerImpl, 48);

            int columnHash = Long.hashCode(composerImpl.T);
            u1.g_2 columnLocals = composerImpl.l();
            a2.r_2 columnMaterialized = a2.a_2.c(columnModifier, composerImpl);
            y2.h_2.A.getClass();
            y2.f_2 nodeConstructor = y2.g_2.b;

            composerImpl.a0();

            // Only the first branch hands over nodeConstructor. Every later setter runs on both
            // paths.
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }

            y2.e_2 setMeasurePolicy = y2.g_2.f;
            k1.r_2.x(setMeasurePolicy, columnPolicy, composerImpl);
            y2.e_2 setLocals = y2.g_2.e;
            k1.r_2.x(setLocals, columnLocals, composerImpl);
            Integer columnHashValue = columnHash;
            y2.e_2 setHash = y2.g_2.g;
            k1.r_2.x(setHash, columnHashValue, composerImpl);
            y2.d_2 hashUpdate = y2.g_2.h;
            k1.r_2.u(composerImpl, hashUpdate);
            y2.e_2 setModifier = y2.g_2.d;
            k1.r_2.x(setModifier, columnMaterialized, composerImpl);

            // Small handle bar shown for swipeable variants
            if (variant.swipeable) {
                composerImpl.X(-236429913);
                // The handle bar is 32 by 4. It uses the theme's outlineVariant color and the same
                // shape as the item background.
                ComposablesKt.LayoutContainer(
                        a0.u_2.e(
                                e2.g_2.b(g0.f2_2.m(modifierBase, 32.0F, 4.0F), o0.f_2.a),
                                ((theme.Colors) composerImpl.j(theme.AppTheme.colorsLocal)).outlineVariant,
                                shape
                        ),
                        composerImpl
                );
                composerImpl.p(false);
            } else {
                composerImpl.X(-236188702);
                composerImpl.p(false);
            }

            // The row and both side slots all use the value 56 in their size modifiers, so the
            // slots line up with the row.
            a2.r_2 rowModifier = g0.c_2.B(g0.f2_2.e(g0.f2_2.c(modifierBase, 1.0F), 56.0F, 0.0F, 2), 4.0F, 0.0F, 2);
            g0.b_2 rowArrangement = g0.c_2.c;
            g0.b2_2 rowPolicy = g0.z1_2.a(rowArrangement, a2.b_2.F, composerImpl, 0);

            int rowHash = Long.hashCode(composerImpl.T);
            u1.g_2 rowLocals = composerImpl.l();
            a2.r_2 rowMaterialized = a2.a_2.c(rowModifier, composerImpl);

            composerImpl.a0();

            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }

            k1.r_2.x(setMeasurePolicy, rowPolicy, composerImpl);
            k1.r_2.x(setLocals, rowLocals, composerImpl);
            k1.r_2.x(setHash, Integer.valueOf(rowHash), composerImpl);
            k1.r_2.u(composerImpl, hashUpdate);
            k1.r_2.x(setModifier, rowMaterialized, composerImpl);

            i50.o_2 leading = this.leadingIcon;
            g0.d2_2 rowScope = g0.d2_2.a;
            s40.z_2 leadingResult;

            // leadingResult is null only when no leading slot was given. The spacer choice below
            // depends on that.
            if (leading == null) {
                composerImpl.X(-176794595);
                composerImpl.p(false);
                leadingResult = null;
            } else {
                composerImpl.X(-176794594);
                a2.r_2 leadingModifier = g0.f2_2.d(g0.f2_2.p(modifierBase, 68.0F), 56.0F);
                g0.b2_2 leadingPolicy = g0.z1_2.a(rowArrangement, verticalCenter, composerImpl, 48);

                int leadingHash = Long.hashCode(composerImpl.T);
                u1.g_2 leadingLocals = composerImpl.l();
                a2.r_2 leadingMaterialized = a2.a_2.c(leadingModifier, composerImpl);

                composerImpl.a0();

                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }

                k1.r_2.x(setMeasurePolicy, leadingPolicy, composerImpl);
                k1.r_2.x(setLocals, leadingLocals, composerImpl);
                k1.r_2.x(setHash, Integer.valueOf(leadingHash), composerImpl);
                k1.r_2.u(composerImpl, hashUpdate);
                k1.r_2.x(setModifier, leadingMaterialized, composerImpl);

                leading.d(rowScope, composerImpl, slotChanged);
                // This branch opened a keyed call and a node, so it closes twice. The null branch
                // closes once. Keep the pairs balanced when editing.
                composerImpl.p(true);
                composerImpl.p(false);
                leadingResult = unit;
            }

            // Without a leading slot only a small gap is left
            if (leadingResult == null) {
                composerImpl.X(-176471388);
                ComposablesKt.LayoutContainer(g0.f2_2.p(modifierBase, 12.0F), composerImpl);
                composerImpl.p(false);
            } else {
                composerImpl.X(-559892742);
                composerImpl.p(false);
            }

            g0.p2_2 verticalAlignment = new g0.p2_2(verticalCenter);
            modifierBase.f(verticalAlignment);

            // The content box gets the vertical-center alignment, the factor 1.0 and 8 on three of
            // its insets.
            a2.r_2 contentModifier = g0.c_2.D(rowScope.a(verticalAlignment, 1.0F), 0.0F, 8.0F, 8.0F, 8.0F, 1);

            w2.b1_2 boxPolicy = g0.m_2.d(a2.b_2.a, false);
            int contentHash = Long.hashCode(composerImpl.T);
            u1.g_2 contentLocals = composerImpl.l();
            a2.r_2 contentMaterialized = a2.a_2.c(contentModifier, composerImpl);

            composerImpl.a0();

            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }

            k1.r_2.x(setMeasurePolicy, boxPolicy, composerImpl);
            k1.r_2.x(setLocals, contentLocals, composerImpl);
            k1.r_2.x(setHash, Integer.valueOf(contentHash), composerImpl);
            k1.r_2.u(composerImpl, hashUpdate);
            k1.r_2.x(setModifier, contentMaterialized, composerImpl);

            // The content comes from the variant's factory. It is wrapped together with a lambda
            // built from sourceKey, and passed the fixed flags 56.
            k1.r_2.a(
                    kb_2.a.a(variant.contentFactory.invoke(composerImpl, 0)),
                    u1.h_2.d(755953238, new j9_2(sourceKey, 8), composerImpl),
                    composerImpl,
                    56
            );
            // This closes only the content box. The row and the column stay open for the trailing
            // slot.
            composerImpl.p(true);

            i50.o_2 trailing = this.trailingIcon;
            if (trailing == null) {
                composerImpl.X(-175888124);
                composerImpl.p(false);
            } else {
                composerImpl.X(-175888123);
                a2.r_2 trailingModifier = g0.f2_2.d(modifierBase, 56.0F);
                g0.b2_2 trailingPolicy = g0.z1_2.a(rowArrangement, verticalCenter, composerImpl, 48);

                int trailingHash = Long.hashCode(composerImpl.T);
                u1.g_2 trailingLocals = composerImpl.l();
                a2.r_2 trailingMaterialized = a2.a_2.c(trailingModifier, composerImpl);

                composerImpl.a0();

                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }

                k1.r_2.x(setMeasurePolicy, trailingPolicy, composerImpl);
                k1.r_2.x(setLocals, trailingLocals, composerImpl);
                k1.r_2.x(setHash, Integer.valueOf(trailingHash), composerImpl);
                k1.r_2.u(composerImpl, hashUpdate);
                k1.r_2.x(setModifier, trailingMaterialized, composerImpl);

                // The trailing slot gets the same row scope and flags as the leading one.
                trailing.d(rowScope, composerImpl, slotChanged);

                composerImpl.p(true);
                composerImpl.p(false);
            }

            // The first call closes the row and the second closes the column, matching the two
            // nodes opened above.
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            // This path runs when the composer check returns false. Nothing is emitted here.
            composerImpl.R();
        }

        // Both paths return the same unit value.
        return unit;
    }
}
