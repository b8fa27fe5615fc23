/*
 * UI state carrying an array of file entries selected together.
 */
package app.browser

import app.model.FileEntry
import app.ui4.UiState

data class OnEntriesSelected(
        /** Selected entries. */
        val entries: Array<FileEntry>) : UiState
