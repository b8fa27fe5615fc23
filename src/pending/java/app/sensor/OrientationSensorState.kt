package app.sensor

/** The name under which ActionDispatcher imports StonexDevice. */
typealias OrientationSensorState = app.gnss.stonex.StonexDevice
