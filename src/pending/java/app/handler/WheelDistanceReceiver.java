package app.handler;

import app.gps.GpsSensorValue;

import java.math.BigDecimal;

/**
 * Receiver of the distance ridden, as reported by a bike sensor's client from the wheel
 * circumference (metres).
 */
public final class WheelDistanceReceiver {
    public final BigDecimal wheelCircumference;
    public final GpsSensorValue value;
    public final AntSensorConnection owner;

    public WheelDistanceReceiver(BigDecimal wheelCircumference, GpsSensorValue value, AntSensorConnection owner) {
        this.wheelCircumference = wheelCircumference;
        this.value = value;
        this.owner = owner;
    }

    /** New accumulated distance in metres. */
    public void onNewCalculatedDistance(long estTimestamp, BigDecimal calculatedDistance) {
        value.setValue(calculatedDistance.floatValue());
        owner.onNewDataReceived2();
    }
}
