package app.lineparsers

/**
 * The name under which FileImporter reads the lines of an OpenAir airspace file:
 * app.dashboard.ui.TaskDispatcher kind 8, which parses one line with the line counter, the
 * airspace being read, the list of airspaces, the arc direction (clockwise at first) and the arc
 * centre it holds.
 */
typealias OpenAirLineParser = app.dashboard.ui.TaskDispatcher
