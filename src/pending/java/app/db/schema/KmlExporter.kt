/*
 * Writes one layer's features and visible attributes to a KML data file through the
 * ExportTaskHelper base. exportLayer first turns each attribute of a supported type into a Setting
 * and picks a GeoDataStyle from the geometry type and the layer's first matching symbolizer. It
 * then writes a Schema element through GeoDataDescriptionProvider and passes every feature to
 * GeoDataImportTask via forEachItemToExport. Finally it finishes the provider and reports the
 * produced files with onDataExported. buildDescription renders attribute name/value pairs, read
 * from dataById by attribute id, as an HTML table row.
 */
package app.db.schema

import app.attribute.Attribute2
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer
import app.intent.AppUtils
import config.SettingsHolder
import app.export2.ExportTaskHelper
import app.location3.FileUtils
import app.data.GeometryType
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.IconStyle
import app.project2.ProgressListener
import app.log.LogLevel
import app.log.MessageStyle
import app.log.ResultInfo
import settings.Setting
import settings.ValueType
import app.dispatch9.TaskDispatcher
import app.common.ResourceStrings
import app.serial.ModelHelper
import java.io.File

class KmlExporter(file: File, project: Project) : ExportTaskHelper(file, project) {
    /**
     * Returns an error ResultInfo, before anything is written, when the output file's parent
     * directories cannot be created; otherwise it returns a success ResultInfo. When layer is
     * false, an attachments folder next to the data file is also reported, e.g. name "roads.kml"
     * gives "roads-attachments".
     */
    fun exportLayer(db: LayerDb, name: String, layer: Boolean, listener: ProgressListener): ResultInfo {
        // Both this line and the next require the layer to have a scheme, or !! throws.
        val geomCRS = db.scheme!!.geomCRS
        // The inherited directory must be a File, or this cast throws.
        val outputDir = directory as File
        val scheme = db.scheme!!
        val attributes = scheme.getVisibleAttributes(false)
        val settingsHolder = SettingsHolder()
        settingsHolder.settings = ArrayList()
        for (attr in attributes) {
            // attributes of unsupported types are left out of the schema
            val t = if (attr.type === Attribute2.BOOLEAN) {
                ValueType.BOOLEAN
            } else if (attr.type === Attribute2.DATE || attr.type === Attribute2.DATE_ONLY) {
                ValueType.STRING
            } else if (attr.type.valueClass == Double::class) {
                ValueType.DOUBLE
            } else if (attr.type.valueClass == Int::class) {
                ValueType.INT
            } else if (attr.type.valueClass == String::class) {
                ValueType.STRING
            } else {
                null
            }
            // Each setting is keyed by the attribute id and labelled with its display name.
            t?.let { settingsHolder.settings.add(Setting(it, attr.id).apply { label = attr.name }) }
        }
        val style = GeoDataStyle()
        // Only point, line and polygon geometries touch the style; lines and polygons change it
        // only when the style mode is Basic and a symbolizer of the matching kind exists.
        when (db.getGeometryType()) {
            GeometryType.POINT, GeometryType.MULTIPOINT -> style.c = IconStyle()
            GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> {
                (db.styleMode as? StyleMode.Basic)?.symbolizers
                    ?.filterIsInstance<LineSymbolizer>()
                    ?.firstOrNull()
                    ?.stroke
                    ?.let { stroke ->
                        style.e(stroke.color, stroke.width)
                    }
            }
            GeometryType.POLYGON, GeometryType.MULTIPOLYGON -> {
                (db.styleMode as? StyleMode.Basic)?.symbolizers
                    ?.filterIsInstance<PolygonSymbolizer>()
                    ?.firstOrNull()
                    ?.let { polygon ->
                        style.e(polygon.stroke.color, polygon.stroke.width)
                        style.f(polygon.fill.color)
                    }
            }
            else -> {}
        }

        // Shared by the description provider and the import task; buildDescription reads it by
        // attribute id.
        val dataById = HashMap<String, String>()
        val dataFile = File(outputDir, name)
        if (!FileUtils.ensureParentDirectories(dataFile)) {
            val errorTitle = "Problem with creating output directory for: $dataFile"
            return ResultInfo(20014, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                title = errorTitle
                message = ""
                throwable = null
            }
        }
        val useDesc: Boolean = ResourceStrings.getBoolean(R.bool.param_kml_generated_desc, true)
        val fileName = dataFile.name
        val descriptionPrv = GeoDataDescriptionProvider(useDesc, layer, this, attributes, dataById, AppUtils.createFileInfo(dataFile.parentFile), fileName)

        // KML schema describing the exported attributes
        val serializer = ModelHelper("empty")
        // The schema gets an empty name and the fixed id "schemeId", and its fields come from the
        // settings built above.
        serializer.writeElement("Schema", arrayOf(Pair("name", ""), Pair("id", "schemeId"))) {
            settingsHolder.writeSchemaFields(serializer)
        }
        // The trailing newline keeps the next written content off the schema's line.
        val xmlSchema: String = serializer.toXml() + "\n"
        descriptionPrv.writer.write(xmlSchema)

        // Maps each attribute id to its column index in the scheme, so the import task can read
        // values by position.
        val attrIdxMap = HashMap<String, Int>()

        for (attr in attributes) {
            attrIdxMap.put(attr.id, scheme.getIndex(attr.id))
        }
        // The dispatcher is created per layer id and exists only for this export pass.
        TaskDispatcher(db.id).let { runnersDispatcher ->
            this.forEachItemToExport(
                db, geomCRS, listener, GeoDataImportTask(
                    attributes, geomCRS, dataById,
                    attrIdxMap, descriptionPrv, db, this,
                    settingsHolder, style, runnersDispatcher
                )
            )
        }

        // Must run after every feature has been handed over and before the data file is reported.
        descriptionPrv.finish()

        if (!layer) {
            val dir = FileUtils.getFileName(name)
            val res = FileUtils.removeExtension(dir)
            val filesDir = File(outputDir, res + "-attachments")
            if (FileUtils.isValidDirectory(filesDir)) {
                onDataExported(filesDir)
            }
        }
        // The data file is reported last, after any attachments folder.
        onDataExported(dataFile)
        return ResultInfo(10600, ResourceStrings.getString(R.string.process_successful)).apply {
            level = LogLevel.INFO
            this.style = MessageStyle.SIMPLE
            icon = R.drawable.ill_success
            title = ResourceStrings.getString(R.string.congrats)
            message = ""
        }
    }

    /**
     * Returns an empty string when there are no attributes or the generated-description flag is
     * off; otherwise one table row, e.g. attribute "Name" with value "A" gives a cell pair "Name"
     * | "A".
     */
    fun buildDescription(attributes: List<Attribute>, dataById: HashMap<String, String>): String {
        if (!attributes.isEmpty() && ResourceStrings.getBoolean(R.bool.param_kml_generated_desc, true)) {
            val builder = StringBuilder()
            builder.append("<tr><td><table width=\"100%\">")
            for (attr in attributes) {
                val title = attr.name
                var data = dataById[attr.id]
                // A missing value becomes an empty cell, so every attribute still gets a row.
                if (data == null) {
                    data = ""
                }
                builder.append("<tr><td align=\"left\" valign=\"center\"><small><b>")
                builder.append(title)
                builder.append("</b></small></td><td align=\"center\" valign=\"center\">")
                builder.append(data)
                builder.append("</td></tr>\n")
            }
            builder.append("</table></td></tr>")
            return builder.toString()
        }
        return ""
    }
}
