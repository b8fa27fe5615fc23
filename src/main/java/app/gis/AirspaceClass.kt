package app.gis

/** The name under which TaskDispatcher's OpenAir reader imports the airspace class RouteType. */
typealias AirspaceClass = app.route.draw.RouteType
