package app.screen

/** The name under which NavigationOverlay imports GeocacheIcons. */
typealias GeocacheIcons = app.geocache.GeocacheIcons
