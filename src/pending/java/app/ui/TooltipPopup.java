/*
 * Provides the tooltip composables. tooltipBox wires a tooltip and its anchor content to a
 * transition driven by a TooltipState, and TooltipContent draws the tooltip surface with
 * token-based defaults. rememberTooltipState keeps one state per composition slot. Both
 * composables compute dirty bits from the caller's changed flags, skip when nothing changed, and
 * register a restart lambda holding their resolved arguments.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public abstract class TooltipPopup {
    public static final app.layout.PaddingValues ContentPadding = new app.layout.PaddingValues(8.0f, 4.0f, 8.0f, 4.0f);

    public static final void TooltipContent(app.ui.ScaffoldUtils scope, androidx.compose.ui.Modifier modifier, float width, androidx.compose.ui.graphics.Shape shape, long contentColor, long containerColor, androidx.compose.runtime.internal.ComposableLambda content, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-343758958);
        // Flags recording which parameters changed since the last composition
        int dirty;
        // When the caller has not settled the bits for scope, scope is compared by equality, or by
        // instance when bit 8 is set, adding 4 if it changed and 2 if not.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composerImpl.changed(scope) : composerImpl.changedInstance(scope)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Apart from scope, only content is compared, by instance; every other slot gets fixed
        // bits without any comparison.
        int dirty2 = dirty | 0xdb0;
        if ((changed & 0x6000) == 0) {
            dirty2 = dirty | 0x2db0;
        }
        if ((0x30000 & changed) == 0) {
            dirty2 |= 0x10000;
        }
        int dirty3 = 0x6c00000 | ((0x180000 & changed) == 0 ? dirty2 | 0x80000 : dirty2);
        if ((0x30000000 & changed) == 0) {
            dirty3 |= composerImpl.changedInstance(content) ? 536870912 : 268435456;
        }
        androidx.compose.ui.Modifier modifier2;
        app.ui.Border shape2;
        // Skips the body only when every masked slot matches the unchanged pattern and the
        // composer is skipping; otherwise defaults are resolved and the tooltip is drawn.
        if ((0x12492493 & dirty3) != 306783378 || !composerImpl.getSkipping()) {
            composerImpl.startDefaults();
            int dirty4;
            // When bit 1 of changed is set and defaults are still valid, the caller's values are
            // kept. Otherwise width, shape, both colors and modifier are replaced by the tooltip
            // defaults, whatever was passed.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                dirty4 = dirty3 & ~0x3fe000;
                modifier2 = modifier;
                shape2 = shape;
            } else {
                width = app.ui.Dimens.TooltipWidth;
                shape2 = app.ui.ElevationTokens.toShape(app.ui.ColorTokens.TooltipShape, composerImpl);
                contentColor = app.ui.ContentColors.toColor(app.ui.ColorTokens.TooltipContentColor, composerImpl);
                containerColor = app.ui.ContentColors.toColor(app.ui.ColorTokens.TooltipContainerColor, composerImpl);
                dirty4 = dirty3 & ~0x3fe000;
                modifier2 = androidx.compose.ui.Modifier.Companion;
            }
            composerImpl.endDefaults();
            composerImpl.startReplaceGroup(-1719831991);
            composerImpl.endReplaceGroup();
            // The body lambda uses a fixed key and captures width, content color and content.
            // Those values reach the inner layout, while modifier, shape and container color go to
            // the container.
            androidx.compose.runtime.internal.ComposableLambda body = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composerImpl, -1573998995, true, new app.ui.TooltipContentHolder(width, contentColor, content));
            int shifted = dirty4 >> 9;
            app.ui.ContentStyle.render(modifier2, shape2, containerColor, 0L, 0.0f, 0.0f, body, composerImpl, 0xe000 & shifted | 0xc00000 | shifted & 0x70000, 72);
        } else {
            composerImpl.skipToGroupEnd();
            modifier2 = modifier;
            shape2 = shape;
        }
        // When the runtime returns a scope, that scope re-invokes this function later with the
        // resolved modifier and shape and the original changed flags.
        ScopeUpdateScope scopeState = composerImpl.endRestartGroup();
        if (scopeState != null) {
            scopeState.updateScope(new app.ui.ComposableInvoker(scope, modifier2, width, shape2, contentColor, containerColor, content, changed));
        }
    }

    public static final void tooltipBox(androidx.compose.ui.window.PopupPositionProvider positionProvider, androidx.compose.runtime.internal.ComposableLambda tooltip, app.ui.TooltipState state, androidx.compose.ui.Modifier modifier, boolean enabled, androidx.compose.runtime.internal.ComposableLambda content, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-293753984);
        // Flags recording which parameters changed since the last composition
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(positionProvider) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(tooltip) ? 32 : 16;
        }
        // State is compared by equality, or by instance when bit 0x200 is set. The other slots get
        // fixed bits, and content is compared by instance below.
        int dirty2 = ((changed & 0x180) == 0 ? dirty | (((changed & 0x200) == 0 ? composerImpl.changed(state) : composerImpl.changedInstance(state)) ? 256 : 128) : dirty) | 0xdb6c00;
        if ((0x6000000 & changed) == 0) {
            dirty2 |= composerImpl.changedInstance(content) ? 67108864 : 33554432;
        }
        if ((0x2492493 & dirty2) != 38347922 || !composerImpl.getSkipping()) {
            // The tooltip body receives a transition keyed to state.visibleState under the label
            // tooltip transition.
            app.route2.Coordinator transition = app.route2.Animations.updateTransition(state.visibleState, "tooltip transition", composerImpl, 48);
            Object remembered = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The empty-slot check means the null MutableState is created on first composition and
            // reused afterwards; the content lambda below shares this state.
            if (remembered == empty) {
                remembered = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(remembered);
            }
            MutableState mutableState = (MutableState) remembered;
            Object remembered2 = composerImpl.rememberedValue();
            if (remembered2 == empty) {
                new app.ui.VisibilityState(mutableState, 8);
                remembered2 = new app.ui.ScaffoldUtils();
                composerImpl.updateRememberedValue(remembered2);
            }
            app.ui.ScaffoldUtils scaffold = (app.ui.ScaffoldUtils) remembered2;
            androidx.compose.runtime.internal.ComposableLambda body = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composerImpl, -23901870, true, new app.ui.TooltipContentLambda(12, mutableState, content));
            app.ui.ComposableLambdaHolder.tooltipBox(positionProvider, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composerImpl, -527401546, true, new app.ui.TooltipBodyLambda(transition, tooltip, scaffold)), state, body, composerImpl,
                    dirty2 & 0xe | 0x6000030 | dirty2 & 0x380 | dirty2 & 0x1c00 | 0xe000 & dirty2 | 0x70000 & dirty2 | 0x380000 & dirty2
                    | 0x1c00000 & dirty2);
            // After drawing, modifier and enabled are set to the default modifier and true, and
            // the restart lambda captures these values.
            modifier = androidx.compose.ui.Modifier.Companion;
            enabled = true;
        } else {
            composerImpl.skipToGroupEnd();
        }
        androidx.compose.ui.Modifier modifier2 = modifier;
        ScopeUpdateScope scopeState = composerImpl.endRestartGroup();
        if (scopeState != null) {
            scopeState.updateScope(new app.ui.TooltipPopupBox(positionProvider, tooltip, state, modifier2, enabled, content, changed));
        }
    }

    /**
     * Returns one TooltipState per composition slot, bound to the shared TooltipMutex. The
     * non-short-circuit | makes both changed calls run every time, which keeps the slot sequence
     * stable. A new state is created when either call reports a change or the slot is empty.
     */
    public static final app.ui.TooltipState rememberTooltipState(Composer composer) {
        app.sync.SharedMutex mutex = app.ui.ComposeLocals.TooltipMutex;
        boolean changedState = ((ComposerImpl) composer).changed(false) | ((ComposerImpl) composer).changed(mutex);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object remembered = composerImpl.rememberedValue();
        if (changedState || remembered == Composer.Companion.getEmpty()) {
            remembered = new app.ui.TooltipState(mutex);
            composerImpl.updateRememberedValue(remembered);
        }
        return (app.ui.TooltipState) remembered;
    }
}
