package app.export6

import app.export4.ExportManager

/** The user agreed to overwrite the existing files: the export result is written over them. */
fun ExportViewModel2.overwriteFiles(exportManager: ExportManager) {
    listExportFiles(exportManager, true)
}

/** The user declined to overwrite: the screen goes back to its idle state (name and path). */
fun ExportViewModel2.cancelOverwrite() {
    exporter.reset()
}
