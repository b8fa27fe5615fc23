/*
 * Immutable event value that pairs a device id string with a sensor type id, and is compared and
 * hashed by both fields together.
 */
package app.gps;

public final class NetSensorPicked {

    public final String deviceId;

    public final long sensorTypeId;

    public NetSensorPicked(String deviceId, long sensorTypeId) {
        this.deviceId = deviceId;
        this.sensorTypeId = sensorTypeId;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NetSensorPicked)) return false;
        NetSensorPicked that = (NetSensorPicked) other;
        // deviceId must be non-null, because equals and hashCode call its methods directly and
        // would throw NullPointerException otherwise.
        return deviceId.equals(that.deviceId) && sensorTypeId == that.sensorTypeId;
    }

    public final int hashCode() {
        return Long.hashCode(sensorTypeId) + (deviceId.hashCode() * 31);
    }

    public final String toString() {
        return "OnNetSensorPicked(deviceId=" + deviceId + ", sensorTypeId=" + sensorTypeId + ")";
    }
}
