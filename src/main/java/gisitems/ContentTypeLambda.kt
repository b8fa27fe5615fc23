package gisitems

/**
 * The name under which app.dispatch.DispatchLambda kinds 7 and 22 give their lazy lists the content
 * type by index, ContentTypeLambda(1 / 4, items): app.gis.actions.ListItemAccessor, which reads the
 * item at the index and gives no content type (null) in every kind, as ScreenCallback's
 * TypeFunction(5, ...) does.
 */
typealias ContentTypeLambda = app.gis.actions.ListItemAccessor
