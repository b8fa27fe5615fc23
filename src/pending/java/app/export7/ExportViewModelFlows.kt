package app.export7

import app.crs3.CrsEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** File format of the export (CSV when the stored name is unknown). */
@Suppress("UNCHECKED_CAST")
val ProjectExportViewModel.formatFlow: StateFlow<ExportFormat>
    get() = titleFlow as StateFlow<ExportFormat>

/** Separator of the columns. */
@Suppress("UNCHECKED_CAST")
val ProjectExportViewModel.columnSeparatorFlow: StateFlow<ColumnSeparator>
    get() = descriptionFlow as StateFlow<ColumnSeparator>

/** How coordinates are written. */
@Suppress("UNCHECKED_CAST")
val ProjectExportViewModel.coordinateFormatFlow: StateFlow<CoordinateFormat>
    get() = keyFlow as StateFlow<CoordinateFormat>

/** Coordinate system the coordinates are written in; null for the project's own. */
@Suppress("UNCHECKED_CAST")
val ProjectExportViewModel.crsFlow: MutableStateFlow<CrsEntity?>
    get() = statusFlow as MutableStateFlow<CrsEntity?>

/** Whether a header row is written (KEY_B_CSV_INCLUDE_HEADER). */
@Suppress("UNCHECKED_CAST")
val ProjectExportViewModel.includeHeaderFlow: StateFlow<Boolean>
    get() = enabledFlow as StateFlow<Boolean>

/** Whether the attributes are written (KEY_B_CSV_INCLUDE_ATTRIBUTES). */
@Suppress("UNCHECKED_CAST")
val ProjectExportViewModel.includeAttributesFlow: StateFlow<Boolean>
    get() = visibleFlow as StateFlow<Boolean>

/** Whether all layers go into a single file (KEY_B_CSV_SINGLE_FILE). */
@Suppress("UNCHECKED_CAST")
val ProjectExportViewModel.exportInSingleFileFlow: StateFlow<Boolean>
    get() = expandedFlow as StateFlow<Boolean>
