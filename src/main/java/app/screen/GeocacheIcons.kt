package app.screen

/** The name under which TrackOverlay imports GeocacheIcons. */
typealias GeocacheIcons = app.geocache.GeocacheIcons
