package app.sensors.connections

/**
 * The sensor settings view model under the name the settings save (DispatchingLambda kind 18)
 * casts to: it reads screenData() for the sensor and the fields of [app.sensor.settings.SensorSettings].
 */
typealias ConnectionsVM = app.sensor.settings.SensorSettings
