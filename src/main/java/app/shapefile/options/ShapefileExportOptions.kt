package app.shapefile.options

import app.crs3.CrsEntity

/**
 * Options for Shapefile exports.
 *
 * @property crs coordinate system of the output for every layer, null to keep each layer's own
 */
data class ShapefileExportOptions(
    val crs: CrsEntity?
)
