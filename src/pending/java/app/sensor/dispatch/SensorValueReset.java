/*
 * Action that either selects a sensor or removes it. The (MutableState, SensorInfo) constructor
 * gives mode 0, which stores the sensor in the state. The (SensorInfo, MutableState) constructor
 * gives mode 1, which removes the sensor through SensorManager2 and then sets the state to null.
 */
package app.sensor.dispatch;

import app.sensors3.SensorManager2;
import com.dradenia.android.sensors.SensorInfo;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class SensorValueReset implements Function0 {
    public final int mode;

    public final SensorInfo sensorInfo;
    public final MutableState valueHolder;

    public SensorValueReset(MutableState mutableState, SensorInfo sensorInfo) {
        this.mode = 0;
        this.valueHolder = mutableState;
        this.sensorInfo = sensorInfo;
    }

    public SensorValueReset(SensorInfo sensorInfo, MutableState mutableState) {
        this.mode = 1;
        this.sensorInfo = sensorInfo;
        this.valueHolder = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit voidValue = Unit.INSTANCE;
        MutableState mutableState = this.valueHolder;
        SensorInfo sensorInfo = this.sensorInfo;
        switch (i) {
            case 0:
                ((MutableState) mutableState).setValue(sensorInfo);
                break;
            default:
                // Removal runs before the state is cleared, so anything observing the state sees
                // null only after the sensor has been removed.
                SensorManager2.removeSensor2(sensorInfo);
                ((MutableState) mutableState).setValue((Object) null);
                break;
        }
        return voidValue;
    }
}
