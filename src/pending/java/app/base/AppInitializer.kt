package app.base

/** The name under which ViewUtils imports AppInitializer. */
typealias AppInitializer = app.init.AppInitializer
