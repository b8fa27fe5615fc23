package gdal

import org.gdal.ogr.Feature
import org.gdal.ogr.Layer
import java.util.Vector

/**
 * File formats written through OGR. The constant's name is the name of the OGR driver that writes
 * it; [extension] is the extension of the written file. The hooks let a format add data source
 * creation options, set up the created layer and adjust each feature before it is stored; the
 * formats here need none of them.
 */
enum class GdalFormat(
    @JvmField val extension: String,
    @JvmField val optionsWriter: (Vector<Any?>) -> Unit = {},
    @JvmField val layerCallback: (Layer) -> Unit = {},
    @JvmField val featureCallback: (Feature, GdalLayer) -> Unit = { _, _ -> },
) {
    /** MicroStation design file. */
    DGN("dgn"),

    /** AutoCAD drawing exchange file. */
    DXF("dxf"),
}
