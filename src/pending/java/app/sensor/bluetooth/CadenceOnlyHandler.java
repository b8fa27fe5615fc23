package app.sensor.bluetooth;

import app.gps.GenericSensorValue;

/**
 * Cycling handler with a single cadence sink.
 */
public final class CadenceOnlyHandler extends CyclingDataBase {
    /**
     * Set once in the constructor and final, so it is never reassigned.
     */
    public final GenericSensorValue cadenceSink;

    public CadenceOnlyHandler(GenericSensorValue cadenceSink) {
        this.cadenceSink = cadenceSink;
    }
}
