package app.disk

/**
 * A subdivision of an IMG map, as [TileIndex] reads it (the name under which [SubDivisionTree] and
 * the region loaders take it).
 */
typealias Chunk = TileEntry
