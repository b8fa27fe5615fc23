package app.sensor.bluetooth;

import app.gps.GenericSensorValue;

/**
 * Minimal handler that holds only a single cadence sink.
 */
public final class SingleSinkHandler extends CyclingDataBase {
    /**
     * Set once in the constructor and final, so it is never reassigned.
     */
    public final GenericSensorValue cadenceSink;

    public SingleSinkHandler(GenericSensorValue cadenceSink) {
        this.cadenceSink = cadenceSink;
    }
}
