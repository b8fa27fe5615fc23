package geometry

/** The screen viewport transform that a map projection is set up with. */
typealias PointTransform = app.map4.MapViewport
