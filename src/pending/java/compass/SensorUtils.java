package compass;

import android.hardware.SensorManager;

import app.compass2.SystemSensorsKt;

/**
 * Hands on to the system sensor service getter in app.compass2.
 */
public final class SensorUtils {

    private SensorUtils() {
    }

    public static SensorManager getSensorManager() {
        return SystemSensorsKt.getSystemSensorManager();
    }
}
