package app.gps;

import android.bluetooth.le.ScanResult;

/**
 * Event posted when the user picked a Bluetooth LE device found by a scan for a new sensor. The adapter package and its
 * device type id are set only when the sensor is read through an adapter app.
 */
public final class OnBt4SensorPicked {

    public final long sensorTypeId;

    public final ScanResult scanResult;

    public final String adapterPackage;

    public final String adapterDeviceTypeId;

    public OnBt4SensorPicked(long sensorTypeId, ScanResult scanResult, String adapterPackage, String adapterDeviceTypeId) {
        this.sensorTypeId = sensorTypeId;
        this.scanResult = scanResult;
        this.adapterPackage = adapterPackage;
        this.adapterDeviceTypeId = adapterDeviceTypeId;
    }

    public String toString() {
        return "OnBt4SensorPicked(sensorTypeId=" + sensorTypeId + ", scanResult=" + scanResult
                + ", adapterPackage=" + adapterPackage + ", adapterDeviceTypeId=" + adapterDeviceTypeId + ")";
    }
}
