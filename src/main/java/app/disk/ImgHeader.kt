package app.disk

/**
 * A subdivision of an IMG map, whose centre the points and ways inside it are coded against, as
 * [TileEntry] holds it (the name under which the point and region readers take it).
 */
typealias ImgHeader = TileEntry
