package app.format

/**
 * The name under which app.dispatch.ActionDispatcher kind 7 names the track-recording profiles a
 * sensor is used in, items.joinToString(transform = FormatFunction(3)): app.actions.ActionDispatcher,
 * whose kind 3 gives a TrackRecordProfile's name (beside kind 4, which takes a SensorInfo).
 */
typealias FormatFunction = app.actions.ActionDispatcher
