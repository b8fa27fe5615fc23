package app.gps

/** Checks of a location's source and values; the ones [app.gis.GisUtils] holds. */
typealias LocationChecks = app.gis.GisUtils
