package app.export5

import app.export4.ExportManager
import java.io.File
import app.ui4.UiState

/** Event data to ask about overwriting existing files. */
data class ShouldOverwriteFiles(
    @JvmField
    val exportHelper: ExportManager,
    /** Files which already exist. */
    @JvmField
    val files: ArrayList<File>,
) : UiState
