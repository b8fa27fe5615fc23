/*
 * Imports layer files from disk into project database layers, one path at a time. importLayer
 * first rejects titles the project already has. It then builds a data scheme for shp or csv files,
 * and either reuses a layer from a matching xml template or creates a new styled layer. It adds
 * the standard columns and runs the copy on the IO dispatcher. Expected failures come back as an
 * ImportResult carrying a result code instead of being thrown. importLayers calls importLayer
 * sequentially and keeps processed and total in step, and the importer passes itself to the import
 * coroutine, so those counters are reachable there.
 */
package app.importer

import app.data.GeometryType
import app.data.ImportResult
import app.location3.FileUtils
import app.log.ResultInfo
import app.util5.AppHelper
import app.util5.AppUtils
import com.dradenia.android.library.logger.Logger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer
import app.fileimport.ImportUriCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.charset.Charset
import java.nio.charset.MalformedInputException
import java.util.ArrayList

/**
 * Helper class for importing a layer (FS->DB).
 */
internal class LayerImporter(
        val project: Project) {

    @JvmField
    val progress = MutableStateFlow(0)

    /**
     * Number of paths finished in the current importLayers batch; reset to 0 when each batch
     * starts.
     */
    @JvmField var processed: Int = 0
    /**
     * Size of the current batch; starts at 1 before any batch and is set to the array length by
     * importLayers.
     */
    @JvmField var total: Int = 1;

    /**
     * Import single layer.
     * @param path source file path
     * @param srid layer spatial reference system
     * @return result of import
     */
    suspend fun importLayer(path: String, srid: Int, charset: Charset): ImportResult {
        // File name without extension, used both for the duplicate-title check and as the new
        // layer's title.
        val fName = FileUtils.getBaseName(path)
        // prevent double importing on same layer
        if (project.containsDatabaseTitle(fName)) {
            val errorCode = 21009
            val info = ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag())
            info.title = ""
            info.message = ""
            info.data = null
            // Every early rejection returns the path, a ResultInfo with empty title and message,
            // and 0 as the third argument.
            return ImportResult(path, info, 0)
        }

        // prepare result
        var schema: DataScheme? = null
        var layerDb: LayerDb? = null

        // Only shp files are read for a scheme. csv gets a fixed multipoint geometry scheme, and
        // any other extension leaves schema null, so the null-safe calls below do nothing.
        if (FileUtils.getExtension(path).equals("shp", ignoreCase = true)) {
            try {
                schema = DataScheme.getFileSchema(path, charset, false)

                // getFileSchema can return null instead of throwing, and that case gets the same
                // code as a general exception; MalformedInputException is caught before Exception
                // because it is the more specific type.
                if (schema == null) {
                    val errorCode = 21004
                    val info = ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag())
                    info.title = ""
                    info.message = ""
                    info.data = null
                    return ImportResult(path, info, 0)

                }
            } catch (e3: MalformedInputException) {
                // ERROR: unknown charset
                val errorCode = 21005
                val info = ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag())
                info.title = ""
                info.message = ""
                info.data = null
                return ImportResult(path, info, 0)
            } catch (e: Exception) {
                val errorCode = 21004
                val info = ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag())
                info.title = ""
                info.message = ""
                info.data = null
                return ImportResult(path, info, 0)
            }
        } else if (FileUtils.getExtension(path).equals("csv", ignoreCase = true)) {
            schema = DataScheme()
            schema.addGeometry("GEOMETRY", GeometryType.MULTIPOINT)
        }

        // and recalculate CRS
        schema?.setGeomCRS(srid)

        // check if exists same xml template
        val file = File(FileUtils.removeExtension(path) + ".xml")
        val template = AppHelper.getLayerTemplateFromFile(file)
        // The template is used only when it holds exactly one layer and that layer is a LayerDb;
        // otherwise a new layer is built below.
        layerDb = template?.layers?.singleOrNull() as? LayerDb

        // Captured before the branch so the import coroutine knows whether it is filling a
        // template layer or a fresh one.
        val isUpdatedExisting = layerDb != null
        if (layerDb != null) {
            // attach layer to the project
            layerDb.project = project

            // override CRS for existing layer
            val prj = File(FileUtils.removeExtension(path) + ".prj")
            // For template layers the srid argument is not applied; only a readable first item in
            // a sibling .prj file changes the template scheme's CRS.
            val fileCrsItem = app.classmap.FileUtils.loadFirstLineItem(prj)
            if (fileCrsItem != null) {
                layerDb.scheme?.setGeomCRS(fileCrsItem.srid)
            }
        } else {
            layerDb = LayerDb(fName, schema, charset, project)
            // set default symbolizer for single geometries in layer
            when (schema?.geometryType) {
                // Style follows the scheme geometry type, so a csv scheme (multipoint) gets a
                // point symbolizer; a null scheme or any other type keeps the layer's default
                // style mode.
                GeometryType.POINT, GeometryType.MULTIPOINT -> {
                    layerDb.styleMode = StyleMode.Basic(listOf(PointSymbolizer()))
                }
                GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> {
                    layerDb.styleMode = StyleMode.Basic(listOf(LineSymbolizer()))
                }
                GeometryType.POLYGON, GeometryType.MULTIPOLYGON -> {
                    layerDb.styleMode = StyleMode.Basic(listOf(PolygonSymbolizer()))
                }
                else -> {
                }
            }
        }
        // The try covers title assignment, column setup and the import itself, so a failure in any
        // of them is logged and returned as code 21010.
        return (try {
            // assign table title
            AppUtils.assignLayerTitleAndTable(project, layerDb, fName)
            layerDb.addAttachmentsColumn()
            layerDb.addCreatedColumn()
            layerDb.addLocationsColumn()
            layerDb.addNotesColumn()
            // start importing
            withContext(Dispatchers.IO) {
                (ImportUriCoroutine(path, this@LayerImporter, layerDb, isUpdatedExisting, null) as suspend CoroutineScope.() -> ImportResult)(this)
            }
        } catch (e: Exception) {
            // The cleanup below dereferences layerDb.scheme with !!, so this path requires the
            // layer to have a scheme.
            if (LogCategory.DEFAULT.minPriority.value <= 6) {
                (com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault)
                    .e(com.dradenia.kmp.logger.Logger.getTag(LogCategory.DEFAULT, null), "importLayer()", e)
            }
            // remove geometry column from the scheme
            layerDb.scheme!!.remove(layerDb.scheme!!.geometryIndex)
            val info = ResultInfo(21010, com.dradenia.android.library.logger.Logger.callerTag())
            info.title = ""
            info.message = ""
            info.data = null
            ImportResult(path, info, 0)
        })

    }

    /**
     * Paths are imported in order, one after another. A failure returned as a result does not stop
     * the loop, so the list keeps the input order.
     */
    suspend fun importLayers(paths: Array<String>, srid: Int, charset: Charset): List<ImportResult> {
        val results = ArrayList<ImportResult>()
        processed = 0
        total = paths.size
        for (path in paths) {
            results.add(importLayer(path, srid, charset))
            // Incremented only after a path completes: with two paths it reads 0 during the first,
            // 1 during the second and 2 at the end.
            processed++
        }

        return results
    }
}
