package app.mapcore

/** The name under which PrefAutoZoom imports ZoomLimits. */
typealias ZoomLimits = app.misc.ZoomLimits
