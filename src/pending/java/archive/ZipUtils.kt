package archive

import com.dradenia.android.library.core.utils.io.zip.UtilsZip
import java.io.File

/** ZIP archive helpers. */
object ZipUtils {

    /**
     * Extracts [zipFile] into [directory] (only names ending with one of [extensions], all when
     * null), clearing the directory first when [deleteInputFile]; the extracted files, empty on an
     * error ([UtilsZip.extractFiles]).
     */
    @JvmStatic
    fun unzipFiles(zipFile: File, directory: File, extensions: Array<String>?, deleteInputFile: Boolean): List<String> =
            UtilsZip.extractFiles(zipFile, directory, extensions, deleteInputFile)
}
