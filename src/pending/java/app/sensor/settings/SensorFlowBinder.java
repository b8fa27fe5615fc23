/*
 * Compose content lambda for the fragment's SetButton, in one of two modes fixed by the
 * constructor. Mode 0 draws SetButton(0, action, composer) unless the composer can skip. Mode 1
 * calls the other SetButton overload, passing updateChangedFlags(1) as its changed mask.
 */
package app.sensor.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SensorFlowBinder implements Function2 {
    public final Function0 collector;
    public final int type;
    public final SensorSettingsFragment target;

    public SensorFlowBinder(SensorSettingsFragment sensorSettingsFragment, Function0 action) {
        this.type = 0;
        this.target = sensorSettingsFragment;
        this.collector = action;
    }

    /**
     * The int argument only selects this constructor; its value is ignored and type is always 1.
     */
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
                ComposerImpl composer = (ComposerImpl) rawComposer;
                int changed = ((Number) rawChanged).intValue();
                // When the low two bits of the changed mask equal 2 and the composer is skipping,
                // the call skips to the group end instead of redrawing. Any other mask, or a
                // non-skipping composer, draws the button.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    Function0 action = this.collector;
                    SensorSettingsFragment sensorSettingsFragment = this.target;
                    sensorSettingsFragment.SetButton(0, action, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
                return result;
            default:
                ((Number) rawChanged).intValue();
                // The incoming changed value is unboxed but not used; the mask passed on comes
                // from updateChangedFlags(1).
                this.target.SetButton(this.collector, (Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                result = Unit.INSTANCE;
                return result;
        }
    }
}
