package app.map3

/** A zoom given by level and camera scale, under the name the page drawers use. */
typealias ZoomLevel = ZoomValue
