package app.loader

import app.common.ResourceStrings
import app.export2.ExportTaskHelper
import app.geo.filter.BaseGeoImporter
import app.gpx.DataFormat
import app.sensor.listener.XmlStreamReader
import app.wire.ColorPickerHost
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import importselect.ImporterFinder
import java.io.File

/**
 * Reads data files (GPX, KML, LOC, ...) into an importer target.
 */
object DataFileLoader {

    /** Folder (under the app root) that icons found next to an imported file are copied to. */
    private const val ICON_DIR = "icons/"

    /**
     * Imports [files] into [target]. The target is prepared first (onImportDone) and flushed at
     * the end (endImport). Each file it accepts is read by the importer of its kind (see
     * [ImporterFinder]) between onImportStart / onInnerFileStart2 and finishImport / onImportEnd;
     * a file that fails ends with a warning naming it, and the next file is read.
     */
    @JvmStatic
    fun importFiles(files: Array<File>, target: BaseGeoImporter) {
        target.onImportDone()
        for (file in files) {
            if (!target.acceptFile(file)) {
                continue
            }
            val importer = ImporterFinder.find(file)
            if (importer == null) {
                log { it.logWarning(tag(), "importFiles(), no importer for $file", null) }
                continue
            }
            val path = file.absolutePath
            target.onImportStart(path)
            // the analyzer counts what the file holds, for targets that merge into existing items
            target.onInnerFileStart2(path, ICON_DIR, ExportTaskHelper(path, 23))
            var message: String? = null
            var reader: XmlStreamReader? = null
            try {
                val host = ColorPickerHost(0)
                host.name = file.name
                host.file = file
                if (importer.getFormat() == DataFormat.XML) {
                    reader = XmlStreamReader(file)
                    host.reader = reader
                }
                importer.parseDocument(host, target)
            } catch (e: Exception) {
                log { it.logError(tag(), "importFiles(), file: $file", e) }
                message = ResourceStrings.getString(R.string.problem_with_file_X, path)
            } finally {
                reader?.close()
            }
            target.finishImport(message)
            target.onImportEnd()
        }
        target.endImport()
    }

    private fun tag() = Logger.buildTag(LogCategory.DEFAULT, null)

    private inline fun log(write: (com.dradenia.kmp.logger.ILogger) -> Unit) {
        write(Logger.logger ?: LoggerDefault)
    }
}
