package common

/**
 * The variant (flavour) of this installed app, as license and trial requests send it
 * ([app.coordinate.Coordinate]).
 */
typealias AppVariant = app.coordinate.Coordinate
