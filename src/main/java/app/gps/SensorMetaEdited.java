/*
 * Immutable event that wraps one SensorInfo and delegates equality, hash and text to it;
 * sensorInfo must be non-null for equals and hashCode to work.
 */
package app.gps;

import com.dradenia.android.sensors.SensorInfo;

public final class SensorMetaEdited {

    public final SensorInfo sensorInfo;

    public SensorMetaEdited(SensorInfo sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SensorMetaEdited) && sensorInfo.equals(((SensorMetaEdited) other).sensorInfo);
    }

    public final int hashCode() {
        return sensorInfo.hashCode();
    }

    public final String toString() {
        return "OnSensorMetaEdited(sensorInfo=" + sensorInfo + ")";
    }
}
