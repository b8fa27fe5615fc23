package com.dradenia.locus.gis.project.layers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.SpannableStringBuilder

import attributes.AttributeType
import app.attribute.AttributeValues
import app.attribute.GeometryQueryBuilder
import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.icons.IconBuilder
import app.ui7.IconSize
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.gps.ConnectionState
import app.dispatch9.TaskDispatcher
import app.parse.ValueParser
import org.greenrobot.eventbus.EventBus
import app.project.events.LayerVisibilityChangedEvent
import app.location3.FileUtils
import app.data.FeatureOrderByParam
import app.data.GeometryType
import app.data.SortOrder
import app.filter2.GeoDbHelper
import app.location2.GnssManager
import app.common2.LayerFlag
import layermodel.LayerStatus
import app.listitem.ListItemParams
import app.gnss.settings.GnssPrefs
import app.crs2.CrsUtils
import style.renderer.LineStyleApplier
import style.renderer.PointStyleApplier
import style.renderer.PolygonStyleApplier
import style.renderer.SymbolizerRenderer
import app.layer.paint.LayerRenderer
import app.sensors3.SensorType2
import app.sensors3.SensorManager2 as SensorsManager
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.coordinate.ServiceHelpers
import spans.appendImage
import sql.SqlBuilder
import serialization.ObjectLoader as SerializableData
import app.attachment.UnitType
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter

import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.AutoNumberingAttribute
import com.dradenia.locus.gis.data.ComputationAttribute
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.features.attributeTable.AttributeTableState
import com.dradenia.locus.gis.features.layerDataTable.state.LayerDataTableState
import com.dradenia.locus.gis.maps.selectionStatesInProgress.SelectionStateInProgress
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.styles.sld.Graphic
import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import com.dradenia.locus.gis.project.layers.styles.sld.Style
import com.dradenia.locus.gis.project.layers.styles.sld.Symbolizer

import locus.api.objects.extra.Location

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementUnion
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Commit
import org.simpleframework.xml.core.Persist

import java.io.File
import java.nio.charset.Charset

import kotlin.math.max

/**
 * Representation of layer object that corresponds to database table.
 */
@Root(strict = false)
@Order(elements = [
    LayerDb.XML_TAG_ID, LayerDb.XML_TAG_NAME, LayerDb.XML_TAG_ALIAS, LayerDb.XML_TAG_GEOMETRY, LayerDb.XML_TAG_CRS,
    LayerDb.XML_TAG_ENCODING, LayerDb.XML_TAG_ATTRIBUTES, LayerDb.XML_TAG_PRIMARY_ATTRIBUTE_ID,
    LayerDb.XML_TAG_SECONDARY_ATTRIBUTE_ID, LayerDb.XML_TAG_LABELS, LayerDb.XML_TAG_PERMISSIONS,
    LayerDb.XML_TAG_DEVICE_ID, LayerDb.XML_TAG_DEVICE_TYPE, LayerDb.XML_TAG_DEVICE_AUTO_SAVE, LayerDb.XML_TAG_STATUS
])
/**
 * Table-backed layer, persisted two ways: as XML through the annotated constructor properties, and
 * as a versioned binary stream through writeObject/readObject. filter, attributeTableState,
 * appVersionId and timeCreated have no XML element and travel only in the binary stream. painter
 * is in neither.
 */
