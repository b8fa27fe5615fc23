package mapcontent

/** The name under which TaskQueueSuspendLambda imports the map content, to check that it is ready before periodic updates are sent. */
typealias MapContent = app.map.view.MapContent
