/*
 * Callback that re-renders the screen footer with a fixed set of captured arguments. invoke takes
 * a Composer and an Integer, and forwards the eleven stored values plus the composer to
 * ScreenFooter.render.
 */
package app.ui;

import app.compose.Dispatcher;
import app.size.SizePair;
import app.state.keyed.ConnectionMonitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RouteSpanInvoker implements Function2 {

    public final Long key;
    public final long value;
    public final int count;
    public final Function1 firstAction;
    public final Function1 secondAction;
    public final Dispatcher dispatcher;
    public final SizePair sizePair;
    public final PanelState panelState;
    public final EffectSpec effectSpec;
    public final ListState listState;
    public final ConnectionMonitor connectionMonitor;

    /**
     * Captures every render argument at construction, so each later invoke repeats the footer with
     * exactly the same inputs.
     */
    public RouteSpanInvoker(Long key, long value, int count, Function1 firstAction, Function1 secondAction,
            Dispatcher dispatcher, SizePair sizePair, PanelState panelState, EffectSpec effectSpec,
            ListState listState, ConnectionMonitor connectionMonitor, int i) {
        this.key = key;
        this.value = value;
        this.count = count;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.dispatcher = dispatcher;
        this.sizePair = sizePair;
        this.panelState = panelState;
        this.effectSpec = effectSpec;
        this.listState = listState;
        this.connectionMonitor = connectionMonitor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only null-checked through getClass() and is otherwise ignored.
        // The changed flags passed on come from updateChangedFlags(1), not from that argument.
        ScreenFooter.render(this.key, this.value, this.count, this.firstAction, this.secondAction, this.dispatcher, this.sizePair, this.panelState, this.effectSpec, this.listState, this.connectionMonitor, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
