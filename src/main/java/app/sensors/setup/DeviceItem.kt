package app.sensors.setup

/**
 * The name under which ConnectSensorFragment draws a device row of the connect-sensor picker:
 * [AdapterDevice], the entry for one device type of an external adapter. The picker tree that
 * ConnectSensorViewModel builds and filters holds the three kinds of [SensorItem] (Category,
 * Sensor2, AdapterDevice); the fragment's row switch takes Category, SensorTypeItem and DeviceItem.
 */
typealias DeviceItem = AdapterDevice
