package app.sensors

/**
 * The name under which the sensor list (app.mapmanager.DispatchLambda kind 8) gives
 * LazyListScope.items the content type of each row (SensorContentType(0, sensors)):
 * app.gis.actions.ListItemAccessor, which the other lists of that dispatcher pass in the same
 * place (ListItemAccessor(0, lstSources), ListItemAccessor(7, lst)) and which gives every row the
 * same (null) content type.
 */
typealias SensorContentType = app.gis.actions.ListItemAccessor
