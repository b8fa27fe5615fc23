package app.location2

/** The name under which the compass, navigation, tracks and tasks import the location state. */
typealias LocationState = location.LocationState
