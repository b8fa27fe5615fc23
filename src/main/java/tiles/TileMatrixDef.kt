package tiles

import org.locationtech.jts.geom.Coordinate

/**
 * One tile matrix (one zoom level) of a WMTS tile matrix set, as its capabilities document
 * describes it: the matrix size in tiles, the tile size in pixels, the scale and the position of
 * the top left corner in the CRS of the set.
 */
class TileMatrixDef {

    /** Identifier of the matrix within its set, used for the {TileMatrix} part of tile requests. */
    var identifier: String = ""

    /** Height of the matrix, in tiles. */
    var matrixHeight: Long = 0L

    /** Width of the matrix, in tiles. */
    var matrixWidth: Long = 0L

    /** Scale denominator of this level. */
    var scaleDenominator: Double = 0.0

    /** Height of one tile, in pixels. */
    var tileHeight: Int = 0

    /** Width of one tile, in pixels. */
    var tileWidth: Int = 0

    /** Top left corner of the matrix (x, y) in the CRS of the tile matrix set. */
    val topLeftCorner: Coordinate = Coordinate()
}
