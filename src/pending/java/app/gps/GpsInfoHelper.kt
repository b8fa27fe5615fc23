package app.gps

/**
 * The device's location state, e.g. its last known location ([location.LocationState.lastLocation]).
 */
typealias GpsInfoHelper = location.LocationState
