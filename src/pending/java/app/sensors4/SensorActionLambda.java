package app.sensors4;

import com.dradenia.android.sensors.SensorInfo;

import kotlin.jvm.functions.Function2;

import k1.l_2;
import k1.r_2;

import kotlin.Unit;

import sensordetail.SensorDetailComposables;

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
        l_2 composer = (l_2) obj;
        // kind 0 renders the sensor message and any other value renders the connect button. Both
        // ignore obj2, pass flags2 with bit 0 set and return Unit.INSTANCE.
        switch (kind) {
            case 0: {
                SensorComposables.renderSensorMessage(sensorInfo, composer, r_2.y(flags2 | 1));
                return voidValue;
            }
            default: {
                SensorDetailComposables.connectButton(sensorInfo, composer, r_2.y(flags2 | 1));
                return voidValue;
            }
        }
    }
}
