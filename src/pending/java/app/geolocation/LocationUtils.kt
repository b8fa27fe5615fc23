package app.geolocation

/** The name under which MapOverlayLayer imports AppUtils. */
typealias LocationUtils = app.util9.AppUtils
