package app.openair

/**
 * The name under which FileImporter's OpenAir import keeps the airspaces it reads: the list it
 * hands to its line parser (OpenAirLineParser, app.dashboard.ui.TaskDispatcher kind 8) is the one
 * that parser fills with each airspace's RouteStyle.
 */
typealias OpenAirSegment = app.route.draw.RouteStyle
