package app.devices

/** The name under which MapTaskCoroutine imports UsbSensorBase. */
typealias SensorDevice = app.sensors.usb.UsbSensorBase
