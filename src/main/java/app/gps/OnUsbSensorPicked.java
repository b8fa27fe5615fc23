package app.gps;

import android.hardware.usb.UsbDevice;

/**
 * Event posted when the user picked a USB device for a new sensor. The adapter package and its
 * device type id are set only when the sensor is read through an adapter app.
 */
public final class OnUsbSensorPicked {

    public final long sensorTypeId;

    public final UsbDevice device;

    public final String adapterPackage;

    public final String adapterDeviceTypeId;

    public OnUsbSensorPicked(long sensorTypeId, UsbDevice device, String adapterPackage, String adapterDeviceTypeId) {
        this.sensorTypeId = sensorTypeId;
        this.device = device;
        this.adapterPackage = adapterPackage;
        this.adapterDeviceTypeId = adapterDeviceTypeId;
    }

    public String toString() {
        return "OnUsbSensorPicked(sensorTypeId=" + sensorTypeId + ", device=" + device
                + ", adapterPackage=" + adapterPackage + ", adapterDeviceTypeId=" + adapterDeviceTypeId + ")";
    }
}
