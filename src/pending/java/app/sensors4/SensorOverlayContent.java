/*
 * A Modifier transform for a sensor row. When visible is false it returns the given modifier
 * unchanged. Otherwise it wraps the modifier in a clickable whose handler is an ActionTask built
 * from the params, the panel spec and the sensor. The handler is remembered and rebuilt only when
 * one of those three instances changes, and enabled decides whether the clickable takes clicks.
 */
package app.sensors4;

import app.tasks.ModifierHelpers;

import com.dradenia.android.sensors.SensorInfo;

import app.dispatch4.ActionTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;


public final class SensorOverlayContent implements Function3 {

    public final boolean visible;
    public final boolean enabled;
    public final SensorListParams state;
    public final SensorPanelSpec actions;
    public final SensorInfo sensorInfo;

    public SensorOverlayContent(boolean z, boolean z2, SensorListParams state, SensorPanelSpec actions, SensorInfo sensorInfo) {
        this.visible = z;
        this.enabled = z2;
        this.state = state;
        this.actions = actions;
        this.sensorInfo = sensorInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier m = (Modifier) obj;
        Composer composer = (Composer) obj2;
        Composer composerImpl = composer;
        // This outer group closes at the last endReplaceGroup. The inner group, opened with a
        // different key in each branch, closes just before it, so both paths leave the groups
        // balanced.
        composerImpl.startReplaceGroup(37490165);
        if (this.visible) {
            composerImpl.startReplaceGroup(1668310748);
            composerImpl.startReplaceGroup(150972752);
            SensorListParams state = this.state;
            SensorPanelSpec spec = this.actions;
            SensorInfo sensorInfo = this.sensorInfo;
            // Uses | rather than ||, so changedInstance runs for all three values on every pass.
            boolean changed = composerImpl.changedInstance(state) | composerImpl.changedInstance(spec) | composerImpl.changedInstance(sensorInfo);
            Object obj4 = composerImpl.rememberedValue();
            if (changed || obj4 == Composer.Companion.getEmpty()) {
                obj4 = new ActionTask(state, spec, sensorInfo, 2);
                composerImpl.updateRememberedValue(obj4);
            }
            Function0 function0 = (Function0) obj4;
            // The clickable is added after the incoming modifier chain.
            m = ModifierHelpers.clickable(m, this.enabled, null, function0, 14);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.startReplaceGroup(1668311161);
        }
        composerImpl.endReplaceGroup();
        composerImpl.endReplaceGroup();
        return m;
    }
}
