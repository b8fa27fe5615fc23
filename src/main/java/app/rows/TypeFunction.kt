package app.rows

/** The name under which ScreenCallback imports ListItemAccessor. */
typealias TypeFunction = app.gis.actions.ListItemAccessor
