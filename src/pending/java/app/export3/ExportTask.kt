/*
 * Runs one export of a stored project per call, with the constructor's mode choosing the output:
 * XML layer templates, a zipped project folder, a point CSV, CSV/TXT tables, GDAL DGN or DXF, KML
 * or KMZ, a PDF report, a QGIS archive, or shapefiles for any other mode. Every path casts the
 * same six untyped arguments to a project id, a list of layer ids, a target directory, a file
 * name, an options object and a progress listener. It then loads the project from ProjectsManager
 * with a non-null assertion. Most layer-based paths hand each selected LayerDb to an exporter
 * helper that walks its items and records written files, then pack those files into a ZIP named
 * after the sanitized file name. Expected failures come back as a ResultInfo with a numeric code
 * instead of an exception.
 */
package app.export3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.util.Base64
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.util5.AppHelper
import app.attachments.AttachmentType
import app.attribute.AttributeValues
import app.colors.BitmapUtils
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.core.CoreApp
import app.core.CoreDirs
import app.db.schema.KmlExporter
import app.db.schema.LayerExporter
import app.db.schema.MapPageDrawer
import app.db.schema.MultiComparator
import app.db.schema.OgrExportTask
import app.db.schema.PageContentRenderer
import app.db.schema.PdfFooterPainter
import app.db.schema.QgisExportError
import app.db.schema.ColumnUtil as QgisWriter
import app.db.schema.RowInsertCallback
import app.attribute.xml.AttributeStrategy
import app.attribute.xml.LayerFilter
import app.export2.ExportTaskHelper
import app.export4.AttachmentExporter
import app.export7.ActionHandler
import app.export7.CsvTxtExportOptions
import app.format.AttributeFormatter
import attributes.AttributeType
import app.gdal.GdalInstaller
import gdal.GdalFormat as GdalDriver
import geo.projection.GeometryConverter
import app.archive2.ArchiveUtils
import app.log.ResultInfo
import app.map.layer.MapItem
import app.map.layer.MapItemFilter
import app.map.layer.PointLayer
import app.map.layer2.GeoLayerRenderer
import app.map.view.MapContent
import app.paths.PathUtils
import app.pdfdraw.PdfImageDrawer
import app.veldevan.LongArrayList
import app.project2.ProjectsManager
import app.qgis.ProjectDbWriter
import app.shapefile.layer.ShapefileLayerWriter
import app.shapefile.options.ShapefileExportOptions
import app.project2.ProgressListener
import app.ui.TrackProcessingLambda
import app.util.FileUtils
import app.util3.AppHelpers
import app.util4.AppUtils
import app.util4.FeatureComparator
import app.validation.GeometryValidator
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.features.export.utils.PdfTemplate
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.templates.LayerXmlTemplate
import com.dradenia.locus.gis.project.templates.ProjectXmlTemplate
import csv.CsvUtils
import export.shapefile.ShapefileWriter
import kotlinx.coroutines.runBlocking
import locus.api.objects.geoData.Point
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Task responsible for export from current project.
 */
