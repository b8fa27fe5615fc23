package app.sensors.setup

/**
 * The name under which ConnectSensorFragment draws a sensor-type row of the connect-sensor picker:
 * [Sensor2], the entry for one sensor type. The picker tree that ConnectSensorViewModel builds and
 * filters holds the three kinds of [SensorItem] (Category, Sensor2, AdapterDevice); the fragment's
 * row switch takes Category, SensorTypeItem and DeviceItem.
 */
typealias SensorTypeItem = Sensor2
