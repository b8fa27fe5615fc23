package app.export7

import app.crs3.CrsEntity

/**
 * Options for CSV/TXT exports.
 */
data class CsvTxtExportOptions(
    val fileFormat: ExportFormat,
    val separator: ColumnSeparator,
    val coordinatesFormat: CoordinateFormat,
    val customCoordinateReferenceSystem: CrsEntity?,
    val includeHeader: Boolean,
    val includeAttributes: Boolean,
    val singleFile: Boolean
)
