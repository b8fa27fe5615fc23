package app.sensors3

/**
 * The name under which app.project.DispatchFunction (kind 22) reads a sensor kind: the name of each
 * SensorType2 that ConnectSensorViewModel finds missing from the connect-sensor dialog, joined for
 * its log message.
 */
typealias BTSensorType = SensorType2
