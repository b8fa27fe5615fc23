package encoding

import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.io.WKBWriter

/**
 * Writes a two-dimensional geometry as WKB bytes (read back by [wire.GeometryDecoder]).
 */
class GeometryEncoder {

    private val writer = WKBWriter(2)

    fun encode(geometry: Geometry?): ByteArray = writer.write(geometry)
}
