package app.geo

/** The name under which LocationPermissionHandler imports GisUtils. */
typealias LocationUtils = app.gis.GisUtils
