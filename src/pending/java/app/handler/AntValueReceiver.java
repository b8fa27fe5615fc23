package app.handler;

import app.gps.SensorValue;

/**
 * Receiver of a data event of an ANT+ device client: each reported value goes into the sensor value
 * and the connection learns that new data came. kind names the event (19 heart rate, 20 distance).
 */
public final class AntValueReceiver {
    public final int kind;
    public final SensorValue value;
    public final AntSensorConnection owner;

    public AntValueReceiver(int kind, SensorValue value, AntSensorConnection owner) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }

    /** A new value reported by the device. */
    public void onNewValue(Object newValue) {
        value.setValue(newValue);
        owner.onNewDataReceived2();
    }
}
