/*
 * Composes a bar through ComposablesKt.EmptyStateView when not skipped. It builds an optional
 * leading lambda around AttachmentScreenContent, a title lambda around AnimatedBadge and a
 * trailing lambda around DialogContent, and all three share actionsSlot. Integer fields are
 * converted with TrackUiHelpers.intPxToDp to form a height cap. The cap is chosen by comparing
 * paddingStart plus badgeCount against paddingEnd minus iconSize and tint. Every conditional
 * branch opens a keyed replace group, so branch changes between recompositions swap slots cleanly.
 */
package app.ui7;

import app.async2.j3_2;

import java.util.WeakHashMap;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

// Composable lambda: top app bar content (title, navigation, actions)
public final class TopBarContent implements kotlin.jvm.functions.Function3 {
    public final kotlin.jvm.functions.Function3 leading;
    public final ComposableLambda title;
    /**
     * Nullable; when present it is converted with intPxToDp and added to the start height, and
     * when null it adds 0.
     */
    public final Integer badgeCount;
    /**
     * paddingStart, paddingEnd, iconSize and tint are all converted with intPxToDp and used only
     * for the height cap and the lambdas they are passed to.
     */
    public final int paddingStart;
    public final int paddingEnd;
    public final int iconSize;
    public final int tint;
    public final j3_2 actionsSlot;
    public final kotlin.jvm.functions.Function2 navigation;
    public final c1.f0_2 typography;
    /**
     * selectedState goes to the leading lambda, subtitleState to the title lambda and
     * trailingState to the trailing lambda.
     */
    public final MutableState selectedState;
    public final int elevation;
    public final Float maxWidth;
    public final MutableState subtitleState;
    public final MutableState trailingState;
    public final ComposableLambda background;
    public final int style;

    public TopBarContent(kotlin.jvm.functions.Function3 leading, ComposableLambda title, Integer badgeCount, int paddingStart, int paddingEnd, int iconSize, int tint, j3_2 actionsSlot, kotlin.jvm.functions.Function2 navigation, c1.f0_2 typography, MutableState selectedState, int elevation, Float maxWidth, MutableState subtitleState, MutableState trailingState, ComposableLambda background, int style) {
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
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        g0.u_2 boxScope = (g0.u_2) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // getClass on the scope throws NullPointerException when it is null; the scope is not
        // otherwise read.
        boxScope.getClass();
        // Bits 0 and 4 decide skipping: only the value 16 together with a skipping composer skips.
        // For example, changed 16 skips, while 17 (bit 0 set) or 0 composes.
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;

        if (shouldCompose || !composerImpl.getSkipping()) {
            kotlin.jvm.functions.Function3 leadingContent = this.leading;
            j3_2 slot = this.actionsSlot;
            v3.f_2 badgeHeight = null;
            ComposableLambda leadingLambda;
            // The leading lambda exists only when there is a leading slot; otherwise
            // EmptyStateView receives null.
            if (leadingContent != null) {
                composerImpl.startReplaceGroup(-1436568541);
                leadingLambda = ComposableLambdaKt.composableLambda(composerImpl, 1431794164, true, new app.gallery.AttachmentScreenContent(
                                slot,
                                this.navigation,
                                this.typography,
                                this.selectedState,
                                leadingContent,
                                2
                        ));
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1434693321);
                composerImpl.endReplaceGroup();
                leadingLambda = null;
            }

            composerImpl.startReplaceGroup(-1434558842);
            // The title lambda is rebuilt in its own group on every composition, whether or not
            // leading exists.
            ComposableLambda titleLambda = ComposableLambdaKt.composableLambda(composerImpl, 1212013557, true, new AnimatedBadge(
                            slot,
                            this.badgeCount,
                            this.elevation,
                            this.tint,
                            this.paddingEnd,
                            this.maxWidth,
                            this.paddingStart,
                            this.subtitleState,
                            this.title
                    ));
            composerImpl.endReplaceGroup();

            Modifier wrappedModifier = g0.c_2.N(Modifier.Companion, g0.c_2.j);

            if (this.badgeCount == null) {
                composerImpl.startReplaceGroup(-1432142889);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-323292822);
                float badgeValue = locus.ui.helpers.TrackUiHelpers.intPxToDp(this.badgeCount, composerImpl);
                composerImpl.endReplaceGroup();
                badgeHeight = new v3.f_2(badgeValue);
            }

            // A missing badge contributes 0 to the start height.
            float badgeOffset = badgeHeight != null ? badgeHeight.a : 0.0F;

            v3.f_2 startHeight = new v3.f_2(
                    locus.ui.helpers.TrackUiHelpers.intPxToDp(this.paddingStart, composerImpl) + badgeOffset
            );

            // Example: paddingEnd 200, iconSize 48 and tint 32 give 120 before conversion; the
            // value goes negative when the three subtracted fields exceed paddingEnd.
            float availableValue = locus.ui.helpers.TrackUiHelpers.intPxToDp(
                    this.paddingEnd - this.iconSize - this.tint,
                    composerImpl
            );

            v3.f_2 availableHeight = new v3.f_2(availableValue);
            // The smaller of the two heights
            v3.f_2 maxHeight = startHeight.compareTo(availableHeight) > 0 ? availableHeight : startHeight;

            // Only the maximum height is capped; the minimum stays 0.
            Modifier sizedModifier = ModifierHelpers.heightIn(
                    wrappedModifier,
                    0.0F,
                    maxHeight.a,
                    1
            );

            WeakHashMap insetsCache = g0.s2_2.w;

            // The leading argument may be null. The modifier joins the height cap with
            // g0.q_2.g(composerImpl).f through g0.c_2.o. The value false and the flags 199680 and
            // 4 are passed as given.
            ComposablesKt.EmptyStateView(
                    leadingLambda,
                    titleLambda,
                    false,
                    g0.c_2.o(
                            sizedModifier,
                            g0.q_2.g(composerImpl).f
                    ),
                    ComposableLambdaKt.composableLambda(composerImpl, -300078998, true, new DialogContent(
                                    this.trailingState,
                                    this.background,
                                    slot,
                                    this.style
                            )),
                    composerImpl,
                    199680,
                    4
            );

        } else {
            // Skipped: the composed bar is left unchanged.
            composerImpl.skipToGroupEnd();
        }

        // Unit is returned on both paths.
        return kotlin.Unit.INSTANCE;
    }
}
