package app.sensor.settings;

import i50.a_2;
import i50.n_2;


import app.request.z_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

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
                ComposerImpl composer = (ComposerImpl) rawComposer;
                int changed = ((Number) rawChanged).intValue();
                // Only changed & 3 == 2 passes false here. For example, changed = 2 passes false
                // and changed = 3 passes true. When O returns false, R runs instead of SetButton.
                if (((changed & 3) != 2 || !composer.getSkipping())) {
                    a_2 action = this.collector;
                    SensorSettingsFragment sensorSettingsFragment = this.target;
                    sensorSettingsFragment.SetButton(0, action, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                result = z_2.a;
                return result;
            default:
                ((Number) rawChanged).intValue();
                // Type 1 ignores the rawChanged value and always passes RecomposeScopeImplKt.updateChangedFlags(1).
                this.target.SetButton(RecomposeScopeImplKt.updateChangedFlags(1), this.collector, (Composer) rawComposer);
                result = z_2.a;
                return result;
        }
    }
}
