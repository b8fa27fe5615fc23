package app.map.camera

/** The name under which ActionDispatcher imports LocationAction. */
typealias CameraUpdate = app.animation2.LocationAction
