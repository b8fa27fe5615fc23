package app.sensor.settings;

import i50.a_2;
import i50.n_2;

import k1.h0_2;
import k1.l_2;
import k1.r_2;

import app.request.z_2;

/**
 * The two-argument constructor gives type 0 and the three-argument one gives type 1. Its int
 * argument is not stored.
 */
public final class SensorFlowBinder implements n_2 {
    public final a_2 collector;
    public final int type;
    public final SensorSettingsFragment target;

    public SensorFlowBinder(SensorSettingsFragment sensorSettingsFragment, a_2 action) {
        this.type = 0;
        this.target = sensorSettingsFragment;
        this.collector = action;
    }

    public SensorFlowBinder(SensorSettingsFragment sensorSettingsFragment, a_2 action, int i) {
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
                    a_2 action = this.collector;
                    SensorSettingsFragment sensorSettingsFragment = this.target;
                    sensorSettingsFragment.SetButton(0, action, composer);
                } else {
                    composer.R();
                }
                result = z_2.a;
                return result;
            default:
                ((Number) rawChanged).intValue();
                // Type 1 ignores the rawChanged value and always passes r_2.y(1).
                this.target.SetButton(r_2.y(1), this.collector, (l_2) rawComposer);
                result = z_2.a;
                return result;
        }
    }
}
