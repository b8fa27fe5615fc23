package app.handler;

import app.gps.GenericSensorValue;

import java.math.BigDecimal;

/**
 * Receiver of the calculated speed of a bike sensor, computed by the device client from the wheel
 * circumference (metres).
 */
public final class WheelSpeedReceiver {
    public final BigDecimal wheelCircumference;
    public final GenericSensorValue value;
    public final AntSensorConnection owner;

    public WheelSpeedReceiver(BigDecimal wheelCircumference, GenericSensorValue value, AntSensorConnection owner) {
        this.wheelCircumference = wheelCircumference;
        this.value = value;
        this.owner = owner;
    }

    /** New speed in metres per second. */
    public void onNewCalculatedSpeed(long estTimestamp, BigDecimal calculatedSpeed) {
        value.setValue(calculatedSpeed.floatValue());
        owner.onNewDataReceived2();
    }
}
