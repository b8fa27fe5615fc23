package app.data

/** The name under which FormatDispatcher imports CoordUtils. */
typealias DateFormats = app.coordinate.CoordUtils
