package app.common

/** The name under which SensorManager2 imports AppContext. */
typealias App = app.common.AppContext
