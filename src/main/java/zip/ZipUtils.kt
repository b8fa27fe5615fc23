package zip

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Packing of files into zip archives.
 */
object ZipUtils {

    /**
     * Packs the files into the zip file (each under its own name; a folder as a "name/" entry
     * followed by its content under "name/"), replacing the zip file if it exists. The listener
     * gets each file once it is packed.
     */
    @JvmStatic
    fun zipFiles(files: List<File>, zipFile: File, onFileAdded: (File) -> Unit) {
        zipFile.parentFile?.mkdirs()
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zip ->
            for (file in files) {
                addEntry(zip, file, "", onFileAdded)
            }
        }
    }

    private fun addEntry(zip: ZipOutputStream, file: File, parentPath: String, onFileAdded: (File) -> Unit) {
        if (file.isDirectory) {
            val dirName = parentPath + file.name + "/"
            zip.putNextEntry(ZipEntry(dirName))
            zip.closeEntry()
            file.listFiles()?.forEach { addEntry(zip, it, dirName, onFileAdded) }
            return
        }
        zip.putNextEntry(ZipEntry(parentPath + file.name))
        file.inputStream().use { it.copyTo(zip) }
        zip.closeEntry()
        onFileAdded(file)
    }

    /**
     * Reads the zip archive from the stream and hands each entry to the listener, in order. The
     * stream is closed at the end.
     */
    @JvmStatic
    fun readEntries(input: InputStream, onEntry: (ZipEntry) -> Unit) {
        ZipInputStream(input).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                onEntry(entry)
            }
        }
    }
}
