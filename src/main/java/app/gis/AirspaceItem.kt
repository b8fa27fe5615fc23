package app.gis

/** The name under which TaskDispatcher's OpenAir reader imports one airspace's RouteStyle. */
typealias AirspaceItem = app.route.draw.RouteStyle
