/*
 * Carries the settings for a file selection request, with defaults for all but supportedFiles.
 */
package app.chooser

/**
 * Java callers get overloads that leave out defaulted parameters; the shortest takes only
 * supportedFiles.
 */
data class SelectFilesParams @JvmOverloads constructor(
        val sources: IntArray = FileBrowserLauncher.getAllSources(),
        val supportedFiles: Array<String>,
        val allowMultiFileSelect: Boolean = false,
        val specialLastPathKey: String? = null,
        val baseUri: String? = null)
