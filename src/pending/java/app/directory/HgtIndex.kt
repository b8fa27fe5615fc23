package app.directory

import com.dradenia.locus.settings.SettingsManager
import java.io.File

/**
 * Index of HGT areas for which the server holds no data (it answers 204). Each such file name is
 * listed in an index file of the HGT directory, so the area is neither downloaded again nor read.
 */
object HgtIndex {

    private const val INDEX_FILE = "empty_tiles.txt"

    private val cache = HashMap<String, MutableSet<String>>()

    /** Directory of the HGT files. */
    @JvmStatic
    fun directory(): File = SettingsManager.getCurrent().getHgtDirectory()

    @JvmStatic
    @Synchronized
    fun register(directory: File, fileName: String) {
        val names = load(directory)
        if (names.add(fileName)) {
            directory.mkdirs()
            File(directory, INDEX_FILE).appendText(fileName + "\n")
        }
    }

    @JvmStatic
    @Synchronized
    fun isRegistered(directory: File, fileName: String): Boolean = load(directory).contains(fileName)

    private fun load(directory: File): MutableSet<String> =
        cache.getOrPut(directory.absolutePath) {
            val index = File(directory, INDEX_FILE)
            if (index.exists()) index.readLines().filter { it.isNotBlank() }.toMutableSet() else HashSet()
        }
}
