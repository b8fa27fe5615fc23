package rendertheme

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/** Theme read from an XML file on the device. */
class FileThemeDefinition(val file: File, private val callback: ((ThemeLayerSet) -> Set<String>?)?) : ThemeDefinition {

    override fun getName(): String = file.nameWithoutExtension

    override fun openStream(): InputStream = FileInputStream(file)

    override fun getThemeHolder(): ((ThemeLayerSet) -> Set<String>?)? = callback
}
