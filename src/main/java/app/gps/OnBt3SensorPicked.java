package app.gps;

import android.bluetooth.BluetoothDevice;

/**
 * Event posted when the user picked a Bluetooth (classic) device for a new sensor. The adapter package and its
 * device type id are set only when the sensor is read through an adapter app.
 */
public final class OnBt3SensorPicked {

    public final long sensorTypeId;

    public final BluetoothDevice device;

    public final String adapterPackage;

    public final String adapterDeviceTypeId;

    public OnBt3SensorPicked(long sensorTypeId, BluetoothDevice device, String adapterPackage, String adapterDeviceTypeId) {
        this.sensorTypeId = sensorTypeId;
        this.device = device;
        this.adapterPackage = adapterPackage;
        this.adapterDeviceTypeId = adapterDeviceTypeId;
    }

    public String toString() {
        return "OnBt3SensorPicked(sensorTypeId=" + sensorTypeId + ", device=" + device
                + ", adapterPackage=" + adapterPackage + ", adapterDeviceTypeId=" + adapterDeviceTypeId + ")";
    }
}
