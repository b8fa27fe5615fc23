package app.gps;

/**
 * Event posted when a sensor handler received new data.
 */
public final class OnSensorDataReceived {

    public final SensorHandler sensor;

    public OnSensorDataReceived(SensorHandler sensor) {
        this.sensor = sensor;
    }
}
