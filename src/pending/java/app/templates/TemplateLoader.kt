package app.templates

import app.file.LocusFile
import app.util5.AppHelper
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.gis.project.templates.LayerXmlTemplate
import com.dradenia.locus.gis.project.templates.ProjectXmlTemplate

/**
 * Reads a picked template file, either as a whole project template or as a template of layers
 * only. Each loader returns null when the file cannot be read or is not a template of that kind,
 * so that the caller can try the other kind next.
 */
object TemplateLoader {

    /** The file read as a project template (name, CRS, permission and layers), or null. */
    @JvmStatic
    fun loadProjectTemplate(file: LocusFile): ProjectXmlTemplate? =
        load(file, ProjectXmlTemplate::class.java, "loadProjectTemplate")

    /** The file read as a template that holds layers only, or null. */
    @JvmStatic
    internal fun loadLayerTemplate(file: LocusFile): LayerXmlTemplate? =
        load(file, LayerXmlTemplate::class.java, "loadLayerTemplate")

    private fun <T> load(file: LocusFile, type: Class<T>, caller: String): T? {
        return try {
            file.openInputStream()?.use { stream ->
                AppHelper.createPersister().read(type, stream)
            }
        } catch (e: Exception) {
            Logger.e("$caller($file)", e)
            null
        }
    }
}
