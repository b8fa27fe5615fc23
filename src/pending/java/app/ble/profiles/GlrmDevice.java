/*
 * Subclasses HeartRateProfile without adding behavior, and its constructor only passes the sensor
 * controller on.
 */
package app.ble.profiles;

import app.sensors3.SensorController;

public final class GlrmDevice extends HeartRateProfile {
    public GlrmDevice(SensorController controller) {
        super(controller);
    }
}
