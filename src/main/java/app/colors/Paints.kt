package app.colors

/** The name under which MapPageDrawer imports Paints. */
typealias Paints = app.graphics.Paints
