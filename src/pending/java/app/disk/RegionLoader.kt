/*
 * Reads consecutive shape records from a byte range through WayDecoder, lazily yielding one
 * PolyShape per record inside a sequence builder.
 */
package app.disk

import app.geo6.PolyShape
import app.range.OffsetRange

internal class RegionLoader(
    private val reader: SubFileReader,
    private val range: OffsetRange,
    private val header: ImgHeader,
    private val isExtended: Boolean,
    private val level: Int,
    private val lbl: SubFileReader,
    private val mapFile: MapFile
) {

    suspend fun SequenceScope<PolyShape>.readRegion() {

        reader.seek(range.start)
        while (reader.position < range.end) {
            val way = try {
                WayDecoder.readSimpleWay(
                    rgn = reader, header = header,
                    isExtended = isExtended,
                    level = level, lbl = lbl, mapFile = mapFile
                )
            } catch (e: Exception) {
                // Any decode error ends the sequence quietly, keeping the shapes already yielded
                // and dropping the rest of the range.
                break
            }
            yield(way)
        }
    }
}
