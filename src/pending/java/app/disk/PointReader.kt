/*
 * Decodes a run of point records from a byte range into PointShape values, yielding them lazily
 * inside a sequence builder. Each record holds a type byte, a packed label word, two coordinate
 * deltas and an optional subtype byte. Labels and POI details come from a separate label reader,
 * and each delta is scaled by the shift and added to the ImgHeader origin.
 */
package app.disk

import app.chars.CharUtils
import app.geo6.PoiMetadata
import app.geo6.PointShape
import app.lookup.SubdivisionLookup
import app.range.OffsetRange

internal class PointReader(
    private val reader: SubFileReader,
    private val range: OffsetRange,
    private val lbl: SubFileReader,
    private val mapFile: MapFile,
    private val lookup: SubdivisionLookup,
    private val header: ImgHeader,
    private val shift: Int,
    private val hasDeliveryInfo: Boolean
) {

    suspend fun SequenceScope<PointShape>.readPoints() {
        // Seeks only once and then relies on the shared reader advancing record by record, so
        // nothing else may move the reader between yields.
        reader.seek(range.start)
        while (reader.position < range.end) {
            val typeHigh = reader.readByte()
            val labelAndFlags = reader.readUInt24()
            // Bit 23 marks an extra subtype byte, bit 22 marks a POI record, and the low 22 bits
            // hold the label offset; for example, 0xC00010 sets both flags with pointer 0x10.
            val hasEntrySubtype = labelAndFlags and 0x800000 != 0
            val hasExtendedData = labelAndFlags and 0x400000 != 0
            val labelPointer = labelAndFlags and 0x3FFFFF
            // deltas are stored as signed 16-bit values
            var deltaLon = reader.readShort()
            if (deltaLon > 32767) {
                deltaLon -= 65536
            }
            var deltaLat = reader.readShort()
            if (deltaLat > 32767) {
                deltaLat -= 65536
            }

            val subType = if (hasEntrySubtype) reader.readByte() else 0
            var poi: PoiMetadata? = null
            if (hasExtendedData && mapFile.poiLength > 0L) {
                val offset = labelPointer.toLong()
                // Any failure reading the POI record leaves poi null, so the point falls back to a
                // plain label lookup below.
                poi = try {
                    LblReader.readEntryRecord(lbl, mapFile, offset, lookup)
                } catch (ignore: Exception) {
                    null
                }
            }

            val label = if (poi != null) {
                poi.name
            } else if (labelPointer != 0) {
                try {
                    LblReader.readLabel(lbl, mapFile, labelPointer.toLong())
                } catch (ex: IllegalArgumentException) {
                    null
                }
            } else {
                null
            }

            // numeric labels of these types are shown as whole numbers
            val name = if (label != null && label.isNotEmpty()) {
                // The parse truncates, so the label "  12.7" becomes "12", while an unparsable
                // label keeps both its text and its original reference.
                val type = (typeHigh shl 8) or subType
                if (type == 26134 || type == 25344) {
                    label.trimStart { CharUtils.isWhitespace(it) || it <= '\u001f' }
                        .toDoubleOrNull()?.toInt()?.toString() ?: label
                } else {
                    label
                }
            } else {
                label
            }

            // the POI record no longer matches a rewritten label
            val effectivePoi = if (name !== label && poi != null) null else poi

            // With shift 20, scale is 4, so a delta of 10 adds 160 to the origin; shifts above 24
            // give a negative scale and shift the delta right instead.
            val scale = 24 - shift
            val lon = header.originX + (if (scale >= 0) deltaLon shl scale else deltaLon shr -scale)
            val lat = header.originY + (if (scale >= 0) deltaLat shl scale else deltaLat shr -scale)

            yield(
                PointShape(
                    type = typeHigh,
                    subType = subType,
                    longitude = lon,
                    latitude = lat,
                    label = name,
                    indexed = hasDeliveryInfo,
                    isPoi = hasExtendedData,
                    poi = effectivePoi
                )
            )
        }
    }
}
