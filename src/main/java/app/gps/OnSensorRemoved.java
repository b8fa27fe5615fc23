package app.gps;

import com.dradenia.android.sensors.SensorInfo;

/**
 * Event posted when a sensor was removed from the list of sensors.
 */
public final class OnSensorRemoved {

    public final SensorInfo sensorInfo;

    public OnSensorRemoved(SensorInfo sensorInfo) {
        this.sensorInfo = sensorInfo;
    }
}
