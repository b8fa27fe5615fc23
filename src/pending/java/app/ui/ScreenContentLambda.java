/*
 * Supplies the content body for an AnimatedContent call and picks what to compose from the target
 * ScreenPhase value. Phase 0 composes ScreenFooter.renderContent, phase 1 composes
 * ScreenHeader.renderHeader, and any other value emits an empty group. The two renderers take
 * overlapping subsets of the stored fields: duration and onHide reach only the first, and insets
 * reaches only the second.
 */
package app.ui;

import androidx.compose.animation.AnimatedContentScope;
import app.compose.StateHolder;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.state.keyed.ConnectionMonitor;
import app.values.SizePair;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ScreenContentLambda implements Function4 {
    public final Long anchor;
    public final long duration;
    public final Function1 onShow;
    public final Function1 onHide;
    public final StateHolder theme;
    public final SizePair colors;
    public final PanelState layout;
    public final EffectSpec dimens;
    public final ListState chrome;
    public final ConnectionMonitor insets;

    public ScreenContentLambda(Long l, long j, Function1 function1, Function1 function12, StateHolder themeManager, SizePair localizationManager, PanelState resourceManager, EffectSpec systemEffectsManager, ListState revenueCatProvider, ConnectionMonitor sessionManager) {
        this.anchor = l;
        this.duration = j;
        this.onShow = function1;
        this.onHide = function12;
        this.theme = themeManager;
        this.colors = localizationManager;
        this.layout = resourceManager;
        this.dimens = systemEffectsManager;
        this.chrome = revenueCatProvider;
        this.insets = sessionManager;
    }

    @Override
    public final Object invoke(Object $this$AnimatedContent, Object targetState, Object $composer, Object resourceFactory) {
        AnimatedContentScope scope = (AnimatedContentScope) $this$AnimatedContent;
        // Only the int value of the target phase decides the branch.
        int r3 = ((ScreenPhase) targetState).value;
        Composer composer = (Composer) $composer;
        ((Number) resourceFactory).intValue();
        ComposerImpl composer2 = (ComposerImpl) composer;
        if (r3 == 0) {
            // Each branch sits in its own replaceable group with a distinct key, so a phase switch
            // replaces the group's content instead of reusing slots from the other branch.
            composer2.startReplaceableGroup(1567031954);
            Long l = anchor;
            Function1 function1 = onShow;
            Function1 function12 = onHide;
            StateHolder stateHolder = theme;
            SizePair sizePair = colors;
            PanelState panelState = layout;
            EffectSpec effectSpec = dimens;
            ListState listState = chrome;
            ComposerImpl composer3 = composer2;
            ScreenFooter.renderContent(l, duration, function1, function12, stateHolder, sizePair, panelState, effectSpec, listState, composer3, 0);
            composer2.endReplaceGroup();
        } else if (r3 == 1) {
            composer2.startReplaceableGroup(1567050592);
            Long l2 = anchor;
            Function1 function13 = onShow;
            StateHolder stateHolder2 = theme;
            SizePair sizePair2 = colors;
            PanelState panelState2 = layout;
            EffectSpec effectSpec2 = dimens;
            ListState listState2 = chrome;
            ConnectionMonitor connectionMonitor2 = insets;
            ComposerImpl composer4 = composer2;
            ScreenHeader.renderHeader(l2, function13, stateHolder2, sizePair2, panelState2, effectSpec2, listState2, connectionMonitor2, composer4, 0);
            composer2.endReplaceGroup();
        } else {
            // Phases other than 0 and 1 still open and close a group, so every case has the same
            // group structure.
            composer2.startReplaceableGroup(1334373351);
            composer2.endReplaceGroup();
        }
        return VoidValue.INSTANCE;
    }
}
