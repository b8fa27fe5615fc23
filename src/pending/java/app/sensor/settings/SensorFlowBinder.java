package app.sensor.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import k1.h0_2;
import k1.l_2;
import k1.r_2;

import kotlin.Unit;

/**
 * The two-argument constructor gives type 0 and the three-argument one gives type 1. Its int
 * argument is not stored.
 */
public final class SensorFlowBinder implements Function2 {
    public final Function0 collector;
    public final int type;
    public final SensorSettingsFragment target;

    public SensorFlowBinder(SensorSettingsFragment sensorSettingsFragment, Function0 action) {
        this.type = 0;
        this.target = sensorSettingsFragment;
        this.collector = action;
    }

    public SensorFlowBinder(SensorSettingsFragment sensorSettingsFragment, Function0 action, int i) {
        this.type = 1;
        this.target = sensorSettingsFragment;
        this.collector = action;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Object result;
        switch (this.type) {
            case 0:
                h0_2 composer = (h0_2) rawComposer;
                int changed = ((Number) rawChanged).intValue();
                // Only changed & 3 == 2 passes false here. For example, changed = 2 passes false
                // and changed = 3 passes true. When O returns false, R runs instead of SetButton.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    Function0 action = this.collector;
                    SensorSettingsFragment sensorSettingsFragment = this.target;
                    sensorSettingsFragment.SetButton(0, action, composer);
                } else {
                    composer.R();
                }
                result = Unit.INSTANCE;
                return result;
            default:
                ((Number) rawChanged).intValue();
                // Type 1 ignores the rawChanged value and always passes r_2.y(1).
                this.target.SetButton(r_2.y(1), this.collector, (l_2) rawComposer);
                result = Unit.INSTANCE;
                return result;
        }
    }
}
