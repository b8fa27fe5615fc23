package wire

import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.io.WKBReader

/**
 * Reads a geometry stored as WKB bytes (the form [encoding.GeometryEncoder] writes).
 */
class GeometryDecoder {

    private val reader = WKBReader()

    fun decode(bytes: ByteArray): Geometry = reader.read(bytes)
}
