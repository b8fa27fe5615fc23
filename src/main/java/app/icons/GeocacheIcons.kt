package app.icons

/** The name under which DispatchFunction, PointHelper import GeocacheIcons. */
typealias GeocacheIcons = app.geocache.GeocacheIcons
