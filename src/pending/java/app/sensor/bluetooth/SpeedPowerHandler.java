package app.sensor.bluetooth;

import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;

/**
 * Handler holding cadence, speed and power sinks.
 */
public final class SpeedPowerHandler extends CyclingDataBase {
    public final GenericSensorValue cadenceSink;
    public final GenericSensorValue speedSink;
    /**
     * powerSink is a GpsSensorValue while the other two are GenericSensorValue. Swapping cadence
     * and speed would still compile.
     */
    public final GpsSensorValue powerSink;

    public SpeedPowerHandler(GenericSensorValue cadenceSink, GenericSensorValue speedSink,
                             GpsSensorValue powerSink) {
        this.cadenceSink = cadenceSink;
        this.speedSink = speedSink;
        this.powerSink = powerSink;
    }
}
