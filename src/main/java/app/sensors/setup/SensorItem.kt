package app.sensors.setup

/**
 * Entry of the sensor picker tree: a [Category] of nested entries or a single [Sensor2].
 */
abstract class SensorItem