class ExportTask(val mode: Int) : Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    /**
     * Implements the Function6 contract, so the argument order is fixed as id, layers, dir, name,
     * options, listener. A value of the wrong runtime type in any position a branch reads fails at
     * the cast with ClassCastException. Modes 3, 7, 8 and 9 pass all six arguments unchanged to
     * private methods, and every value outside 0 to 9 lands in the shapefile branch.
     */
    override fun invoke(id: Any?, layers: Any?, dir: Any?, name: Any?, options: Any?, listener: Any?): Any? {
        when (mode) {
            0 -> {
                // Each branch repeats these casts because it reads its arguments on its own;
                // options is read only by the table and shapefile paths.
                val projectId = id as Long
                val layerIds = layers as List<*>
                val filePath = dir as File
                val fileName = name as String
                val progress = listener as ProgressListener

                // get wanted project
                val project = ProjectsManager.get().getProject(projectId)!!

                // open XML file
                val xmlSerializer: Serializer = Persister(
                    AnnotationStrategy(AttributeStrategy()),
                    e80.c_2(13),
                    Format(2)
                )

                // remove all layers that should not be exported
                if (layerIds.isEmpty()) {
                    // An empty id list writes the whole project as a single XML file named after
                    // the sanitized file name, with no ZIP step.
                    val file = File(filePath, FileUtils.sanitizeFileName(fileName) + ".xml")

                    // select specific layer filter
                    val layerFilter: (AProjectLayer) -> Boolean = if (project.isDatabaseOpen()) {
                        // LayerFilter is built with 0 or 1 depending on whether the project
                        // database is open, and its verdict is what ends up in each layer's
                        // enabled flag.
                        LayerFilter(project, 0)
                    } else {
                        LayerFilter(project, 1)
                    }

                    // set status for all layers
                    for (layer in project.layers) {
                        // The flag is set on the live project layers, so those layers keep the new
                        // enabled state after the export returns.
                        layer.isEnabled = layerFilter.invoke(layer)
                    }

                    // encode project icon
                    val icon = project.icon
                    // The icon is turned into a PNG data URI. A null icon trips the !! and, like
                    // any other encoding exception, is caught and logged, so the template gets a
                    // null icon and the export still goes on.
                    val iconBase64 = try {
                        "data:image/png;base64," + Base64.encodeToString(BitmapUtils.toPngBytes(icon!!), 0)
                    } catch (e: Exception) {
                        val category = LogCategory.DEFAULT
                        // Error logging runs only when the default category's minimum priority
                        // value is 6 or lower; the same guard appears below with 5 for warnings
                        // and 3 for debug output.
                        if (category.minPriority.value <= 6) {
                            (KmpLogger.logger ?: LoggerDefault)
                                .logE(KmpLogger.createTag(category, null), "getBitmapAsBase64($icon)", e)
                        }
                        null
                    }

                    // write file
                    xmlSerializer.write(
                        ProjectXmlTemplate(
                            project.title,
                            project.note,
                            iconBase64,
                            project.zoomLevel,
                            project.permission,
                            project.layers
                        ),
                        file
                    )
                } else {

                    // get all layers that should be written
                    val writeLayers = project.layers.filter { layer ->
                        layerIds.contains(layer.id)
                    }

                    // save all desired layer into according XML file
                    val files = writeLayers.map { layer ->
                        val file = File(
                            filePath,
                            if (layerIds.size == 1) {
                                // When exactly one id was requested, the file takes the user's
                                // name; with several ids, each layer's XML is named after its own
                                // title.
                                FileUtils.sanitizeFileName(fileName) + ".xml"
                            } else {
                                layer.title + ".xml"
                            }
                        )
                        // The enabled flag is recomputed against the project just before
                        // serializing, so the XML carries the current state.
                        layer.isEnabled = layer.isEnabled(project)
                        xmlSerializer.write(LayerXmlTemplate(listOf(layer)), file)
                        file
                    }

                    // if more then one file, we need to pack it into a ZIP file
                    if (files.size != 1) {
                        // The per-layer XML files are bundled into one ZIP whenever their count is
                        // not one. For example, ids of two layers give two XML files plus
                        // name.zip, and the XML files stay next to the archive.
                        val outputZipFile = File(filePath, FileUtils.sanitizeFileName(fileName) + ".zip")
                        ArchiveUtils.packFiles(files, outputZipFile, ActionHandler(11))
                    }
                }
                // Success is reported after either sub-path; serializer or packing exceptions are
                // not caught here and propagate to the caller.
                return ResultInfo.success(ResourceStrings.getString(R.string.process_successful))
            }
            // Copies the project directory as it stands into one ZIP, without looking at the layer
            // ids.
            1 -> {
                val projectId = id as Long
                val layerIds = layers as List<*>
                val filePath = dir as File
                val fileName = name as String
                val progress = listener as ProgressListener

                // get wanted project
                val project = ProjectsManager.get().getProject(projectId)!!

                // check free space
                if (!AppHelpers.hasEnoughSpace(filePath, project, emptyList())) {
                    // The space check receives an empty layer list, unlike the layer-based modes,
                    // which pass the requested ids.
                    return ResultInfo(20015, 4, null, Logger.getCallerTag()).apply {
                        title = ""
                        message = ResourceStrings.getString(
                            R.string.could_not_export_X_low_free_space,
                            project.title
                        )
                        throwable = null
                    }
                }

                // create ZIP file for export
                val zipFile = File(filePath, FileUtils.sanitizeFileName(fileName) + ".zip")

                // write project to ZIP
                ArchiveUtils.packDirectory(project.getDirectory(), zipFile)

                // return result
                return if (FileUtils.isValidFile(zipFile)) {
                    // Success is decided by checking the resulting ZIP with FileUtils.isValidFile,
                    // not by a return value from packDirectory.
                    ResultInfo.success(ResourceStrings.getString(R.string.process_successful))
                } else {
                    ResultInfo(20008, 4, null, Logger.getCallerTag()).apply {
                        title = ""
                        message = ""
                        throwable = null
                    }
                }
            }
            2 -> {
                val projectId = id as Long
                val layerIds = layers as List<*>
                val filePath = dir as File
                val fileName = name as String
                val progress = listener as ProgressListener

                // get wanted project
                val project = ProjectsManager.get().getProject(projectId)!!

                // OgrExportTask serves here as the item iterator, as the owner of the attachment
                // target directory and as the completion hook.
                val exporter = OgrExportTask(filePath, project)
                val outputFile = File(filePath, FileUtils.sanitizeFileName(fileName) + ".csv")

                // check directory existence
                if (!FileUtils.ensureDirectory(outputFile)) {
                    // Returns before any item is read if the output file's directory cannot be
                    // ensured.
                    return ResultInfo(20016, 4, null, Logger.getCallerTag()).apply {
                        title = "Problem with creating output directory for: $outputFile"
                        message = ""
                        throwable = null
                    }
                }

                // build mapping of attribute index to attribute, for every layer
                val idxFeatures = project
                    .layers
                    .filterIsInstance<LayerDb>()
                    .associate { layer ->
                        val visibleAttributes = layer.scheme!!.getVisibleAttributes(false)
                        // A LinkedHashMap keeps the visible-attribute order, which fixes the order
                        // of attribute cells in each row. Each key is the attribute's position in
                        // the item's values, as given by the scheme.
                        val indexed = LinkedHashMap<Int, Attribute>()
                        for (attribute in visibleAttributes) {
                            indexed[layer.scheme!!.getIndex(attribute.id)] = attribute
                        }
                        // Keyed by layer id. The getValue lookups while writing rows rely on every
                        // LayerDb layer of the project having an entry here.
                        layer.id to indexed
                    }

                // open a connection for writing
                CsvUtils.openCsvWriter(outputFile).use { cw ->

                    // collect all items, sorted
                    val records = project
                        .layers
                        .filterIsInstance<LayerDb>()
                        .map { layer ->
                            val layerItems = ArrayList<Pair<LayerDb, AttributeValues>>()
                            // Items are read in each layer's own geometry CRS. Every item of every
                            // database layer is buffered in memory before a single row is written.
                            exporter.forEachItem(layer, layer.scheme!!.geomCRS, progress) {
                                layerItems.add(Pair(layer, it))
                            }
                            layerItems
                        }
                        .flatten()
                        .sortedWith(FeatureComparator(6))

                    // split every item to its coordinates
                    val points = ArrayList<Triple<LayerDb, AttributeValues, org.locationtech.jts.geom.Coordinate>>()
                    // Each feature expands into one row per geometry coordinate. A line with 3
                    // vertices gives 3 rows that repeat the same attribute values.
                    for ((layer, item) in records) {
                        // Geometry is asserted non-null, so an item without geometry aborts the
                        // export with an exception.
                        val coordinates = item.getGeometry()!!.coordinates
                        points.addAll(coordinates.map { Triple(layer, item, it) })
                    }

                    // write data point by point
                    points.forEachIndexed { idx, (layer, item, coordinate) ->
                        val rowNumber = idx + 1

                        // prepare record for writing
                        val attCount = idxFeatures.getValue(layer.id).size
                        // A row holds the layer's attribute count plus 5 fixed cells. With 3
                        // attributes, cells 0 to 3 hold number, x, y and altitude, cells 4 to 6
                        // hold the attributes, and cell 7 holds attachment names. Layers with
                        // different attribute counts therefore produce rows of different widths.
                        val row = Array(attCount + 5) { "" }
                        // Row numbers are 1-based and run across the whole file, not restarting
                        // per layer.
                        row[0] = rowNumber.toString()
                        row[1] = ExportTaskHelper.formatDecimal(layer.scheme!!.geomCRS, coordinate.x)
                        row[2] = ExportTaskHelper.formatDecimal(layer.scheme!!.geomCRS, coordinate.y)
                        val altitudeFormat = AppFormatter.altitude()
                        // A NaN z, meaning a coordinate without height, writes the altitude
                        // formatter's null text instead of a number.
                        row[3] = if (coordinate.z.isNaN()) {
                            altitudeFormat.nullText
                        } else {
                            altitudeFormat.format(coordinate.z, false)
                        }

                        // write attribute values
                        var pos = 4
                        for ((attIndex, attribute) in idxFeatures.getValue(layer.id)) {
                            row[pos] = AttributeFormatter.format(item.getValue(attIndex), attribute)
                            pos++
                        }

                        // export attachments
                        val exported = AttachmentExporter.exportAttachments(item, layer, exporter, exporter.directory)
                        AttachmentExporter.notifyUnexported(exported)
                        // The final cell holds the names of the exported attachments joined into
                        // one string.
                        row[attCount + 4] = AttachmentExporter.joinNames(exported)

                        // write row
                        cw.writeNext(row)
                    }
                }

                // finish export
                exporter.onDataExported(outputFile)

                // return that all is done
                return ResultInfo.success(ResourceStrings.getString(R.string.process_successful))
            }
            // The CSV/TXT table export needs CsvTxtExportOptions in the options argument.
            3 -> return exportLayerTables(id, layers, dir, name, options, listener)
            // Installs GDAL data under the root data directory, then lets OgrExportTask write the
            // requested layers with the DGN driver.
            4 -> {
                val projectId = id as Long
                val layerIds = layers as List<*>
                val filePath = dir as File
                val fileName = name as String
                val progress = listener as ProgressListener

                // get current project
                val project = ProjectsManager.get().getProject(projectId)!!

                // init
                GdalInstaller.install(AppContext.get(), File(CoreDirs.rootDir, "data/"))

                // create export task
                val oet = OgrExportTask(filePath, project)
                // The result of exportLayers is returned as is, so packing and error codes for
                // this format come from OgrExportTask.
                return oet.exportLayers(
                    FileUtils.sanitizeFileName(fileName),
                    project,
                    layerIds,
                    GdalDriver.DGN,
                    progress
                )
            }
            // Same sequence as the DGN branch, differing only in the DXF driver.
            5 -> {
                val projectId = id as Long
                val layerIds = layers as List<*>
                val filePath = dir as File
                val fileName = name as String
                val progress = listener as ProgressListener

                // get current project
                val project = ProjectsManager.get().getProject(projectId)!!

                // init
                GdalInstaller.install(AppContext.get(), File(CoreDirs.rootDir, "data/"))

                // create export task
                val oet = OgrExportTask(filePath, project)
                return oet.exportLayers(
                    FileUtils.sanitizeFileName(fileName),
                    project,
                    layerIds,
                    GdalDriver.DXF,
                    progress
                )
            }
            // Each selected database layer becomes its own .kml file, then all are zipped. An
            // empty id list selects every LayerDb of the project.
            6 -> {
                val projectId = id as Long
                val layerIds = layers as List<*>
                val filePath = dir as File
                val fileName = name as String
                val progress = listener as ProgressListener

                // get wanted project
                val project = ProjectsManager.get().getProject(projectId)!!

                // check free space
                if (!AppHelpers.hasEnoughSpace(filePath, project, layerIds)) {
                    return ResultInfo(20015, 4, null, Logger.getCallerTag()).apply {
                        title = ""
                        message = ResourceStrings.getString(
                            R.string.could_not_export_X_low_free_space,
                            project.title
                        )
                        throwable = null
                    }
                }

                // init exporter
                val exporter = KmlExporter(filePath, project)

                // read wanted layers
                val outputLayers = project
                    .layers
                    .filterIsInstance<LayerDb>()
                    .filter { layer ->
                        layerIds.isEmpty() || layer.id in layerIds
                    }

                // export layers
                for (layer in outputLayers) {
                    // The false flag and the .kml name separate this from exportKmz, which passes
                    // true with a .kmz name.
                    val result = exporter.exportLayer(
                        layer,
                        FileUtils.sanitizeFileName(layer.title) + ".kml",
                        false,
                        progress
                    )

                    // if export failed, exit by expected code
                    if (!result.isSuccess) {
                        // The first failing layer stops the loop and returns its result, so
                        // packToZip is never reached for this call.
                        return result
                    }
                }

                // pack result for easier processing
                return exporter.packToZip(FileUtils.sanitizeFileName(fileName))
            }
            7 -> return exportKmz(id, layers, dir, name, options, listener)
            8 -> return exportPdf(id, layers, dir, name, options, listener)
            9 -> return exportQgis(id, layers, dir, name, options, listener)
            else -> {
                // Shapefile export for every other mode value: one directory per layer holding the
                // .cpg, .shp and .shx files, the projection and a layer XML, then all zipped.
                val projectId = id as Long
                val layerIds = layers as List<*>
                val filePath = dir as File
                val fileName = name as String
                val progress = listener as ProgressListener

                // get wanted project
                val project = ProjectsManager.get().getProject(projectId)!!

                // read parameters
                val params = options as? ShapefileExportOptions
                    ?: return ResultInfo(0, 4, null, Logger.getCallerTag()).apply {
                        // Missing or wrong-typed options return a ResultInfo with code 0 before
                        // anything is written.
                        title = ""
                        message = ""
                        throwable = null
                    }

                // check free space
                if (!AppHelpers.hasEnoughSpace(filePath, project, layerIds)) {
                    return ResultInfo(20015, 4, null, Logger.getCallerTag()).apply {
                        title = ""
                        message = ResourceStrings.getString(
                            R.string.could_not_export_X_low_free_space,
                            project.title
                        )
                        throwable = null
                    }
                }

                // init exporter
                val exporter = OgrExportTask(filePath, project)

                // read wanted layers
                val outputLayers = project
                    .layers
                    .filterIsInstance<LayerDb>()
                    .filter { layer ->
                        layerIds.isEmpty() || layer.id in layerIds
                    }

                // export every layer into own directory
                for (layer in outputLayers) {
                    // The layer name and the directory name are both the sanitized title, so
                    // layers with equal titles map to the same directory.
                    val layerName = FileUtils.sanitizeFileName(layer.title)
                    // A CRS chosen in the options overrides each layer's own geometry CRS for the
                    // written output.
                    val targetCrs = params.crs?.srid
                    val dirName = FileUtils.sanitizeFileName(layer.title)
                    val layerDir = File(exporter.directory.absolutePath, dirName)
                    // The layer directory is created before the scheme check, so it exists even
                    // when that layer then fails with 20012.
                    FileUtils.createDirectories(layerDir)
                    var result: ResultInfo
                    if (layer.scheme == null) {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (KmpLogger.logger ?: LoggerDefault).logW(
                                KmpLogger.createTag(category, null),
                                "export($layer, $dirName, $targetCrs, $progress), invalid source parameters",
                                null
                            )
                        }
                        result = ResultInfo(20012, 4, null, Logger.getCallerTag()).apply {
                            title = ""
                            message = ""
                            throwable = null
                        }
                    } else {
                        // The database is asserted non-null and is used here only by the geometry
                        // validator.
                        val database = exporter.project.database!!
                        val geomCrs = targetCrs ?: layer.scheme!!.geomCRS
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 3) {
                            (KmpLogger.logger ?: LoggerDefault).logD(
                                KmpLogger.createTag(category, null),
                                "exportFeatures($layer, $layerDir, $layerName, $progress, $geomCrs)",
                                null
                            )
                        }

                        // collect items of the layer
                        val items = ArrayList<AttributeValues>()
                        // Items are read already transformed into geomCrs, while the validator
                        // below is given the layer's source geometry CRS.
                        exporter.forEachItem(layer, geomCrs, progress) { items.add(it) }

                        // validate geometries before writing
                        result = GeometryValidator(database, layer, layer.scheme!!.geomCRS, items).validate2()
                        // Code 20056 from the validator is treated like success and writing goes
                        // on. Any other failure skips writing, and the check below ends the whole
                        // export.
                        if (result.isSuccess || result.code == 20056) {
                            progress.setMessage(ResourceStrings.getString(R.string.working))
                            val shapefile = ShapefileLayerWriter(layer, layerDir, layerName, geomCrs)
                            val targetProject = exporter.project
                            result = try {
                                val shapeType = shapefile.shapeType
                                // A shape type of -1 is turned into an exception so it ends up in
                                // the catch below and yields code 20011.
                                if (shapeType == -1) {
                                    throw IllegalArgumentException("Unknown type: $shapeType")
                                }

                                // write encoding of attributes
                                val encodingName = layer.encoding.name()
                                // The .cpg file holds only the encoding's name written as ASCII
                                // bytes; the same encoding is passed to writeAttributes.
                                val charset = StandardCharsets.US_ASCII
                                FileOutputStream(shapefile.cpgFile).use { stream ->
                                    stream.write(encodingName.toByteArray(charset))
                                }

                                // write attributes and geometries
                                shapefile.writeAttributes(items, exporter, layer.encoding, progress, geomCrs)
                                // Geometries are converted through an extension function scoped to
                                // the writer and asserted non-null before the main and index files
                                // are written.
                                val geometries = with(shapefile) { items.toShapeGeometries() }!!
                                val url = URL("file", "localhost", shapefile.shpFile.absolutePath)
                                val writer = ShapefileWriter(shapefile.shapeType)

                                // probe the target file, failures are ignored
                                try {
                                    val inputStream = url.openConnection().getInputStream()
                                    BufferedInputStream(inputStream, 16384)
                                } catch (e: Exception) {
                                }
                                // The main geometry file is written first, then the index from the
                                // same geometry list, so both describe the same records in the
                                // same order.
                                BufferedOutputStream(FileOutputStream(shapefile.shpFile)).use { writer.writeMain(geometries, it, progress) }
                                val indexStream = BufferedOutputStream(FileOutputStream(shapefile.shxFile))
                                indexStream.use { writer.writeIndex(geometries, it) }
                                shapefile.writeProjection()

                                // write layer definition
                                val exportedLayer = shapefile.layer
                                val xmlFile = shapefile.xmlFile
                                // The enabled flag is recomputed against the exporter's project
                                // before the layer XML is written beside the shapefile.
                                exportedLayer.isEnabled = exportedLayer.isEnabled(targetProject)
                                // The serializer is built with the same strategy and arguments as
                                // the XML export in mode 0.
                                val xmlSerializer: Serializer = Persister(
                                    AnnotationStrategy(AttributeStrategy()),
                                    e80.c_2(13),
                                    Format(2)
                                )
                                xmlSerializer.write(LayerXmlTemplate(listOf(exportedLayer)), xmlFile)
                                ResultInfo.success()
                            } catch (e: Exception) {
                                val errorCategory = LogCategory.DEFAULT
                                if (errorCategory.minPriority.value <= 6) {
                                    (KmpLogger.logger ?: LoggerDefault)
                                        .logE(KmpLogger.createTag(errorCategory, null), "write()", e)
                                }
                                // Any exception while writing is logged and mapped to 20011; the
                                // ResultInfo carries no throwable.
                                ResultInfo(20011, 4, null, Logger.getCallerTag()).apply {
                                    title = ""
                                    message = ""
                                    throwable = null
                                }
                            }
                        }
                        if (result.isSuccess) {
                            // Only a layer directory that was written successfully is reported to
                            // the exporter through onDataExported.
                            exporter.onDataExported(layerDir)
                        }
                    }

                    // if export failed, exit by expected code
                    if (!result.isSuccess) {
                        return result
                    }
                }

                // pack result for easier processing
                return exporter.packToZip(FileUtils.sanitizeFileName(fileName))
            }
        }
    }

    /**
     * KMZ counterpart of mode 6: the same space check, layer selection and stop on the first
     * failure, but each layer is written as .kmz with the flag set to true.
     */
    private fun exportKmz(
        id: Any?,
        layers: Any?,
        dir: Any?,
        name: Any?,
        options: Any?,
        listener: Any?
    ): Any? {
        val projectId = id as Long
        val layerIds = layers as List<*>
        val filePath = dir as File
        val fileName = name as String
        val progress = listener as ProgressListener

        // get wanted project
        val project = ProjectsManager.get().getProject(projectId)!!

        // check free space
        if (!AppHelpers.hasEnoughSpace(filePath, project, layerIds)) {
            return ResultInfo(20015, 4, null, Logger.getCallerTag()).apply {
                title = ""
                message = ResourceStrings.getString(
                    R.string.could_not_export_X_low_free_space,
                    project.title
                )
                throwable = null
            }
        }

        // init exporter
        val exporter = KmlExporter(filePath, project)

        // read wanted layers
        val outputLayers = project
            .layers
            .filterIsInstance<LayerDb>()
            .filter { layer ->
                layerIds.isEmpty() || layer.id in layerIds
            }

        // export layers
        for (layer in outputLayers) {
            val result = exporter.exportLayer(
                layer,
                FileUtils.sanitizeFileName(layer.title) + ".kmz",
                true,
                progress
            )

            // if export failed, exit by expected code
            if (!result.isSuccess) {
                return result
            }
        }

        // pack result for easier processing
        return exporter.packToZip(FileUtils.sanitizeFileName(fileName))
    }

    /**
     * Builds a PDF report: a logo and template header, an overview map of all enabled layers that
     * have features, then for each enabled layer a heading and object count, and for each item a
     * detail map, attribute lines and photo attachments. Requires a logo image and the XML
     * template under data/pdf_export, and stops with a distinct code if either is missing or
     * unreadable.
     */
    private fun exportPdf(
        id: Any?,
        layers: Any?,
        dir: Any?,
        name: Any?,
        options: Any?,
        listener: Any?
    ): Any? {
        val projectId = id as Long
        val layerIds = layers as List<*>
        val filePath = dir as File
        val fileName = name as String
        val progress = listener as ProgressListener

        // get wanted project
        val project = ProjectsManager.get().getProject(projectId)!!

        // create PDF file
        val exporter = OgrExportTask(filePath, project)
        val pdfName = FileUtils.sanitizeFileName(fileName)
        val pageWidth = 451f
        val pageHeight = 523f
        val pointsPageWidth = 770f
        val pageEndY = 72f
        val outputFile = File(filePath, "$pdfName.pdf")
        // The output directory must exist before anything is drawn; otherwise 20017 is returned at
        // once.
        if (!FileUtils.ensureDirectory(outputFile)) {
            return ResultInfo(20017, 4, null, Logger.getCallerTag()).apply {
                title = "Problem with creating output directory for: $outputFile"
                message = ""
                throwable = null
            }
        }

        // look for logo files
        val logoFile = listOf(
            File("${CoreDirs.rootDir}data/pdf_export/", "logo.png"),
            File(CoreDirs.rootDir.toString(), "logo.png")
        ).firstOrNull { it.exists() }

        // load logo image
        val logoImage = logoFile?.let { BitmapFactory.decodeFile(it.absolutePath) }
            ?: runBlocking {
                // The bundled logo drawable is used when neither logo.png exists or when decoding
                // the found file gives null. runBlocking waits for the suspending decoder on the
                // calling thread.
                BitmapUtils.decodeImageResourceAsType(
                    context = AppContext.get(),
                    resourceId = R.drawable.logo_icon_text
                )
            }

        // look for XML description file
        val dataDir = File("${CoreDirs.rootDir}data/pdf_export/exportPDF.xml")

        // check image existence
        if (logoImage == null) {
            // A null logo, even after the fallback, ends with 20018; the layout below needs the
            // logo's width and height.
            return ResultInfo(20018, 4, null, Logger.getCallerTag()).apply {
                title = ""
                message = ResourceStrings.getString(R.string.cant_find_logo_image_file)
                throwable = null
            }
        }

        // check XML existence
        if (!dataDir.exists()) {
            // Without exportPDF.xml in data/pdf_export the export stops with 20019 and names that
            // folder in the message.
            return ResultInfo(20019, 4, null, Logger.getCallerTag()).apply {
                title = ""
                message = ResourceStrings.getString(
                    R.string.xml_definition_file_not_found_message_X,
                    "data/pdf_export/"
                )
                throwable = null
            }
        }

        // read PDF template from XML file
        val template = try {
            // Any exception while parsing the template is reported as 20020, and the exception
            // itself is dropped.
            Persister().read(PdfTemplate::class.java, dataDir)
        } catch (e: Exception) {
            return ResultInfo(20020, 4, null, Logger.getCallerTag()).apply {
                title = ""
                message = ResourceStrings.getString(R.string.xml_definition_file_not_valid)
                throwable = null
            }
        }

        // create PDF document
        val document = PdfDocument()
        // Ref holders give the drawing helper objects shared, mutable access to the current page
        // and to the x and y cursors, which they receive by reference.
        val page = Ref.ObjectRef<PdfDocument.Page?>()
        val offsetX = Ref.FloatRef()
        // Both cursors start 72 points from the top-left corner.
        offsetX.element = 72f
        val offsetY = Ref.FloatRef()
        offsetY.element = 72f

        // prepare paints for various elements
        val paint5 = Paint().apply {
            // paint5 is used for layer titles, paint4 for item headings, paint3 for counts,
            // attribute lines and the footer painter, paint1 for centered header and title lines,
            // and paint2 only by the footer painter.
            this.textSize = 22f
        }
        val paint4 = Paint().apply {
            this.textSize = 16f
        }
        val paint3 = Paint().apply {
            this.textSize = 12f
        }
        val paint1 = Paint().apply {
            this.textSize = 12f
            this.textAlign = Paint.Align.CENTER
        }
        val paint2 = Paint().apply {
            this.textSize = 8f
            this.textAlign = Paint.Align.CENTER
        }

        // drawing helpers, they reference each other
        val newPage = Ref.ObjectRef<(() -> Unit)?>()
        // The helpers are created as holders first because they refer to one another. The footer
        // painter receives drawText, drawText receives newPage and itself, and the image drawer
        // receives itself and newPage. All holders are filled before the first newPage call.
        val drawText = Ref.ObjectRef<((Paint, String, Float, Float, Float) -> Unit)?>()
        val drawImage = Ref.ObjectRef<(Bitmap) -> Float>()
        newPage.element = PdfFooterPainter(page, document, offsetY, template, drawText, paint3, paint2)
        // The explicit cast lets the renderer object be stored in the typed function holder.
        drawText.element = PageContentRenderer(offsetY, newPage, page, exporter, drawText) as (Paint, String, Float, Float, Float) -> Unit
        val drawMap = MapPageDrawer(offsetY, newPage, page)
        // The image drawer returns a Float per drawn image, and the photo loop adds the last of
        // these values to offsetY.
        drawImage.element = PdfImageDrawer(offsetX, offsetY, drawImage, newPage, page, 3)

        // first page with logo
        (newPage.element ?: throw UninitializedPropertyAccessException(
            "lateinit property newPage has not been initialized"
        )).invoke()
        // The logo is drawn on the first page at (72, 72), scaled to 150 points wide while keeping
        // its aspect ratio. A 300×100 logo gets a bottom edge of 72 + 100/300 × 150 = 122.
        val firstPage = page.element
        if (firstPage != null) {
            val canvas = firstPage.canvas
            if (canvas != null) {
                val left = 72f.roundToInt()
                val top = 72f.roundToInt()
                val right = 72f.roundToInt() + 150
                val imageTop = 72f.roundToInt()
                val bottom = (logoImage.height.toFloat() / logoImage.width * 150f).roundToInt() + imageTop
                canvas.drawBitmap(logoImage, null, Rect(left, top, right, bottom), null)
            }
        }

        // header lines
        val header = template.header
        if (header != null) {
            val lines = header.lines
            if (lines != null) {
                for (seg in lines) {
                    // The {{DATE}} and {{TIME}} placeholders are filled with the current time,
                    // read again for each line.
                    val text = seg
                        .replace("{{DATE}}", AppFormatter.formatDate(System.currentTimeMillis()), false)
                        .replace("{{TIME}}", AppFormatter.formatTime(6, System.currentTimeMillis(), false), false)
                    (drawText.element ?: throw UninitializedPropertyAccessException(
                        "lateinit property drawText has not been initialized"
                    )).invoke(paint1, text, pageWidth, pageHeight, pointsPageWidth)
                }
            }
        }
        // The cursor moves below whichever ends lower, the header text or the logo, plus 18
        // points. With the 300×100 logo and text ending at 100, this gives max(100, 122) + 18 =
        // 140.
        offsetY.element = max(
            offsetY.element,
            logoImage.height.toFloat() / logoImage.width * 150f + 72f
        ) + 18f

        // title lines
        val titleSection = template.titleSection
        if (titleSection != null) {
            val lines = titleSection.lines
            if (lines != null) {
                // Title lines use the same placeholders but pass 297.5 as the third drawText
                // argument instead of pageWidth.
                for (seg in lines) {
                    val text = seg
                        .replace("{{DATE}}", AppFormatter.formatDate(System.currentTimeMillis()), false)
                        .replace("{{TIME}}", AppFormatter.formatTime(6, System.currentTimeMillis(), false), false)
                    (drawText.element ?: throw UninitializedPropertyAccessException(
                        "lateinit property drawText has not been initialized"
                    )).invoke(paint1, text, 297.5f, pageHeight, pointsPageWidth)
                }
            }
        }

        // prepare overview map
        val mapContent = CoreApp.get().createMapContent()
        // Both current-location items are hidden so the overview map shows only layer content.
        val itemFilter = MapItemFilter()
        itemFilter.hide("MAP_CURRENT_LOCATION_BASIC")
        itemFilter.hide("MAP_CURRENT_LOCATION_EXTRA")
        mapContent.setItemFilter(itemFilter)
        val mapConfig = mapContent.mapLayer!!.config
        // Map pixel sizes are scaled by the map layer's scale, or by 1 without a config; at scale
        // 2, the width of 451 becomes 902.
        val mapScale = if (mapConfig != null) mapConfig.scale else 1f
        val mapWidth = (mapScale * 451f).roundToInt()
        // The overview takes the space left down to 770 points. With offsetY at 140 that is 630
        // points, and then 1260 pixels at scale 2.
        val mapMaxHeight = 770f - offsetY.element
        val mapHeight = (mapScale * mapMaxHeight).roundToInt()
        MapContent.setupViewport(mapContent, mapWidth, mapHeight, 1f, null, 20)

        // filter out layers not intended for export
        val enabledLayers = project
            .layers
            .filterIsInstance<LayerDb>()
            .filter { layer ->
                layer.isEnabled(project)
            }

        // prepare layers to be drawn in the map
        val mapItems = ArrayList<MapItem>()
        // Only enabled layers with at least one feature get a renderer and count toward the
        // overview bounds.
        val filledLayers = enabledLayers.filter { it.featuresCount > 0 }
        for (layer in filledLayers) {
            val layerItem: MapItem = GeoLayerRenderer(project, layer)
            mapContent.itemManager.addItem(layer.id, layerItem, layerItem.drawOrder)
            mapItems.add(layerItem)
        }

        // draw overview map over area of all layers
        val bounds = GeometryConverter.toBoundsGeometry(
            filledLayers.mapNotNull { it.bBox?.toList() }.flatten()
        )
        // The bounds come from the bounding-box points of all filled layers; without any such
        // points the overview map is skipped.
        if (bounds != null) {
            drawMap(mapContent, mapWidth, mapHeight, pageWidth, mapMaxHeight, bounds, mapItems)
        }

        // prepare map for single items
        val detailMap = CoreApp.get().createMapContent()
        // A second map instance, 180 points high, is reused for every item's detail view across
        // all layers.
        val detailConfig = detailMap.mapLayer!!.config
        var detailScale = 1f
        if (detailConfig != null) {
            detailScale = detailConfig.scale
        }
        val detailWidth = (detailScale * 451f).roundToInt()
        val detailHeight = (detailScale * 180f).roundToInt()
        val detailFilter = MapItemFilter()
        detailFilter.hide("MAP_CURRENT_LOCATION_BASIC")
        detailFilter.hide("MAP_CURRENT_LOCATION_EXTRA")
        detailMap.setItemFilter(detailFilter)
        MapContent.setupViewport(detailMap, detailWidth, detailHeight, 1f, null, 20)

        // export data to be used later
        val layerItems = enabledLayers.map { layer ->
            val items = ArrayList<AttributeValues>()
            // Items are read in CRS 4326 with no progress listener, and all items of all enabled
            // layers are held in memory before drawing starts.
            exporter.forEachItem(layer, 4326, null) { items.add(it) }
            Pair(layer, items)
        }

        // write layer by layer
        layerItems.forEachIndexed { layerIndex, (layer, items) ->
            (newPage.element ?: throw UninitializedPropertyAccessException(
                "lateinit property newPage has not been initialized"
            )).invoke()

            // write layer name and description
            (drawText.element ?: throw UninitializedPropertyAccessException(
                "lateinit property drawText has not been initialized"
            )).invoke(paint5, layer.label, pageEndY, pageHeight, pointsPageWidth)
            // The object count shows the layer's featuresCount, not the number of items actually
            // read above.
            val drawCount = drawText.element ?: throw UninitializedPropertyAccessException(
                "lateinit property drawText has not been initialized"
            )
            drawCount.invoke(
                paint3,
                ResourceStrings.getQuantityString(R.plurals.object_X, layer.featuresCount, layer.featuresCount),
                pageEndY,
                pageHeight,
                pointsPageWidth
            )

            // layer and its points in the detail map
            val layerItem = GeoLayerRenderer(project, layer)
            // The detail map gets this layer's renderer, which is removed again once all of the
            // layer's items are drawn.
            detailMap.itemManager.addItem(layer.id, layerItem, layerItem.drawOrder)
            // A point overlay for vertex markers, filled per item below for geometries with
            // several locations.
            val pointsItem = PointLayer(Color(4291158637L).toArgb())
            detailMap.itemManager.addItem(pointsItem.id, pointsItem, pointsItem.drawOrder)

            // Items are ordered by MultiComparator(layer, 0), and their headings are numbered from
            // 1 within each layer.
            items.sortedWith(MultiComparator(layer, 0)).forEachIndexed { itemIndex, item ->

                // write layer name to new page
                (drawText.element ?: throw UninitializedPropertyAccessException(
                    "lateinit property drawText has not been initialized"
                )).invoke(paint4, "${layer.label} #${itemIndex + 1}", pageEndY, pageHeight, pointsPageWidth)

                // show only this single item
                layerItem.visibleIds = LongArrayList(longArrayOf(item.id))
                // Vertex markers are set only when the geometry has more than one location; each
                // marker takes the location's hash code as its id.
                if (GeometryConverter.toLocations(item.getGeometry()!!).size > 1) {
                    val points = GeometryConverter.toLocations(item.getGeometry()!!).map { location ->
                        Point("", location).also { it.id = location.hashCode().toLong() }
                    }
                    pointsItem.setPoints(ArrayList(points))
                }
                // Refresh is called after changing the visible ids and markers and before the
                // detail map is drawn.
                detailMap.refresh()

                // write item geometry
                drawMap(detailMap, detailWidth, detailHeight, pageWidth, 180f, item.getGeometry()!!, listOf(layerItem))

                // write layer attribute values
                for (attribute in layer.scheme!!.getVisibleAttributes(false)) {
                    // The value is looked up by the attribute's index in the scheme, the same
                    // mapping the CSV path uses.
                    val value = item.getValue(layer.scheme!!.getIndex(attribute.id))

                    // attribute types are matched by their enum position
                    val text: String = when (attribute.type.ordinal) {
                        // Ordinals 5 and 6 use the date-time and date-only formatters, 18 to 24
                        // and 26 the density formatter, and 25 the speed formatter. A value that
                        // is not a Double in those numeric cases prints as "--".
                        5 -> AttributeFormatter(AttributeType.DATE).format(value, attribute)
                        6 -> AttributeFormatter(AttributeType.DATE_ONLY).format(value, attribute)
                        18, 19, 20, 21, 22, 23, 24, 26 -> {
                            val number = value as? Double
                            if (number != null) AppFormatter.density().format(number, true) else "--"
                        }
                        25 -> {
                            val number = value as? Double
                            if (number != null) AppFormatter.speed().format(number, true) else "--"
                        }
                        else -> AttributeFormatter.format(value, attribute)
                    }
                    (drawText.element ?: throw UninitializedPropertyAccessException(
                        "lateinit property drawText has not been initialized"
                    )).invoke(paint3, "${attribute.name}: $text", pageEndY, pageHeight, pointsPageWidth)
                }
                // The x cursor is reset to 72 before any photos are placed for the item.
                offsetX.element = 72f

                // if there are no attributes, add the space
                if (layer.scheme!!.getVisibleAttributes(false).isEmpty()) {
                    // An item without visible attributes still gets 18 points of vertical space.
                    offsetY.element += 18f
                }

                // draw photo attachments
                val photoPaths = AppHelper.getAttachments(item)
                    .filter { it.type == AttachmentType.PHOTO }
                    .map { PathUtils.toFilePath(it.url) }
                // Photo attachments are decoded from their file paths and drawn in order. A file
                // that cannot be decoded throws through the !!.
                val imageHeights = photoPaths.map { path ->
                    val drawer = drawImage.element ?: throw UninitializedPropertyAccessException(
                        "lateinit property drawImage has not been initialized"
                    )
                    val image = BitmapFactory.decodeFile(path)!!
                    drawer.invoke(image)
                }
                val lastHeight = imageHeights.lastOrNull()
                if (lastHeight != null) {
                    // Only the height returned for the last image is added to the cursor, plus 18
                    // points.
                    offsetY.element = lastHeight + 18f + offsetY.element
                }
            }

            // update progress
            progress.setProgress((layerIndex.toFloat() / enabledLayers.size * 100f).roundToInt())
            // Removing this layer's renderer means the next layer's detail maps start without it.
            detailMap.itemManager.removeItem(layerItem)
        }

        // close the page
        document.finishPage(page.element)

        // write PDF file
        document.writeTo(FileOutputStream(outputFile))
        // The PDF is reported to the exporter only after the document has been written to the
        // output file.
        exporter.onDataExported(outputFile)
        return ResultInfo.success(ResourceStrings.getString(R.string.process_successful))
    }

    /**
     * Builds a QGIS archive from three parts: the project file from QgisWriter, a copy of the
     * attachments folder, and a copy of the project database rewritten by ProjectDbWriter. All
     * three are zipped together and the loose copies deleted. Each kind of failure maps to its own
     * QgisExportError.
     */
    private fun exportQgis(
        id: Any?,
        layers: Any?,
        dir: Any?,
        name: Any?,
        options: Any?,
        listener: Any?
    ): Any? {
        val projectId = id as Long
        val layerIds = layers as List<*>
        val filePath = dir as File
        val fileName = name as String
        val progress = listener as ProgressListener

        // get wanted project
        val project = ProjectsManager.get().getProject(projectId)!!
        val qw = QgisWriter(project)
        val zipName = FileUtils.sanitizeFileName(fileName)
        // Every output, temporary or final, is placed directly in the target directory.
        val outputDir = File(filePath.absolutePath)
        val finalFiles = ArrayList<File>()
        try {

            // for safe export, close SQL connection if needed
            val database = project.database
            // The secondary connection is closed and cleared and the database released before the
            // database file is copied below.
            if (database != null && database.isInitialized()) {
                val connection = database.dbSecondary
                if (connection != null) {
                    connection.close()
                    database.dbSecondary = null
                }
                database.release()
            }

            // perform export to QGIS project
            val qwResult = qw.writeProject(outputDir)
                ?: return QgisExportError.QGIS_QGS_GENERATION_FAILED.toError()
            // A null result from writeProject returns the generation error before anything else is
            // copied.
            finalFiles.add(qwResult)

            // add attachments to the final list
            val attSrc = project.getAttachmentsDir()
            // Attachments are copied only when the folder lists files, into a folder of the same
            // name inside outputDir.
            val attFiles = FileUtils.listFilesFiltered(attSrc, null)
            if (attFiles.isNotEmpty()) {
                val attTar = File(outputDir, attSrc.name)
                // The target folder enters the pack list before its files are copied, so it is
                // packed and later deleted as one entry.
                finalFiles.add(attTar)
                for (fi in attFiles) {
                    FileUtils.copyFileVerified(fi, File(attTar, fi.name))
                }
            }

            // add project database
            val gpSrc = Project.getProjectDb2(project.getDirectory())
            val gpTar = File(outputDir, gpSrc.name)
            // The project database is copied, and only the copy is added to the archive.
            FileUtils.copyFileVerified(gpSrc, gpTar)
            finalFiles.add(gpTar)

            // perform update of this temporary database
            try {
                // ProjectDbWriter is given the copy gpTar, not the project's own database file.
                ProjectDbWriter(13, gpTar, project).run()
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (KmpLogger.logger ?: LoggerDefault)
                        .logE(KmpLogger.createTag(category, null), "Error manipulating with QGIS DB file", e)
                }
                // A failure while rewriting the copied database gets its own error, separate from
                // general IO errors.
                return QgisExportError.QGIS_DB_MANIPULATION_ERROR.toError()
            }

            // finally pack all to QGIS archive
            val zipFile = File(outputDir, "$zipName.zip")
            // Packing uses the same ActionHandler(11) as the multi-layer XML export.
            ArchiveUtils.packFiles(finalFiles, zipFile, ActionHandler(11))

            // remove all temporary files
            for (file in finalFiles) {
                // After packing, the project file, copied attachments folder and copied database
                // are deleted, leaving only the ZIP.
                FileUtils.deleteQuietly(file, true)
            }

            // all is finished
            return ResultInfo.success()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (KmpLogger.logger ?: LoggerDefault)
                    .logE(KmpLogger.createTag(category, null), "IO error during QGIS export", e)
            }
            // Any other exception in the sequence, including copy or packing failures, maps to the
            // IO error.
            return QgisExportError.QGIS_IO_ERROR.toError()
        }
    }

    /**
     * Export layers to CSV/TXT tables, into a single file or file per layer.
     */
    private fun exportLayerTables(
        id: Any?,
        layers: Any?,
        dir: Any?,
        name: Any?,
        options: Any?,
        listener: Any?
    ): Any? {
        val projectId = id as Long
        val layerIds = layers as List<*>
        val filePath = dir as File
        val fileName = name as String
        val progress = listener as ProgressListener

        // get wanted project
        val project = ProjectsManager.get().getProject(projectId)!!

        // read parameters
        val params = options as? CsvTxtExportOptions
            ?: return ResultInfo(0, 4, null, Logger.getCallerTag()).apply {
                title = ""
                message = ""
                throwable = null
            }
        // The coordinate format pattern and the optional custom CRS apply to every layer, whether
        // output goes to one file or one file per layer.
        val pattern = params.coordinatesFormat
        val coordCrs = params.customCoordinateReferenceSystem

        // check free space
        if (params.includeAttributes && !AppHelpers.hasEnoughSpace(filePath, project, layerIds)) {
            // Free space is checked only when attributes are included in the output.
            return ResultInfo(20015, 4, null, Logger.getCallerTag()).apply {
                title = ""
                message = ResourceStrings.getString(
                    R.string.could_not_export_X_low_free_space,
                    project.title
                )
                throwable = null
            }
        }

        // init exporter
        val exporter = LayerExporter(
            project,
            filePath,
            params.fileFormat.extension,
            params.separator.value,
            params.includeHeader,
            params.includeAttributes
        )

        // export to one file
        if (params.singleFile) {

            // should we transform coordinates
            val transformCrs = coordCrs?.srid

            // final output file
            val outFile = File(filePath, "${project.title}.${exporter.layerName}")
            val resultInfo: ResultInfo
            // Single-file output is named after the raw project title, with the exporter's
            // layerName as the extension.
            if (!FileUtils.ensureDirectory(outFile)) {
                resultInfo = ResultInfo(20013, 4, null, Logger.getCallerTag()).apply {
                    title = "Problem with creating output directory for: $outFile"
                    message = ""
                    throwable = null
                }
            } else {
                // The writer uses the separator chosen in the options and held by the exporter.
                CsvUtils.openCsvWriter(outFile, exporter.separator).use { writer ->

                    // write common header
                    val header = exporter.buildHeader(
                        project
                            .layers
                            .filterIsInstance<LayerDb>()
                            .filter { layerIds.isEmpty() || it.id in layerIds }
                            .mapNotNull { it.scheme?.getVisibleAttributes(false) }
                            .flatten(),
                        pattern,
                        true
                    )
                    // The header joins the visible attributes of all selected layers, built with
                    // the combined flag true. It is built even when not written, because its size
                    // sets the width of every line.
                    if (exporter.includeHeader) {
                        writer.writeNext(header.toTypedArray())
                    }

                    // counters shared by all layers
                    val index = Ref.LongRef()
                    // Row numbering starts at 1 and keeps counting across layers. importIdx is
                    // handed to the row callback and grows by each layer's visible-attribute
                    // count: with layers of 3 and 2 attributes it is 1, then 4, then 6.
                    index.element = 1L
                    val importIdx = Ref.IntRef()
                    importIdx.element = 1

                    // iterate through layers and their data
                    for (layer in project.layers.filterIsInstance<LayerDb>().filter {

                        // filter out layers which were not chosen
                        layerIds.isEmpty() || it.id in layerIds
                    }) {

                        // prepare basic parameters
                        val scheme = layer.scheme!!
                        val attList = scheme.getVisibleAttributes(false)
                        // Each layer gets a fresh line buffer as wide as the combined header, so
                        // every row has the same number of cells.
                        val line = Array(header.size) {
                            ""
                        }

                        // prepare mapping
                        val attMap = attList.associateTo(HashMap()) {
                            // Maps each attribute id to its index in the item's values, which the
                            // row callback uses to fetch values.
                            it.id to scheme.getIndex(it.id)
                        }

                        // get correct coordinate reference system
                        val geomCrs = transformCrs ?: scheme.geomCRS

                        // add content
                        exporter.forEachItem(
                            layer,
                            geomCrs,
                            progress,
                            RowInsertCallback(
                                exporter,
                                writer,
                                layer,
                                index,
                                transformCrs,
                                scheme,
                                pattern,
                                line,
                                attList,
                                attMap,
                                importIdx
                            )
                        )
                        // The offset advances only after the layer's items are written, so the
                        // callback sees the value for its own layer.
                        importIdx.element += attList.size
                    }
                }

                // notify that file was exported
                exporter.onDataExported(outFile)
                // The single file is reported to the exporter only after its writer has been
                // closed by use.
                resultInfo = ResultInfo.success(ResourceStrings.getString(R.string.process_successful))
            }

            // process failed, exit method
            if (!resultInfo.isSuccess) {
                return resultInfo
            }
        } else {

            // export all layers into single files
            for (layer in project
                .layers
                .filterIsInstance<LayerDb>()
                .filter {
                    // In per-layer mode each selected layer gets its own file in the exporter's
                    // directory, named after its sanitized title.
                    layerIds.isEmpty() || it.id in layerIds
                }
            ) {

                // should we transform coordinates
                val transformCrs = coordCrs?.srid

                // prepare basic parameters
                val layerName = FileUtils.sanitizeFileName(layer.title)
                val scheme = layer.scheme!!
                val attList = scheme.getVisibleAttributes(false)

                // final output file
                val outFile = File(exporter.directory, "$layerName.${exporter.layerName}")
                val resultInfo: ResultInfo
                // A directory failure gives 20013, which stops at that layer; files of earlier
                // layers stay written.
                if (!FileUtils.ensureDirectory(outFile)) {
                    resultInfo = ResultInfo(20013, 4, null, Logger.getCallerTag()).apply {
                        title = "Problem with creating output directory for: $outFile"
                        message = ""
                        throwable = null
                    }
                } else {
                    CsvUtils.openCsvWriter(outFile, exporter.separator).use { writer ->

                        // write header
                        val header = exporter.buildHeader(attList, pattern, false)
                        // The per-layer header holds only this layer's attributes, built with the
                        // combined flag false.
                        if (exporter.includeHeader) {
                            writer.writeNext(header.toTypedArray())
                        }

                        // prepare basic parameters
                        val line = Array(header.size) {
                            ""
                        }

                        // prepare mapping
                        val attMap = attList.associateTo(HashMap()) {
                            it.id to scheme.getIndex(it.id)
                        }

                        // get correct coordinate reference system
                        val geomCrs = transformCrs ?: layer.scheme!!.geomCRS

                        // add content
                        exporter.forEachItem(
                            layer,
                            geomCrs,
                            progress,
                            TrackProcessingLambda(
                                exporter,
                                writer,
                                layer,
                                transformCrs,
                                pattern,
                                line,
                                attList,
                                attMap,
                                1
                            )
                        )
                    }

                    // notify that file was exported
                    exporter.onDataExported(outFile)
                    // Each layer's file is reported to the exporter before the next layer starts.
                    resultInfo = ResultInfo.success(ResourceStrings.getString(R.string.process_successful))
                }

                // process failed, exit method
                if (!resultInfo.isSuccess) {
                    // Any failed layer returns its result at once, before packToZip.
                    return resultInfo
                }
            }
        }

        // finish export
        return exporter.packToZip(FileUtils.sanitizeFileName(fileName))
    }
}
