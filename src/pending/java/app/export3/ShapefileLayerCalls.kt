package app.export3

import app.attribute.AttributeValues
import app.export2.ExportTaskHelper
import app.project2.ProgressListener
import app.shapefile.layer.ShapefileLayerWriter
import java.nio.charset.Charset

/** Writes the `.dbf` table of [items] (see [ShapefileLayerWriter.writeDbf2]). */
fun ShapefileLayerWriter.writeAttributes(
    items: ArrayList<AttributeValues>,
    exporter: ExportTaskHelper,
    encoding: Charset,
    progress: ProgressListener?,
    crsCode: Int,
) = writeDbf2(items, exporter, encoding, progress, crsCode)

/** Shapes of [items] as the layer's shape type needs them, or null when one has no geometry. */
fun ShapefileLayerWriter.createGeometries(items: ArrayList<AttributeValues>) = with(this) { items.toShapeGeometries() }

/** Writes the `.prj` file (see [ShapefileLayerWriter.writePrj]). */
fun ShapefileLayerWriter.writeProjection() = writePrj()
