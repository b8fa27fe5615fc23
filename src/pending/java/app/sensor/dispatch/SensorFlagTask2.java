/*
 * Compose callback that re-invokes one of four SensorComposables functions with the stored panel
 * spec, sensor and flags. The branch fixed at construction picks which one: 0 is the data list, 1
 * the details, 2 the title, and any other value the status. The Composer comes from the first
 * argument, and the second argument, an Integer, is unboxed and then ignored.
 */
package app.sensor.dispatch;

import app.sensors4.SensorPanelSpec;
import com.dradenia.android.sensors.SensorInfo;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SensorFlagTask2 implements Function2 {
    public final int branch;

    public final SensorPanelSpec owner;
    public final SensorInfo sensorInfo;
    /**
     * Changed-flag bits captured from the original call; each invoke sets the lowest bit before
     * passing them through updateChangedFlags, so 6 becomes 7.
     */
    public final int flagBits;

    public SensorFlagTask2(SensorPanelSpec sensorPanelSpec, SensorInfo sensorInfo, int i, int i2) {
        this.branch = i2;
        this.owner = sensorPanelSpec;
        this.sensorInfo = sensorInfo;
        this.flagBits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.branch;
        Unit unit = Unit.INSTANCE;
        int i2 = this.flagBits;
        SensorInfo sensorInfo = this.sensorInfo;
        SensorPanelSpec sensorPanelSpec = this.owner;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                SensorComposables.sensorDataList(sensorPanelSpec, sensorInfo, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return unit;
            case 1:
                SensorComposables.sensorDetails(sensorPanelSpec, sensorInfo, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return unit;
            case 2:
                SensorComposables.sensorTitle(sensorPanelSpec, sensorInfo, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return unit;
            default:
                SensorComposables.sensorStatus(sensorPanelSpec, sensorInfo, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return unit;
        }
    }
}
