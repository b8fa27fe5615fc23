package app.sensor.bluetooth;

import app.gps.BatterySensorValue;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;

/**
 * Handler holding the full set of sensor value sinks.
 */
public final class FullSensorHandler extends CyclingDataBase {
    /**
     * All sinks are final and fixed at construction. The inherited revolution and time baselines
     * start at zero, which means no previous sample.
     */
    public final GenericSensorValue speedSink;
    public final BatterySensorValue wheelSensor;
    public final GenericSensorValue distanceSink;
    public final GpsSensorValue cadenceSink;
    public final GpsSensorValue timeSink;
    public final GenericSensorValue powerSink;
    public final GpsSensorValue heartRateSink;
    public final GenericSensorValue temperatureSink;
    public final GpsSensorValue gearSink;
    public final GenericSensorValue batterySink;
    public final GpsSensorValue statusSink;
    public final GenericSensorValue crankSink;
    public final GpsSensorValue wheelRevSink;
    public final GpsSensorValue trackSink;
    public final GpsSensorValue rangeSink;

    /**
     * Parameter order must match the callers. Several parameters share a type, so a swapped pair
     * would still compile and feed the wrong sink.
     */
    public FullSensorHandler(GenericSensorValue speedSink, BatterySensorValue wheelSensor,
                             GenericSensorValue distanceSink, GpsSensorValue cadenceSink,
                             GpsSensorValue timeSink, GenericSensorValue powerSink,
                             GpsSensorValue heartRateSink, GenericSensorValue temperatureSink,
                             GpsSensorValue gearSink, GenericSensorValue batterySink,
                             GpsSensorValue statusSink, GenericSensorValue crankSink,
                             GpsSensorValue wheelRevSink, GpsSensorValue trackSink,
                             GpsSensorValue rangeSink) {
        this.speedSink = speedSink;
        this.wheelSensor = wheelSensor;
        this.distanceSink = distanceSink;
        this.cadenceSink = cadenceSink;
        this.timeSink = timeSink;
        this.powerSink = powerSink;
        this.heartRateSink = heartRateSink;
        this.temperatureSink = temperatureSink;
        this.gearSink = gearSink;
        this.batterySink = batterySink;
        this.statusSink = statusSink;
        this.crankSink = crankSink;
        this.wheelRevSink = wheelRevSink;
        this.trackSink = trackSink;
        this.rangeSink = rangeSink;
    }
}
