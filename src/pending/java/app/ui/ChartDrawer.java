/*
 * Sets up a map event as a one-argument function: it attaches a MapCenterIconTask built from the
 * stored scope, actions, width, flag and two color states, then sets the event's state from a
 * Boolean state.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.autofill2.MapEvent;
import app.semantics.MapEventUtils;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class ChartDrawer implements Function1 {

    public final CoroutineScope theme;
    public final Actions chartState;
    public final float strokeWidth;
    public final boolean enabled;
    public final MutableState colorOn;
    public final MutableState colorOff;
    public final State selectedState;

    public ChartDrawer(CoroutineScope chartEntries, Actions chartListener, float lineWidth, boolean fillEnabled, MutableState colorA, MutableState colorB, State activeLineIndex) {
        this.theme = chartEntries;
        this.chartState = chartListener;
        this.strokeWidth = lineWidth;
        this.enabled = fillEnabled;
        this.colorOn = colorA;
        this.colorOff = colorB;
        this.selectedState = activeLineIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        MapEvent event = (MapEvent) obj;
        // A new task is created on every call, and selectedState is not one of its inputs.
        MapEventUtils.add(event, new MapCenterIconTask(this.theme, this.chartState, this.strokeWidth, this.enabled, this.colorOn, this.colorOff));
        // The state is read on each invocation rather than at construction, so the event gets the
        // value current at that moment.
        MapEventUtils.setState(event, (Boolean) this.selectedState.getValue());
        return VoidValue.INSTANCE;
    }
}
