package app.paths

/** The name under which FileImporter imports AppPaths. */
typealias AppPaths = app.util2.AppPaths
