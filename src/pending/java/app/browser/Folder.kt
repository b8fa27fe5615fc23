/*
 * A back-stack record: one visited folder and its list scroll state.
 */
package app.browser

import app.model.FileEntry
import app.ui.state.OffsetApplier

internal data class Folder(
    val content: FileEntry,
    val scroll: OffsetApplier?,
)
