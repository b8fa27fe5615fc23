package app.settings

import app.directory.DirectoryManager

/** Values of the folder settings, under the name FileImporter reads them by. */
object Settings {

    /** Name of the default folder of the folder setting [key], ending with "/" ([DirectoryManager.getDefaultFolderName]). */
    @JvmStatic
    fun getString(key: String): String = DirectoryManager.getDefaultFolderName(key)
}
