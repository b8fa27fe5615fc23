package app.ui7;

import app.async2.j3_2;

import java.util.WeakHashMap;

// Composable lambda: top app bar content (title, navigation, actions)
public final class TopBarContent implements i50.o_2 {
    public final i50.o_2 leading;
    public final u1.c_2 title;
    public final Integer badgeCount;
    public final int paddingStart;
    public final int paddingEnd;
    public final int iconSize;
    public final int tint;
    public final j3_2 actionsSlot;
    public final i50.n_2 navigation;
    public final c1.f0_2 typography;
    public final k1.y0_2 selectedState;
    public final int elevation;
    public final Float maxWidth;
    public final k1.y0_2 subtitleState;
    public final k1.y0_2 trailingState;
    public final u1.c_2 background;
    public final int style;

    public TopBarContent(i50.o_2 leading, u1.c_2 title, Integer badgeCount, int paddingStart, int paddingEnd, int iconSize, int tint, j3_2 actionsSlot, i50.n_2 navigation, c1.f0_2 typography, k1.y0_2 selectedState, int elevation, Float maxWidth, k1.y0_2 subtitleState, k1.y0_2 trailingState, u1.c_2 background, int style) {
        this.leading = leading;
        this.title = title;
        this.badgeCount = badgeCount;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.iconSize = iconSize;
        this.tint = tint;
        this.actionsSlot = actionsSlot;
        this.navigation = navigation;
        this.typography = typography;
        this.selectedState = selectedState;
        this.elevation = elevation;
        this.maxWidth = maxWidth;
        this.subtitleState = subtitleState;
        this.trailingState = trailingState;
        this.background = background;
        this.style = style;
    }

    @Override
    public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
        g0.u_2 boxScope = (g0.u_2) scopeArg;
        k1.l_2 composer = (k1.l_2) composerArg;
        int changed = (Integer) changedArg;
        boxScope.getClass();
        // Composition is declined only when bits 0 and 4 of changed read exactly 16.
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        k1.h0_2 composerImpl = (k1.h0_2) composer;

        if (composerImpl.O(forceFlag, shouldCompose)) {
            i50.o_2 leadingContent = this.leading;
            j3_2 slot = this.actionsSlot;
            v3.f_2 badgeHeight = null;
            u1.c_2 leadingLambda;
            // Without a leading slot, leadingLambda stays null and is passed to EmptyStateView as
            // null.
            if (leadingContent != null) {
                composerImpl.X(-1436568541);
                leadingLambda = u1.h_2.d(
                        1431794164,
                        new app.gallery.AttachmentScreenContent(
                                slot,
                                this.navigation,
                                this.typography,
                                this.selectedState,
                                leadingContent,
                                2
                        ),
                        composerImpl
                );
                composerImpl.p(false);
            } else {
                composerImpl.X(-1434693321);
                composerImpl.p(false);
                leadingLambda = null;
            }

            composerImpl.X(-1434558842);
            // The title lambda is always built, whether or not a badge is present.
            u1.c_2 titleLambda = u1.h_2.d(
                    1212013557,
                    new AnimatedBadge(
                            slot,
                            this.badgeCount,
                            this.elevation,
                            this.tint,
                            this.paddingEnd,
                            this.maxWidth,
                            this.paddingStart,
                            this.subtitleState,
                            this.title
                    ),
                    composerImpl
            );
            composerImpl.p(false);

            a2.r_2 wrappedModifier = g0.c_2.N(a2.o_2.b, g0.c_2.j);

            // badgeHeight is set only when badgeCount is non-null. Otherwise the offset below is
            // 0.
            if (this.badgeCount == null) {
                composerImpl.X(-1432142889);
                composerImpl.p(false);
            } else {
                composerImpl.X(-323292822);
                float badgeValue = locus.ui.helpers.TrackUiHelpers.spToPx(this.badgeCount, composerImpl);
                composerImpl.p(false);
                badgeHeight = new v3.f_2(badgeValue);
            }

            float badgeOffset = badgeHeight != null ? badgeHeight.a : 0.0F;

            // The start candidate is the converted paddingStart plus the badge offset. For
            // example, 40 and 12 give 52.
            v3.f_2 startHeight = new v3.f_2(
                    locus.ui.helpers.TrackUiHelpers.spToPx(this.paddingStart, composerImpl) + badgeOffset
            );

            // The subtraction happens in int before conversion and can go negative. For example,
            // 56 - 24 - 40 = -8.
            float availableValue = locus.ui.helpers.TrackUiHelpers.spToPx(
                    this.paddingEnd - this.iconSize - this.tint,
                    composerImpl
            );

            v3.f_2 availableHeight = new v3.f_2(availableValue);
            // The smaller of the two heights
            v3.f_2 maxHeight = startHeight.compareTo(availableHeight) > 0 ? availableHeight : startHeight;

            a2.r_2 sizedModifier = g0.f2_2.e(
                    wrappedModifier,
                    0.0F,
                    maxHeight.a,
                    1
            );

            WeakHashMap insetsCache = g0.s2_2.w;

            // The third argument is fixed at false, and the trailing flags are the constants
            // 199680 and 4.
            ComposablesKt.EmptyStateView(
                    leadingLambda,
                    titleLambda,
                    false,
                    g0.c_2.o(
                            sizedModifier,
                            g0.q_2.g(composerImpl).f
                    ),
                    u1.h_2.d(
                            -300078998,
                            new DialogContent(
                                    this.trailingState,
                                    this.background,
                                    slot,
                                    this.style
                            ),
                            composerImpl
                    ),
                    composerImpl,
                    199680,
                    4
            );

        } else {
            composerImpl.R();
        }

        return s40.z_2.a;
    }
}
