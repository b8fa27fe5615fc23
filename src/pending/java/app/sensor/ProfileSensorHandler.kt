package app.sensor

/** The name under which AdapterBridge2 imports GenericSensorValue. */
typealias ProfileSensorHandler = app.gps.GenericSensorValue
