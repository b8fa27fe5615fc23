package app.export6

import app.export4.ExportManager
import app.ui4.UiState
import java.io.File

/**
 * Request to confirm overwriting of already existing files.
 *
 * @property exportHelper The helper doing the actual export.
 * @property files Conflicting files.
 */
internal data class ShouldOverwriteFiles(
    @JvmField val exportHelper: ExportManager,
    @JvmField
    val files: ArrayList<File>
) : UiState
