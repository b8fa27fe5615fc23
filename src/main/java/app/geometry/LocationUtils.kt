package app.geometry

/** The name under which IntentRouter imports StreamCloser. */
typealias LocationUtils = app.geo.StreamCloser
