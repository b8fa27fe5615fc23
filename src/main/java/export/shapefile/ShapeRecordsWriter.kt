package export.shapefile

import app.project2.ProgressListener
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Envelope
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryCollection
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.geom.Point
import org.locationtech.jts.geom.Polygon
import java.io.DataOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes the geometries of a layer as the main file (`.shp`) and the index (`.shx`) of an ESRI
 * Shapefile with the given [shapeType] (1 point, 3 polyline, 5 polygon, 8 multipoint; plus 10 for
 * the Z and plus 20 for the M variants). Each geometry of the collection is one record; an empty
 * one is written as a null shape. Rings of polygons are written as they come (outer rings
 * clockwise, holes counter-clockwise).
 */
class ShapefileWriter(private val shapeType: Int) {

    private val baseType = shapeType % 10
    private val hasZ = shapeType in 11..18
    private val hasM = hasZ || shapeType in 21..28

    /** Writes the main file; [progress] gets 50 to 100 percent as the records are written. */
    fun writeMain(geometries: GeometryCollection, output: OutputStream, progress: ProgressListener?) {
        val out = DataOutputStream(output)
        val count = geometries.numGeometries
        writeHeader(out, geometries, 50 + (0 until count).sumOf { 4 + contentLength(geometries.getGeometryN(it)) })
        for (i in 0 until count) {
            val geometry = geometries.getGeometryN(i)
            out.writeInt(i + 1)
            out.writeInt(contentLength(geometry))
            out.write(content(geometry))
            progress?.setProgress(50 + (i + 1) * 50 / count)
        }
        out.flush()
    }

    /** Writes the index file: offset and content length of each record of the main file. */
    fun writeIndex(geometries: GeometryCollection, output: OutputStream) {
        val out = DataOutputStream(output)
        val count = geometries.numGeometries
        writeHeader(out, geometries, 50 + 4 * count)
        // lengths and offsets count 16-bit words; the first record follows the 100-byte header
        var offset = 50
        for (i in 0 until count) {
            val length = contentLength(geometries.getGeometryN(i))
            out.writeInt(offset)
            out.writeInt(length)
            offset += 4 + length
        }
        out.flush()
    }

    private fun writeHeader(out: DataOutputStream, geometries: GeometryCollection, fileLength: Int) {
        val env = geometries.envelopeInternal
        val coords = geometries.coordinates
        val header = ByteBuffer.allocate(100)
        header.order(ByteOrder.BIG_ENDIAN).putInt(9994).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0)
            .putInt(fileLength)
        header.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(shapeType)
        if (env.isNull) {
            repeat(4) { header.putDouble(0.0) }
        } else {
            header.putDouble(env.minX).putDouble(env.minY).putDouble(env.maxX).putDouble(env.maxY)
        }
        putRange(header, coords, ::zOf)
        putRange(header, coords, ::mOf)
        out.write(header.array())
    }

    /** Length of the record content in 16-bit words. */
    private fun contentLength(geometry: Geometry): Int = content(geometry).size / 2

    private fun content(geometry: Geometry): ByteArray {
        if (geometry.isEmpty) {
            return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0).array()
        }
        return when (baseType) {
            1 -> point(geometry.coordinate)
            8 -> multiPoint(geometry.coordinates)
            else -> parts(geometry, partsOf(geometry))
        }
    }

    private fun point(c: Coordinate): ByteArray {
        val buffer = ByteBuffer.allocate(20 + (if (hasZ) 8 else 0) + (if (hasM) 8 else 0))
            .order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(shapeType).putDouble(c.x).putDouble(c.y)
        if (hasZ) buffer.putDouble(zOf(c))
        if (hasM) buffer.putDouble(mOf(c))
        return buffer.array()
    }

    private fun multiPoint(coords: Array<Coordinate>): ByteArray {
        val n = coords.size
        val buffer = ByteBuffer.allocate(40 + 16 * n + extraLength(n)).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(shapeType)
        putBox(buffer, coords)
        buffer.putInt(n)
        putPoints(buffer, coords)
        return buffer.array()
    }

    private fun parts(geometry: Geometry, parts: List<Array<Coordinate>>): ByteArray {
        val coords = geometry.coordinates
        val n = parts.sumOf { it.size }
        val buffer = ByteBuffer.allocate(44 + 4 * parts.size + 16 * n + extraLength(n))
            .order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(shapeType)
        putBox(buffer, coords)
        buffer.putInt(parts.size).putInt(n)
        var start = 0
        for (part in parts) {
            buffer.putInt(start)
            start += part.size
        }
        putPoints(buffer, parts.flatMap { it.asList() }.toTypedArray())
        return buffer.array()
    }

    /** Lines of a polyline, or the rings of a polygon (each polygon's outer ring, then its holes). */
    private fun partsOf(geometry: Geometry): List<Array<Coordinate>> {
        val parts = ArrayList<Array<Coordinate>>()
        for (i in 0 until geometry.numGeometries) {
            when (val part = geometry.getGeometryN(i)) {
                is Polygon -> {
                    parts.add(part.exteriorRing.coordinates)
                    for (h in 0 until part.numInteriorRing) {
                        parts.add(part.getInteriorRingN(h).coordinates)
                    }
                }
                is LineString -> parts.add(part.coordinates)
                is Point -> parts.add(part.coordinates)
            }
        }
        return parts
    }

    /** Bytes of the Z and M ranges and values that Z and M variants add to [n] points. */
    private fun extraLength(n: Int): Int = (if (hasZ) 16 + 8 * n else 0) + (if (hasM) 16 + 8 * n else 0)

    private fun putBox(buffer: ByteBuffer, coords: Array<Coordinate>) {
        val env = Envelope()
        coords.forEach { env.expandToInclude(it) }
        buffer.putDouble(env.minX).putDouble(env.minY).putDouble(env.maxX).putDouble(env.maxY)
    }

    private fun putPoints(buffer: ByteBuffer, coords: Array<Coordinate>) {
        coords.forEach { buffer.putDouble(it.x).putDouble(it.y) }
        if (hasZ) {
            putRange(buffer, coords, ::zOf)
            coords.forEach { buffer.putDouble(zOf(it)) }
        }
        if (hasM) {
            putRange(buffer, coords, ::mOf)
            coords.forEach { buffer.putDouble(mOf(it)) }
        }
    }

    private fun putRange(buffer: ByteBuffer, coords: Array<Coordinate>, value: (Coordinate) -> Double) {
        buffer.putDouble(coords.minOfOrNull(value) ?: 0.0).putDouble(coords.maxOfOrNull(value) ?: 0.0)
    }

    // a missing Z or M is written as 0
    private fun zOf(c: Coordinate): Double = if (c.z.isNaN()) 0.0 else c.z

    private fun mOf(c: Coordinate): Double = if (c.m.isNaN()) 0.0 else c.m
}
