package app.gps;

import com.dradenia.android.sensors.SensorInfo;

/**
 * Event posted when the connection state of a sensor changed.
 */
public final class OnSensorStateChanged {

    public final SensorInfo sensorInfo;

    public final ConnectionState state;

    public OnSensorStateChanged(SensorInfo sensorInfo, ConnectionState state) {
        this.sensorInfo = sensorInfo;
        this.state = state;
    }
}
