package common

/**
 * The current and last known locations of the device ([location.LocationState]).
 */
typealias LocationState = location.LocationState
