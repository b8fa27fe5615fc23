package app.adapters

/**
 * The name under which app.dashboard.ui.TaskDispatcher kind 6 (the sensor list) gives its lazy list
 * the content type by index, ContentTypeLambda(6, items): app.gis.actions.ListItemAccessor, which
 * reads the item at the index and gives no content type (null) in every kind, kind 6 included (the
 * same class gisitems.ContentTypeLambda names for app.dispatch.DispatchLambda).
 */
typealias ContentTypeLambda = app.gis.actions.ListItemAccessor
