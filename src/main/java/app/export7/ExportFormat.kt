package app.export7

import app.ui7.LabelSpec

/**
 * File format of a CSV/TXT export. Each format has the column separator that it starts with.
 */
enum class ExportFormat(
    @JvmField val extension: String,
    @JvmField val separator: ColumnSeparator,
    @JvmField val label: LabelSpec
) {
    CSV("csv", ColumnSeparator.COMMA, LabelSpec("CSV")),
    TXT("txt", ColumnSeparator.TAB, LabelSpec("TXT"));
}
