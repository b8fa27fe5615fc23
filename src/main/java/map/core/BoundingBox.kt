package map.core

/**
 * The latitude/longitude box of the map files, in degrees; the same box as [geo.BoundingBox], which
 * the map headers read.
 */
typealias BoundingBox = geo.BoundingBox
