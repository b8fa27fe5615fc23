package app.map.touch

/** The name under which RouteLayer imports GeocacheIcons. */
typealias GeocacheIcons = app.geocache.GeocacheIcons
