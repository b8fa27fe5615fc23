package app.gps

/** The name under which AutoZoomController imports GisUtils. */
typealias LocationChecks = app.gis.GisUtils
