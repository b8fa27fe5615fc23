package app.geo6

/**
 * A map object read from a vector map file: a [PointShape] or a [PolyShape]. Styles are chosen by
 * the concrete kind.
 */
interface Shape
