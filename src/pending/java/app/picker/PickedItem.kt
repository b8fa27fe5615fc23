package app.picker

/** The name under which AppHelpers imports LocusFile. */
typealias PickedItem = app.file.LocusFile
