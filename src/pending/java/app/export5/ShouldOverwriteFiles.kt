package app.export5

import app.export4.ExportManager
import java.io.File
import app.ui4.UiState

/** Event data to ask about overwriting existing files. */
data class ShouldOverwriteFiles(
    val exportHelper: ExportManager,
    /** Files which already exist. */
    val files: ArrayList<File>,
) : UiState
