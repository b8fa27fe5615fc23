package app.gis.actions

/** The name under which DispatchLambda imports SourceItemContent. */
typealias ListItemContent = app.gis.actions.SourceItemContent
