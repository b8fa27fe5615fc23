package app.waypoints

/**
 * The name under which FileImporter reads the lines of an OpenAir waypoints file:
 * app.dashboard3.ActionHandler kind 22, which parses one comma-separated line (coordinates,
 * altitude, name and description fields) into a point of the PointLayer it holds.
 */
typealias WaypointLineParser = app.dashboard3.ActionHandler
