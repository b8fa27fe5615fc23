/*
 * A two-argument Compose callback that calls one of two sensor composables again for the stored
 * SensorInfo. Kind 0 renders the sensor message, and any other kind renders the connect button.
 * Both pass the stored changed flags with the lowest bit set, run through updateChangedFlags.
 */
package app.sensors4;

import com.dradenia.android.sensors.SensorInfo;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import sensordetail.SensorDetailComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SensorActionLambda implements Function2 {

    public final SensorInfo sensorInfo;
    public final int flags2;
    public final int kind;

    public SensorActionLambda(SensorInfo sensorInfo, int flags, int i) {
        this.kind = i;
        this.sensorInfo = sensorInfo;
        this.flags2 = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit voidValue = Unit.INSTANCE;
        int flags2 = this.flags2;
        SensorInfo sensorInfo = this.sensorInfo;
        // Only the Composer argument is used; the second argument is not read.
        Composer composer = (Composer) obj;
        switch (kind) {
            case 0: {
                // For example, stored flags 6 become 6 | 1 = 7 before updateChangedFlags.
                SensorComposables.renderSensorMessage(sensorInfo, composer, RecomposeScopeImplKt.updateChangedFlags(flags2 | 1));
                return voidValue;
            }
            default: {
                SensorDetailComposables.connectButton(sensorInfo, composer, RecomposeScopeImplKt.updateChangedFlags(flags2 | 1));
                return voidValue;
            }
        }
    }
}
