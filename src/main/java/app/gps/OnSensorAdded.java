package app.gps;

import com.dradenia.android.sensors.SensorInfo;

/**
 * Event posted when a sensor was added to the list of sensors.
 */
public final class OnSensorAdded {

    public final SensorInfo sensorInfo;

    public OnSensorAdded(SensorInfo sensorInfo) {
        this.sensorInfo = sensorInfo;
    }
}
