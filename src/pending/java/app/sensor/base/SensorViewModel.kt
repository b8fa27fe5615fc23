package app.sensor.base

/** The name under which ActionDispatcher imports SensorHandler. */
typealias SensorViewModel = app.gps.SensorHandler
