package mapactions

/**
 * The name under which BackgroundTask (kind 23) centres the map on a location:
 * CenterMapAction(location, null, configurator, 2) is app.animation2.LocationAction, the action
 * that centres the map on a given location (mask 2 leaves the target zoom at the current one).
 */
typealias CenterMapAction = app.animation2.LocationAction
