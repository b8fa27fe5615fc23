package app.sensor

/** The name under which ActionDispatcher imports SicDevice. */
typealias GpsState = app.gnss.stonex.SicDevice