data class LayerDb(
    /** Unique name of database layer table. */
    @Element(name = XML_TAG_ID)
    override var id: String = "",

    /** Main user readable name of this database. */
    @Element(name = XML_TAG_NAME)
    var layerId: String = "",

    /** Alias of the layer (in fact prettier name than layer ID). */
    @Element(name = XML_TAG_ALIAS, required = false)
    var alias: String = "",

    /** Type of geometry that allow objects in this table have. */
    @Element(name = XML_TAG_GEOMETRY)
    var geometryType: GeometryType? = null,

    /** CRS of this data layer. */
    @Element(name = XML_TAG_CRS, required = false)
    var crs: Int = GnssPrefs.getDefaultCrs().value,

    /**
     * GNSS device ID. The value corresponds to the device ID
     * of [SensorInfo] and requires the proper [pairedDeviceType] value.
     */
    @Element(name = XML_TAG_DEVICE_ID, required = false)
    var pairedDeviceId: String? = null,

    /**
     * Type of paired [pairedDeviceId] device.
     *
     * @see SensorType2
     */
    @Element(name = XML_TAG_DEVICE_TYPE, required = false)
    var pairedDeviceType: SensorType2? = null,

    /**
     * If auto saving of recorded tracks is enabled
     * for this layer and its paired GNSS device [pairedDeviceId].
     */
    @Element(name = XML_TAG_DEVICE_AUTO_SAVE, required = false)
    var pairedDeviceAutoSaveMode: Boolean = false,

    /** Encoding of text data. */
    @Element(name = XML_TAG_ENCODING)
    var encoding: Charset = Charset.defaultCharset(),

    /** Scheme for this layer. */
    @Element(name = XML_TAG_ATTRIBUTES)
    var scheme: DataScheme? = null,

    /** Primary attribute used for basic information */
    @Element(name = XML_TAG_PRIMARY_ATTRIBUTE_ID, required = false)
    var primaryAttributeId: String = "",

    /** Secondary attribute used for basic information. */
    @Element(name = XML_TAG_SECONDARY_ATTRIBUTE_ID, required = false)
    var secondaryAttributeId: String = "",

    /** Parameters of labels. */
    @Element(name = XML_TAG_LABELS, required = false)
    var labels: Labels = Labels(),

    /** Style mode of this layer */
    @ElementUnion(
        Element(name = "geometryStyle", type = StyleMode.Basic::class),
        Element(name = "FeatureTypeStyle", type = StyleMode.Rules::class)
    )
    var styleMode: StyleMode = StyleMode.Basic(listOf(PointSymbolizer())),

    /** Permissions for this layer */
    @Element(name = "permissions", required = false)
    var permissions: Permissions = Permissions(),

    /** Layer status to easy simply editing */
    @Element(name = XML_TAG_STATUS, required = false)
    var status: LayerStatus = LayerStatus.EDITABLE,

    /** Current filter settings for this custom layer */
    var filter: Filter = Filter()

): ALayerData(id, LayerFlag.DATABASE) {

    companion object {

        // XML SUPPORT
        const val XML_TAG = "layerDb"
        const val XML_TAG_ID = "id"
        const val XML_TAG_NAME = "label"
        const val XML_TAG_ALIAS = "alias"
        const val XML_TAG_GEOMETRY = "geometry"
        const val XML_TAG_CRS = "crs"
        const val XML_TAG_ENCODING = "encoding"
        const val XML_TAG_ATTRIBUTES = "attributes"
        const val XML_TAG_PRIMARY_ATTRIBUTE_ID = "attrPrimary"
        const val XML_TAG_SECONDARY_ATTRIBUTE_ID = "attrSecondary"
        const val XML_TAG_LABELS = "labelsOnMap"
        const val XML_TAG_PERMISSIONS = "permissions"
        const val XML_TAG_DEVICE_ID = "deviceId"
        const val XML_TAG_DEVICE_TYPE = "deviceType"
        const val XML_TAG_DEVICE_AUTO_SAVE = "deviceAutoSave"
        const val XML_TAG_STATUS = "status"
    }

    // version 2 parameters
    /** Version code of Android application that used for creation of this data table. */
    private var appVersionId: Int = try {
        val context = AppContext.get()
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "versionCurrent", e)
        }
        // Falls back to 0 when the package info cannot be read. The logging guard compares against
        // priority 6, the error level.
        0
    }

    /** Time when was this database layer created. */
    private var timeCreated: Long = System.currentTimeMillis()

    // version 3 parameters

    /** Handler which can render layer. */
    var painter: SymbolizerRenderer = SymbolizerRenderer().apply {
        // Starts with no appliers. generateLayerIcon creates them on first use and reuses them by
        // position afterwards.
        pointStyles = arrayOf()
        lineStyles = arrayOf()
        polygonStyles = arrayOf()
    }

    /** Layer attribute table state. */
    var attributeTableState: AttributeTableState = AttributeTableState()

    /**
     * Secondary constructor for loading this object
     * from raw byte array.
     * @param byteArray data to load
     */
    constructor(
        byteArray: ByteArray,
        project: Project
    ): this() {
        // load object fields
        read(byteArray)

        // add custom project
        this.project = project
    }

    /**
     * Secondary constructor.
     * @param layerName user readable table name
     * @param scheme scheme for this table
     * @param charset used charset for this table
     */
    constructor(
        layerName: String,
        scheme: DataScheme?,
        charset: Charset,
        project: Project
    ): this() {
        // set name
        this.layerId = layerName

        // set generated ID
        setTableId(layerName)

        // set scheme and charset
        this.scheme = scheme
        this.encoding = charset

        // add project
        this.project = project
    }

    /**
     * Get default primary attribute ID.
     */
    private fun getDefaultPrimaryAttr(): String {
        // Returns the first visible attribute, or "" when there is no scheme or no visible
        // attribute.
        return scheme?.getVisibleAttributes(false)?.getOrNull(0)?.id ?: ""
    }

    /**
     * Store selection states of layer to a file
     */
    private fun setSelectionStatesInProgress(
        project: Project,
        selectionStatesInProgress: List<SelectionStateInProgress>,
    ) {
        // get expected file
        val file = File(project.getDirectory(), "temp/editing/${id}.lb")

        //save empty list means delete
        if (selectionStatesInProgress.isEmpty().not()) {
            // The whole list is written on every change. Add, update and delete all go through
            // here.
            val writer = ObjectWriter().apply {
                writeList(selectionStatesInProgress)
            }
            FileUtils.saveBytes(writer.toByteArray(), file, false)
        } else FileUtils.deleteQuietly(file, true)
    }

    /**
     * Stop SensorWrapper listening with specific ID (to synchronize with Locus).
     */
    private fun stopSensor(deviceId: String?) {
        deviceId ?: return
        // find sensor info if exist
        val sensor = SensorsManager.getSensorsCopy().find { it.deviceId == deviceId }
        if (sensor != null) {
            // A sensor that is the active GNSS source keeps running. Only other sensors are
            // stopped, and an unknown device ID does nothing.
            if (GnssManager.activeGnss != sensor.id) {
                SensorsManager.stopSensor2(sensor)
            }
        }
    }

    /**
     * Try to add an attachments column to this table. In case attachments column
     * already exists, nothing will be done.
     */
    fun addAttachmentsColumn() {
        // Changes only the scheme. initialize() adds the same column through TaskDispatcher when a
        // project is attached.
        scheme?.let {
            if (it.attachmentsIndex < 0) {
                it.addAttribute("lg_attach", AttributeType.STRING)
            }
        }
    }

    /**
     * Add column with timestamp when object was created.
     */
    fun addCreatedColumn() {
        scheme?.let {
            if (it.createdIndex < 0) {
                it.addAttribute("lg_created", AttributeType.STRING)
            }
        }
    }

    /**
     * Try to add a locations column to this table. In case locations column
     * already exists, nothing will be done.
     */
    fun addLocationsColumn() {
        scheme?.let {
            if (it.locationsIndex < 0) {
                it.addAttribute("lg_locations", AttributeType.BINARY)
            }
        }
    }

    /**
     * Try to add a notes column to this table. In case notes column
     * already exists, nothing will be done.
     */
    fun addNotesColumn() {
        scheme?.let {
            if (it.notesIndex < 0) {
                it.addAttribute("lg_notes", AttributeType.STRING)
            }
        }
    }

    /**
     * Add or update selection state of layer
     */
    fun addOrUpdateSelectionStateInProgress(
        project: Project,
        selectionStateInProgress: SelectionStateInProgress,
    ) {
        // acquire current list of the states
        val list = getSelectionStatesInProgress(project).toMutableList()

        // try to find existing state with the same creation datetime
        val index = list.indexOfFirst { it.created == selectionStateInProgress.created }
        // The creation time is the identity of a state. A match is replaced in place and keeps its
        // position; otherwise the state is appended.
        if (index != -1) {
            list[index] = selectionStateInProgress
        } else list.add(selectionStateInProgress)

        // store current list with additional change to a file
        setSelectionStatesInProgress(project, list)
    }

    /**
     * Reset layer attribute settings after attribute delete
     */
    fun afterDelete(attrId: String) {
        // reset potentially affected variables
        primaryAttributeId = primaryAttributeId.takeIf {
            // Call this after the attribute is gone from the scheme. Otherwise the fallback from
            // getDefaultPrimaryAttr could return the deleted ID again.
            it != attrId
        } ?: getDefaultPrimaryAttr()
        // The secondary and label attributes are simply cleared. The primary attribute falls back
        // instead, because it must stay set.
        secondaryAttributeId = secondaryAttributeId.takeIf {
            it != attrId
        } ?: ""
        labels.attributeId = labels.attributeId.takeIf { it != attrId } ?: ""
    }

    /**
     * Callback called after loading the object from XML.
     */
    @Commit
    fun afterXmlDeserialization() {
        // add geometry to date scheme as hidden element
        scheme?.addGeometry("GEOMETRY", geometryType)
        // XML carries the geometry type and CRS as separate elements. After loading, they are
        // pushed into the scheme, which is what the rest of the code reads (see
        // beforeXmlSerialization).
        scheme?.geomCRS = crs
    }

    /**
     * This function is launched just before adding instance of
     * layer to the [Project].
     */
    fun beforeLayerAddToProject() {
        // check primary attribute, that MUST be always set
        if (primaryAttributeId.isBlank()) {
            primaryAttributeId = getDefaultPrimaryAttr()
        }
    }

    /**
     * Disposes of the object to the XML file.
     */
    @Persist
    fun beforeXmlSerialization() {
        // Pulls the geometry type and CRS back from the scheme just before writing, so the XML
        // matches the scheme. Without a scheme, the CRS falls back to the default from GnssPrefs.
        geometryType = scheme?.getGeometryType()
        crs = scheme?.geomCRS ?: GnssPrefs.getDefaultCrs().value
    }

    /**
     * Clear selection states of layer
     */
    fun clearSelectionStatesInProgress(
        project: Project,
    ) {
        setSelectionStatesInProgress(project, emptyList())
    }

    /**
     * Create new feature for layer
     */
    fun createNewFeature(
        project: Project,
        init: AttributeValues = AttributeValues(scheme!!),
    ): AttributeValues {
        // get scheme
        val scheme = scheme!!

        // process attributes
        scheme.getVisibleAttributes(false).forEach { attribute ->
            // in case attribute is auto-numbering,
            // get its actual value from database
            if (attribute is AutoNumberingAttribute) {
                // prepare query for the highest stored value
                val columns = listOf("rowid", attribute.id)
                // Requires a scheme; both the default init and the body throw without one. The
                // query selects "rowid" and the attribute, ordered by the attribute descending,
                // one row only. The attribute is the last column, hence lastOrNull below.
                val query = SqlBuilder(columns.size).apply {
                    columns.joinTo(builder.append("SELECT "), transform = { "\"$it\"" })
                    from(this@LayerDb.id)
                    orderBy(listOf(FeatureOrderByParam(attribute.id, SortOrder.DESC)), scheme)
                    limit(0, 1)
                }

                // try to get current value from database
                val value = (project.database!!.tertiary.withDb { db -> query.fetchRows(db) } as List<SqlBuilder.Row>)
                    .getOrNull(0)?.values?.lastOrNull()?.toString()?.toIntOrNull()

                // when value is not set yet, start with initial value
                val highest = if (value != null) {
                    // The next value is max(stored, initialValue - 1) + 1. With initialValue 1 and
                    // a stored 7 it gives 8. With no row or a non-integer value it gives 1. A
                    // stored 3 with initialValue 10 gives 10.
                    max(value, attribute.initialValue - 1)
                } else {
                    attribute.initialValue - 1
                }

                // set next value to values
                init.setValue(scheme.getIndex(attribute.id), highest + 1)
            }
        }
        return init
    }

    /**
     * Delete selection state of layer
     */
    fun deleteSelectionStateInProgress(
        project: Project,
        created: Long,
    ) {
        // Removing the last remaining state deletes the file.
        getSelectionStatesInProgress(project).filter { it.created != created }.let {
            setSelectionStatesInProgress(project, it)
        }
    }

    /**
     * Fill basic information about this object.
     */
    override fun fillListData(project: Project, item: ListItemParams) {
        // fill ListItemParams object with information about this layer
        item.title = layerId
        item.subtitle = alias.takeIf { it.isNotBlank() } ?: ""

        // prepare summary text
        val summary = SpannableStringBuilder()

        // we should set icon related to GPS connector
        if (pairedDeviceId != null) {
            // find corresponding sensor
            val sensor = SensorsManager.getSensorsCopy().find { it.deviceId == pairedDeviceId }

            // color of the icon by the sensor connection state
            val iconColor = if (sensor == null) {
                // An unknown device gives the disabled colour. A known sensor without a connector
                // gives the error colour, connecting states give the warning colour, and connected
                // or receiving give the OK colour.
                ColorPalette.disabled
            } else {
                when (SensorsManager.findConnector(sensor.id)?.connectionStatus) {
                    null, ConnectionState.CLOSED -> ColorPalette.error
                    ConnectionState.CONNECTING -> ColorPalette.warning
                    ConnectionState.LISTEN, ConnectionState.TRACKING_DATA -> ColorPalette.success
                }
            }

            // invalidate appropriative icon
            summary.appendImage(
                IconBuilder(R.drawable.ic_sensors_manager).apply {
                    color = iconColor
                }.toDrawable(),
                IconSize.INLINE
            )
            summary.append(" ")
        }

        // we need info if this layer is locked
        when (status) {
            // Lock and read-only icons take precedence. The edit icon appears only in other
            // statuses, and only while a selection state is in progress.
            LayerStatus.LOCKED -> {
                summary.appendImage(R.drawable.ic_lock, IconSize.INLINE)
            }
            LayerStatus.READ_ONLY -> {
                summary.appendImage(R.drawable.ic_read_only, IconSize.INLINE)
            }
            else -> {
                // check if any selectionStateInProgress is ready
                val selectionStates = getSelectionStatesInProgress(project)
                if (selectionStates.isNotEmpty()) {
                    summary.appendImage(R.drawable.ic_edit, IconSize.INLINE)
                }
            }
        }

        // append data
        item.summary = summary
        // The fallback drawable is used when generateLayerIcon returns null, for example for a
        // Rules style without rules.
        item.extra = generateLayerIcon() ?: R.drawable.ic_exclamation_circle
    }

    /**
     * Generates a dynamic icon preview of this layer
     * @return icon or null if was not created any
     */
    fun generateLayerIcon(): Bitmap? {
        // icon size and padding
        val s = ScreenMetrics.dpToPixels(32f).toInt()
        // Example: where 1 dp is 2 px, s = 64 and p = 8. The line then runs from (8, 56) to (56,
        // 8), and the polygon passes through (8, 8), (56, 8), (48, 48) and (16, 56).
        val p = ScreenMetrics.dpToPixels(4f).toInt()
        val bitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Retrieving first available rule/style. If none found, there is no symbolizer to put in style so we return null
        val symbolizers = (styleMode as? StyleMode.Basic)?.symbolizers
            ?: (styleMode as? StyleMode.Rules)?.rules?.firstOrNull()?.symbolizers
            ?: return null

        // Cleaning existing painter
        val painter = painter
        // In Rules mode only the first rule is previewed. Unit type is set to pixels on the
        // results of `copy`, so sizes are taken as pixels on the preview bitmap.
        val copies = symbolizers.map { symbolizer ->
            (symbolizer.copy as Symbolizer).apply { unitType = UnitType.PIXEL }
        }

        // Transforming each point symbolizer definition in a point style
        painter.pointStyles = copies.filterIsInstance<PointSymbolizer>().mapIndexed { index, pointSymbolizer ->
            (if (painter.pointStyles.size <= index) {
                // Existing appliers are reused by position. Extra ones are dropped because the
                // array is rebuilt to the new count.
                PointStyleApplier().apply { symbolizer = pointSymbolizer }
            } else {
                painter.pointStyles[index].apply { symbolizer = pointSymbolizer }
            }).also { it.apply(1f) }
        }.toTypedArray()

        // Transforming each line symbolizer definition in a line style
        painter.lineStyles = copies.filterIsInstance<LineSymbolizer>().mapIndexed { index, lineSymbolizer ->
            (if (painter.lineStyles.size <= index) {
                LineStyleApplier().apply { symbolizer = lineSymbolizer }
            } else {
                painter.lineStyles[index].apply { symbolizer = lineSymbolizer }
            }).also { it.apply(1f) }
        }.toTypedArray()

        // Transforming each polygon symbolizer definition in a polygon style
        painter.polygonStyles = copies.filterIsInstance<PolygonSymbolizer>().mapIndexed { index, polygonSymbolizer ->
            (if (painter.polygonStyles.size <= index) {
                PolygonStyleApplier().apply { symbolizer = polygonSymbolizer }
            } else {
                painter.polygonStyles[index].apply { symbolizer = polygonSymbolizer }
            }).also { it.apply(1f) }
        }.toTypedArray()

        // Adding image to task icon depending on layer geometrical type
        when (scheme?.getGeometryType()) {
            GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> {
                val path = Path().apply { moveTo(p.toFloat(), (s - p).toFloat()); lineTo((s - p).toFloat(), p.toFloat()) }
                painter.drawLines(canvas, path, null)
            }
            GeometryType.POLYGON, GeometryType.MULTIPOLYGON -> {
                val path = Path().apply { moveTo(p.toFloat(), p.toFloat()); lineTo((s - p).toFloat(), p.toFloat()); lineTo((s - p * 2).toFloat(), (s - p * 2).toFloat()); lineTo((p * 2).toFloat(), (s - p).toFloat()); lineTo(p.toFloat(), p.toFloat()); close() }
                painter.drawPolygons(canvas, path, null, null)
            }
            GeometryType.POINT, GeometryType.MULTIPOINT -> {
                painter.drawPoints(canvas, s / 2f, s / 2f, null)
            }
            else -> {}
        }
        // The bitmap is returned even when the geometry type matches no branch, in which case it
        // stays blank.
        return bitmap
    }

    /**
     * Get bounding box of this layer.
     */
    override val bBox: Array<Location>? get() {
        // try to get data table instance
        val project = project ?: return null
        val dataTable = project.database!!

        // prepare statement
        val strQuery = "SELECT MIN(xmin), MAX(xmax), MIN(ymin), MAX(ymax) FROM " +
            "\"idx_${id}_${scheme!!.geometryName}\""

        // read bounds of the spatial index
        val bbox = dataTable.secondary.rawQuery(strQuery, null,
            GeoDbHelper.BoundsRowMapper()
        )

        // now prepare bounds builder
        val builder = GeoBoundsBuilder(ProjectionType.SPHERICAL)
        // Extents come from the spatial index table idx_<id>_<geometryName>, not from the
        // geometries, and a scheme is required. All four corners are converted because a rectangle
        // in the layer CRS need not stay a rectangle in longitude/latitude. Corners that give no
        // valid location are skipped.
        dataTable.createLocation(this, bbox.minX, bbox.minY).let {
            if (it.isValid()) {
                builder.includePoint(it.longitude, it.latitude, true)
            }
        }
        dataTable.createLocation(this, bbox.maxX, bbox.minY).let {
            if (it.isValid()) {
                builder.includePoint(it.longitude, it.latitude, true)
            }
        }
        dataTable.createLocation(this, bbox.maxX, bbox.maxY).let {
            if (it.isValid()) {
                builder.includePoint(it.longitude, it.latitude, true)
            }
        }
        dataTable.createLocation(this, bbox.minX, bbox.maxY).let {
            if (it.isValid()) {
                builder.includePoint(it.longitude, it.latitude, true)
            }
        }

        // return values
        return if (builder.dirty) {
            // The first element comes from toLocation() before normalize(). The second uses south
            // and east read after it. When no corner was valid, the builder stays clean and the
            // result is null.
            val bounds = builder.toLocation()
            builder.normalize()

            arrayOf(bounds, Location().apply {
                latitude = builder.south
                longitude = builder.east
            })
        } else null
    }

    /**
     * Return count of features (rows) in this data.
     */
    val featuresCount: Int get() {
        // Throws when no project is attached.
        val data = project!!
        return data.database!!.tertiary.countFeatures(this)
    }

    /**
     * Get type of geometry for this layer.
     * @return type of geometry or null if error occurs
     */
    fun getGeometryType(): GeometryType? = scheme?.getGeometryType()

    /**
     * Get geometry type used for layer export. Value can differ from layer
     * geometry type for exotic geometry types (ex. multipoint ~ point)
     *
     * @return      point if multiPoint is set to export as point when geometry is multipoint.
     *              otherwise, original layer geometry type
     */
    fun getGeometryTypeForExport(): GeometryType? {
        // Multipoint exports as point unless the resource flag is false. A missing flag counts as
        // true.
        return if (scheme?.getGeometryType() == GeometryType.MULTIPOINT &&
            ResourceStrings.getBoolean(R.bool.param_export_multipoint_as_point, true)) {
                GeometryType.POINT
        } else scheme?.getGeometryType()
    }

    /**
     * Get title (alias if exist, otherwise just name) of current layer database.
     * @return title of this layer
     */
    val label: String
        get() {
            return if (alias.isBlank()) layerId else alias
        }

    /**
     * Get selection states of layer
     */
    fun getSelectionStatesInProgress(project: Project): List<SelectionStateInProgress> {
        // attempt to load data from a file
        val file = File(project.getDirectory(), "temp/editing/${id}.lb")
        val byteArray = FileUtils.readBytes(file, -1)

        // process byte array
        return byteArray?.let {
            try {
                // Data that ends too early gives an empty list instead of an exception, and so
                // does a file that yields no bytes.
                ObjectReader(it).readList(SelectionStateInProgress::class.java)
            } catch (e: ArrayIndexOutOfBoundsException) { emptyList() }
        } ?: emptyList()
    }

    // This is always the layer name, unlike label, which prefers a non-blank alias.
    override val title: String
        get() = layerId

    // Format version of writeObject. When a field is appended, raise this and add a matching
    // `version >= n` branch at the end of readObject, and leave the existing blocks unchanged.
    override fun getVersion(): Int =
        13

    /**
     * @return `true` if layer is editable
     */
    fun isEditable(): Boolean {
        return status == LayerStatus.EDITABLE
    }

    /**
     * @return `true` if layer is locked
     */
    fun isLocked(): Boolean {
        return status == LayerStatus.LOCKED
    }

    /**
     * @return `true` if layer is read only
     */
    fun isReadOnly(): Boolean {
        return status == LayerStatus.READ_ONLY
    }

    /**
     * Initialize layer styles, hidden columns and computation attributes. Should be called every time layer
     * is imported, exported or pasted.
     */
    fun initialize() {
        // Ensure that all orphaned or outdated styles are cleaned and updated
        val scheme = scheme
        val basicStyle = (styleMode as? StyleMode.Basic)
        val geometryType = scheme?.getGeometryType()
        val symbolizers = basicStyle?.symbolizers
            ?: (styleMode as? StyleMode.Rules)?.rules?.flatMap { it.symbolizers }
        // A mismatch means any symbolizer whose type differs from what the geometry needs, in
        // Basic mode or in any rule. Example: a line layer whose rules contain a PointSymbolizer.
        // An unknown geometry type never counts as a mismatch.
        val hasStyleMismatch = !symbolizers.isNullOrEmpty() && (
            (geometryType in listOf(GeometryType.POINT, GeometryType.MULTIPOINT) && symbolizers.any { it !is PointSymbolizer }) ||
                (geometryType in listOf(GeometryType.LINESTRING, GeometryType.MULTILINESTRING) && symbolizers.any { it !is LineSymbolizer }) ||
                (geometryType in listOf(GeometryType.POLYGON, GeometryType.MULTIPOLYGON) && symbolizers.any { it !is PolygonSymbolizer })
            )
        // An empty Basic style, or any mismatch, is replaced by one default symbolizer of the
        // geometry's type. A mismatched Rules style is dropped entirely in favour of Basic, while
        // an empty rules list is kept. In Rules mode the loop below requires a scheme with a
        // geometry type.
        if (basicStyle?.symbolizers?.isEmpty() == true || hasStyleMismatch) {
            styleMode = StyleMode.Basic(when (scheme?.getGeometryType()) {
                GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> listOf(LineSymbolizer())
                GeometryType.POLYGON, GeometryType.MULTIPOLYGON -> listOf(PolygonSymbolizer())
                else -> listOf(PointSymbolizer())
            })
        }

        (styleMode as? StyleMode.Rules)?.rules?.forEach { rule ->
            rule.type = scheme?.getGeometryType()!!
        }

        // Ensuring that all strategically important columns are present
        project?.let { project ->
            TaskDispatcher(project, this).apply {
                // try to add attachment column
                if (scheme != null && scheme.attachmentsIndex < 0) {
                    // Columns are added here only while the layer belongs to a project; without
                    // one, nothing is added.
                    addAttribute(
                        columnName = "lg_attach",
                        type = AttributeType.STRING
                    )
                }

                // add created column
                if (scheme != null && scheme.createdIndex < 0) {
                    addAttribute(
                        columnName = "lg_created",
                        type = AttributeType.STRING
                    )
                }

                // add locations column
                if (scheme != null && scheme.locationsIndex < 0) {
                    addAttribute(
                        columnName = "lg_locations",
                        type = AttributeType.BINARY
                    )
                }

                // add notes column
                if (scheme != null && scheme.notesIndex < 0) {
                    addAttribute(
                        columnName = "lg_notes",
                        type = AttributeType.STRING
                    )
                }
            }
        }

        // check computation attributes expression
        scheme?.getVisibleAttributes(false)
            ?.filterIsInstance<ComputationAttribute>()
            ?.filter { it.expression.isBlank() }
            ?.forEach {
                // Only blank expressions are generated, from the geometry column and the crs
                // property. That property is synced with scheme.geomCRS only around XML load and
                // save. A null result leaves the expression blank.
                val exp = GeometryQueryBuilder.buildExpression(
                    it.type,
                    this.scheme!!.geometryName,
                    crs
                )
                if (exp != null) {
                    it.expression = exp
                }
            }
    }

    /**
     * Checks data if are valid. This test is needed because some parameters may
     * be omitted when structure is extracted from XML file.
     * @return `true` if all important elements are not `null`
     */
    override val isValid: Boolean get() {
        val category = LogCategory.DEFAULT
        // Checks the name, then the table ID, then the scheme; only the first failure is logged.
        // Priority 5 is the warning level.
        if (layerId.isEmpty()) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "isValid(), missing valid layer title", null)
            }
        } else if (id.isEmpty()) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "isValid(), missing valid tableID value", null)
            }
        } else {
            if (scheme != null) {
                return true
            }
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "isValid(), missing table scheme", null)
            }
        }
        return false
    }

    /**
     * Load or unload this layer to framework and then map.
     *
     * @param load            `true` layer should be added to map. Otherwise
     *                        layer will be removed from map and framework
     * @param sync            synchronization flag
     */
    override fun loadToMap(
        project: Project,
        load: Boolean,
        sync: Boolean
    ) {
        // get ID of this layer
        val layerMapItemName = getLayerMapItemName(project)
        if (load) {
            // validate CRS
            val scheme = scheme!!
            // The layer CRS is written into the project database's spatial references before the
            // renderer is created. An unknown CRS or a missing database is only logged, and
            // loading continues.
            val crsEntity = CrsUtils.getCrsDatabase().getDao().findBySrid(scheme.geomCRS)
            val database = project.database
            if (crsEntity != null && database != null) {
                database.insertSpatialRef(crsEntity, true)
            } else {
                com.dradenia.android.library.logger.Logger.e(
                    "validateLayerCrs($this), unable to load CRS ${scheme.geomCRS}")
            }

            // create map item and load it to map
            val mapItemHandler = ServiceHelpers.getSyncHandler()
            val mapItem = LayerRenderer(project, this)
            setMapItemPriorities(project, mapItem)
            mapItemHandler.addItem(layerMapItemName, mapItem, mapItem.zoomLevel)

            // connect paired sensor if is
            if (!pairedDeviceId.isNullOrBlank()) {
                // A paired device that is no longer known produces a warning toast, but the layer
                // is still shown.
                val sensor = SensorsManager.getSensorsCopy().find { it.deviceId == pairedDeviceId }
                if (sensor == null) {
                    val message = ResourceStrings.getString(R.string.unable_to_connect_to_device)
                    ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                        text = message
                    }.show(0L)
                } else SensorsManager.startSensor3(sensor)
            }

            // we should refresh priorities, because layer can disappear under other maps
            project.refreshPriorities()
        } else {
            // we must make sure that layer is removed from map
            ServiceHelpers.getSyncHandler().removeItem(layerMapItemName)

            // disconnect paired sensor
            stopSensor(pairedDeviceId)
        }

        // post event on event bus
        EventBus.getDefault().post(LayerVisibilityChangedEvent(this, load))
    }

    /**
     * Prepare paints used for labels placed on the map
     */
    fun preparePaintForLabels(pBase: Paint, pOutline: Paint, pBackground: Paint) {
        pBase.setTextSize(ScreenMetrics.dpToPixels(labels.size))
        pBase.setColor(labels.color)
        pOutline.setTextSize(ScreenMetrics.dpToPixels(labels.size))
        // The outline is 2 dp wide whatever the label size.
        pOutline.setStrokeWidth(ScreenMetrics.dpToPixels(2f).toFloat())
        pOutline.setColor(labels.strokeColor)
        pBackground.setColor(labels.backgroundColor)
    }

    // Reads the layout written by writeObject, gated by the stored version. The style is rebuilt
    // several times on the way and the last applicable block wins. For version 13, the symbolizer
    // list read under version 9, or the rules read under version 8, decides styleMode.
    override fun readObject(version: Int, dr: ObjectReader) {
        // read basic parameters
        layerId = dr.readString()
        id = dr.readString()
        val encodingName = dr.readString()
        // An unknown or unsupported charset name falls back to the platform default instead of
        // failing the read.
        encoding = Charset.availableCharsets()
            .values.firstOrNull { it.name() == encodingName }
            ?: Charset.defaultCharset()

        // read presence of scheme and geometry if is present
        if (dr.readBoolean()) {
            scheme = DataScheme().apply { read(dr) }
        }

        primaryAttributeId = dr.readString()
        val stringAttributeId = dr.readString()
        val labelSize = dr.readFloat()
        // Label colours are stored as ints and turned into hex strings for the Labels constructor.
        // From version 9 the whole Labels object is read again and replaces this one.
        val labelColor = ColorUtils.toHexString(dr.readInt(), true)
        val labelStroke = dr.readBoolean()
        val labelStrokeColor = ColorUtils.toHexString(dr.readInt(), true)
        val labelBackground = dr.readBoolean()
        val labelBackgroundColor = ColorUtils.toHexString(dr.readInt(), true)
        labels = Labels(
            stringAttributeId,
            labelSize,
            labelColor,
            labelStroke,
            labelStrokeColor,
            labelBackground,
            labelBackgroundColor)

        // Migrating old point design to new one
        val oldPainterDesign = PointSymbolizer().apply {
            // Version 0 legacy style values. They are always in the stream, so they are always
            // consumed here, even when later blocks replace the style.
            graphic.mark.fill.color = dr.readInt()
            graphic.mark.stroke.color = dr.readInt()
            graphic.size = dr.readFloat()
        }
        // Starts with only the legacy point. From version 5 on it is cleared and refilled from the
        // point list.
        val symbolizers = mutableListOf<Symbolizer>(oldPainterDesign)

        // Migrating line design to new one
        var lineSymbolizer = LineSymbolizer().apply {
            stroke.color = dr.readInt()
            stroke.width = dr.readFloat()
        }
        // Migrating polygon design to new one
        var polygonSymbolizer = PolygonSymbolizer().apply {
            fill.color = dr.readInt()
            stroke.color = dr.readInt()
            stroke.width = dr.readFloat()
        }
        // <= version 0

        // read secondary attribute parameters
        if (version >= 1) {
            secondaryAttributeId = dr.readString()
        }
        // >= version 1

        // append version parameters
        if (version >= 2) {
            appVersionId = dr.readInt()
            timeCreated = dr.readLong()
        } else {
            // Streams before version 2 carry no creation data, so both values are zeroed instead
            // of keeping the ones set at construction.
            appVersionId = 0
            timeCreated = 0
        }
        // >= version 2

        // some params doesn't belong to database
        if (version >= 3) {
            // Version 3 slot. writeObject always writes a fresh LayerDataTableState here, so the
            // value is only a placeholder. The state read under version 12 replaces it.
            val state = SerializableData.read(LayerDataTableState::class.java, dr).persistenceModel.selection
            attributeTableState = AttributeTableState(state.attributeId, state.ascending)
        }
        // >= version 3

        // append editing state
        if (version >= 4) {
            val statusValue = dr.readString()
            val defaultStatus = LayerStatus.EDITABLE
            val trimmedValue = statusValue.trim()
            // Status names match after trimming and ignoring case, so " locked " gives LOCKED.
            // Anything else logs a warning and falls back to EDITABLE.
            val parsedStatus = LayerStatus.values().firstOrNull { it.name.equals(trimmedValue, ignoreCase = true) }
            status = if (parsedStatus == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.createTag(category, null),
                        "valueOfEnum<${LayerStatus::class.simpleName}>(\"$statusValue\"), " +
                            "unable to find item, returning default: $defaultStatus",
                        null
                    )
                }
                defaultStatus
            } else parsedStatus
        }
        // >= version 4

        if (version >= 5) {
            // All symbolizers are moved into a single list, so we replace the temporary list read above.
            symbolizers.clear()
            // Read points list as a single SLD marks
            repeat(dr.readInt()) {
                // each point stores a single graphic behind its marker value
                dr.readInt()
                // The readInt just before this skips the per-entry marker, which writeObject
                // always writes as 1.
                symbolizers.add(PointSymbolizer(SerializableData.read(Graphic::class.java, dr)))
            }
            // Read line style definition
            lineSymbolizer = SerializableData.read(LineSymbolizer::class.java, dr)
            // Read polygon style definition
            polygonSymbolizer = SerializableData.read(PolygonSymbolizer::class.java, dr)
        }
        // Reconstruct style according to layer geometry
        when(scheme?.getGeometryType()) {
            // With a missing or unrecognised geometry type, none of these branches runs and
            // styleMode keeps its current value.
            GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> {
                this.styleMode = StyleMode.Basic(listOf(lineSymbolizer))
            }
            GeometryType.POLYGON, GeometryType.MULTIPOLYGON -> {
                this.styleMode = StyleMode.Basic(listOf(polygonSymbolizer))
            }
            GeometryType.POINT, GeometryType.MULTIPOINT -> {
                this.styleMode = StyleMode.Basic(symbolizers)
            }
            else -> {}
        }
        // >= version 5

        // If SLD style is present, we restore symbolizers from it
        if (version >= 6) {
            val style = SerializableData.read(Style::class.java, dr)
            when(scheme?.getGeometryType()) {
                GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> {
                    this.styleMode = StyleMode.Basic(style.lineSymbolizers)
                }
                GeometryType.POLYGON, GeometryType.MULTIPOLYGON -> {
                    this.styleMode = StyleMode.Basic(style.polygonSymbolizers)
                }
                GeometryType.POINT, GeometryType.MULTIPOINT -> {
                    this.styleMode = StyleMode.Basic(style.pointSymbolizers)
                }
                else -> {}
            }
        }
        // >= version 6

        if (version >= 7) {
            alias = dr.readString()
        }
        // >= version 7

        val styleModeId = if (version >= 8) {
            dr.readString().also {
                // A rules list follows the mode ID directly. For "BASIC", the symbolizer list
                // comes after it, under version 9.
                if (it == "RULES") {
                    styleMode = StyleMode.Rules(dr.readList(Rule::class.java))
                }
            }
        } else null
        // >= version 8

        if (version >= 9) {
            // Only read symbolizer list when basic style is used
            if (styleModeId == "BASIC") {
                // Reading new style definition: list of symbolizers
                when(scheme?.getGeometryType()) {
                    GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> {
                        this.styleMode = StyleMode.Basic(dr.readList(LineSymbolizer::class.java))
                    }
                    GeometryType.POLYGON, GeometryType.MULTIPOLYGON -> {
                        this.styleMode = StyleMode.Basic(dr.readList(PolygonSymbolizer::class.java))
                    }
                    GeometryType.POINT, GeometryType.MULTIPOINT -> {
                        this.styleMode = StyleMode.Basic(dr.readList(PointSymbolizer::class.java))
                    }
                    else -> {}
                }
            }
            // Reading labels from object: in previous versions they were stored as top-level values
            labels = SerializableData.read(Labels::class.java, dr)
        }
        // >= version 9

        // append paired device ID
        if (version >= 10) {
            pairedDeviceId = dr.readString().takeIf { it.isNotBlank() }
            pairedDeviceType = ValueParser.parseEnumOrNull(SensorType2::class.java,
                dr.readString())
        }
        // >= version 10

        // append auto save feature for this layer
        if (version >= 11) {
            pairedDeviceAutoSaveMode = dr.readBoolean()
        }
        // >= version 11

        // those parameters were already read in version 3, but were re-added here
        if (version >= 12) {
            // read statement settings
            attributeTableState = SerializableData.read(AttributeTableState::class.java, dr)

            // read filter settings
            filter = SerializableData.read(Filter::class.java, dr)
        }
        // >= version 12

        // permissions for this layer
        if (version >= 13) {
            permissions = SerializableData.read(Permissions::class.java, dr)
        }
        // >= version 13
    }

    /**
     * Set paired SensorWrapper to this layer. Set null to remove.
     *
     * @param project     reference to project
     * @param deviceId    ID if GPS connector to set
     */
    fun setSensor(
        project: Project,
        deviceId: String?) {
        // close current GPS connector if valid
        stopSensor(pairedDeviceId)

        // update values
        pairedDeviceId = deviceId

        // if new connector is proper GPS, we try to start it instantly
        if (deviceId != null && isEnabled(project)) {
            // The previous device was stopped before the ID changed, because stopSensor looks it
            // up by the stored ID. Unloading and then loading removes the current map item and
            // starts the new sensor through loadToMap. A null ID only stops the old device.
            loadToMap(project, false, true)
            loadToMap(project, true, true)
        }
    }

    /**
     * Set internal ID to this table.
     * @param id new ID for table
     * @return `true` if parameter is applied
     */
    fun setTableId(id: String): Boolean {
        // Only an empty string is rejected; a blank but non-empty ID is accepted.
        return if (id.isEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "setTableId($id), invalid parameter", null)
            }
            false
        } else {
            this.id = id
            true
        }
    }

    /**
     * Set title of current layer database.
     * @param title new title of this layer
     * @return `true` if parameter is applied
     */
    fun setTitle(title: String): Boolean {
        // Only an empty string is rejected; a blank but non-empty title is accepted.
        return if (title.isEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "setTitle($title), invalid parameter", null)
            }
            false
        } else {
            this.layerId = title
            true
        }
    }

    // Field order here must mirror readObject at the current version exactly, because the stream
    // carries no field names. Every legacy block is still written, even when later blocks
    // supersede its values, so a reader at any stored version finds its fields where it expects
    // them.
    override fun writeObject(dw: ObjectWriter) {
        // write basic layer parameter
        dw.writeString(layerId)
        dw.writeString(id)
        dw.writeString(encoding.name())

        // write scheme if available
        val scheme = scheme
        if (scheme != null) {
            // readObject reads this flag with readBoolean, and the scheme bytes follow only when
            // it is 1.
            dw.writeByte(1)
            dw.writeBytes(scheme.asBytes)
        } else dw.writeByte(0)

        // write primary attribute
        dw.writeString(primaryAttributeId)
        dw.writeString(labels.attributeId)
        dw.writeFloat(labels.size)
        dw.writeInt(labels.color)
        dw.writeByte(if (labels.strokeEnabled) 1 else 0)
        dw.writeInt(labels.strokeColor)
        dw.writeByte(if (labels.backgroundEnabled) 1 else 0)
        dw.writeInt(labels.backgroundColor)

        // Handling old parameters
        ((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<PointSymbolizer>()?.lastOrNull()
            ?: PointSymbolizer()).apply {
            // Legacy version 0 point values. They come from the last PointSymbolizer of a Basic
            // style, or from a default one in Rules mode, so this fixed-size block is always
            // present.
            dw.writeInt(graphic.mark.fill.color)
            dw.writeInt(graphic.mark.stroke.color)
            dw.writeFloat(graphic.size)
        }
        ((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<LineSymbolizer>()?.lastOrNull()
            ?: LineSymbolizer()).apply {
            dw.writeInt(stroke.color)
            dw.writeFloat(stroke.width)
        }
        ((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<PolygonSymbolizer>()?.lastOrNull()
            ?: PolygonSymbolizer()).apply {
            dw.writeInt(fill.color)
            dw.writeInt(stroke.color)
            dw.writeFloat(stroke.width)
        }

        // write secondary attribute
        dw.writeString(secondaryAttributeId)

        // write creation properties
        dw.writeInt(appVersionId)
        dw.writeLong(timeCreated)

        // write table state
        LayerDataTableState().write(dw)

        // Store current status of layer
        dw.writeString(status.name)

        // Write symbolizers as simple arrays
        val pointSymbolizers = (styleMode as? StyleMode.Basic)?.symbolizers
            ?.filterIsInstance<PointSymbolizer>()?.takeUnless { it.isEmpty() }
        // Point list layout: a count, then for each entry a marker int 1 and the graphic. With no
        // point symbolizers, one default graphic is written, so a reader at version 5 always gets
        // at least one entry.
        if (pointSymbolizers != null) {
            dw.writeInt(pointSymbolizers.size)
            pointSymbolizers.forEach { symbolizer ->
                dw.writeInt(1)
                symbolizer.graphic.write(dw)
            }
        } else {
            dw.writeInt(1)
            dw.writeInt(1)
            Graphic().write(dw)
        }
        ((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<LineSymbolizer>()?.lastOrNull() ?: LineSymbolizer()).write(dw)
        ((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<PolygonSymbolizer>()?.lastOrNull() ?: PolygonSymbolizer()).write(dw)

        // Migrating our symbolizer definition into SLD object
        val points = ArrayList((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<PointSymbolizer>().orEmpty())
        val line = ArrayList((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<LineSymbolizer>().orEmpty())
        val polygon = ArrayList((styleMode as? StyleMode.Basic)?.symbolizers?.filterIsInstance<PolygonSymbolizer>().orEmpty())
        // Version 6 Style block. In Rules mode all three lists are empty.
        Style(points, line, polygon).write(dw)
        dw.writeString(alias)
        // readObject compares this to "RULES" and "BASIC", and the matching list is written right
        // after it.
        dw.writeString(styleMode.id)

        // Write potential rules list
        (styleMode as? StyleMode.Rules)
            ?.apply { dw.writeList(rules) }
        // Writing list of symbolizers when basic style is used
        (styleMode as? StyleMode.Basic)
            ?.apply { dw.writeList(symbolizers) }
        labels.write(dw)
        // An empty string stands for no device. readObject turns a blank ID back into null.
        dw.writeString(pairedDeviceId ?: "")
        dw.writeString(pairedDeviceType?.name ?: "")
        // Booleans go out as one byte, 1 or 0, and are read back with readBoolean.
        dw.writeByte(if (pairedDeviceAutoSaveMode) 1 else 0)

        // write attribute statement settings
        attributeTableState.write(dw)

        // write filter settings for this layer
        filter.write(dw)

        // permissions for this layer
        permissions.write(dw)
    }
}
