package app.themes

/**
 * The name under which FileImporter looks through a zip for a map theme: app.draw.ArityLambda
 * kind 19, the zip entry visitor that runs the format detection on the entries with the theme
 * extension and sets the found flag it is given.
 */
typealias ThemeEntryVisitor = app.draw.ArityLambda
