package app.projection

/** The name under which TileLayer imports RingGraph. */
typealias ProjectionPair = app.store3.RingGraph
