package app.sensor

/** The name under which AdapterBridge2 imports GpsSensorValue. */
typealias SimpleSensorHandler = app.gps.GpsSensorValue
