package app.openair

/**
 * The name under which FileImporter's OpenAir import builds the map item of each airspace it
 * read (AirspaceItem(index, segment), added to the file's MapItemGroup): RouteLayer, the MapItem
 * that draws one RouteStyle, made from its z-order (the airspace's place in the sorted list) and
 * that style.
 */
typealias AirspaceItem = app.route.draw.RouteLayer
