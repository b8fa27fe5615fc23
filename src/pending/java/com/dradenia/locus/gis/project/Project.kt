package com.dradenia.locus.gis.project

import app.map.view.*
import app.support2.MapUtils
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.util.Pair
import app.common.AppContext
import app.common.ResourceStrings
import attachjson.AttachmentList
import attachjson.AttachmentSerializer
import app.attachments.AttachmentType
import attributes.AttributeType
import app.attribute.AttributeValues
import app.attribute.DbItemsCollection
import app.colors.BitmapUtils
import app.colors.IconBuilder
import app.dispatch.MultiTypeCallback
import callbacks.SqlCallbacks
import app.util5.AppHelper
import app.attachment.AttachmentUtils
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.ComputationAttribute
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.data.DbItemSimple
import com.dradenia.locus.gis.project.layers.ALayerData
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerFileData
import com.dradenia.locus.gis.project.layers.LayerMap
import com.dradenia.locus.gis.project.state.ProjectState
import com.google.android.gms.common.api.internal.c0_2
import app.attr.editor.AttributeConverter
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.crs2.CrsUtils
import csv.CsvUtils
import dbdata.DatabasePair
import app.data.DbItemReader
import app.data.DbRowMapper
import app.data.ImportResult
import attributes.sqlTypes
import app.data.LayerFeatureWriter
import app.file.parse.DataFile
import app.prefs2.PrefKeys
import dispatch.ActionDispatcher
import org.greenrobot.eventbus.EventBus as AppEvents
import app.project.events.OnProjectLayersChanged
import app.project.events.ProjectState as ProjectState2
import app.project.events.ProjectStateChangedEvent
import app.location3.FileUtils
import app.helper.FragmentHelper
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import org.locationtech.jts.geom.Polygon as ArrayType
import org.locationtech.jts.geom.GeometryCollection as ComposedType
import org.locationtech.jts.geom.Coordinate as GeoCoordinate
import org.locationtech.jts.geom.Point as GeoPoint
import org.locationtech.jts.geom.Geometry as GeoShape
import org.locationtech.jts.geom.GeometryFactory as ShapeFactory
import app.filter2.GeoDbHelper
import app.connection.GeoConnector
import helpers.IndexErrors
import app.reflect2.MathUtils
import app.util2.AppUtils
import app.importer.ImportProgressListener
import app.io.StreamCloser
import labels.MapItem
import app.common2.LayerFlag
import locus.api.objects.extra.Location
import app.map.MapHelper
import app.map.layer2.ItemOverlay
import app.map.layer2.TileLayer
import app.ui.support.MapAppHelper
import app.misc.MapTypes
import app.locus.map.MapSettingsBundle
import app.parse.ValueParser
import app.gnss.settings.GnssPrefs
import app.veldevan.LongArrayList
import app.project2.AccessLevel
import app.project2.ProjectsManager
import app.project2.ResultListener
import queries.ItemsCallback
import app.log.ResultInfo
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.project2.ProjectsManager as ProjectHolder
import export.shapefile.ShapefileReader
import app.shape.handler.ShapeHandler
import shapetypes.ShapeReaders
import app.classmap.FileUtils as ShapefileUtils
import app.actions.SqlDatabase
import app.actions.querySingle
import serialization.ObjectLoader
import serialization.SerializableObject
import app.core.TaggedDispatcher
import app.route2.DispatchLambda
import app.export7.DispatchFunction
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import transform.GeometryTransform
import app.map3.ZoomValue
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.Random
import kotlin.jvm.internal.Intrinsics

/**
 * Object representing one project in application. Contains common info like project
 * name, database, project layers, etc...
 */
open class Project : SerializableObject() {

    companion object {

        @JvmStatic
        fun getProjectDir(name: String): File {
            // The name goes through sanitizeFileName, so the directory may differ from the raw
            // title. getDirectory() uses dirName as is.
            return File(RootDirectoryManager.rootPath + "projects/",
                    FileUtils.sanitizeFileName(name))
        }

        @JvmStatic
        fun getProjectDb2(projectDir: File): File {
            // check if project DB exists in directory
            val files: Array<File> = FileUtils.listFilesFiltered(projectDir, DispatchLambda(17))
            // With no DB file present, the default "<dir>/<dirname>.db" is returned, for example
            // projects/Forest/Forest.db. The file may not exist yet. When several match, the first
            // one listed is used.
            if (files.isEmpty()) {
                return File(projectDir, projectDir.name + ".db")
            }
            if (files.size > 1) {
                Logger.logWarning("getProjectDb(), more then on DB found, using first")
            }
            return files[0]
        }

        @JvmStatic
        fun zoomToLayer(projectLayer: AProjectLayer): Boolean {
            // zoom to proper area
            var bBox: Array<Location>? = null
            try {
                // A getBBox exception is treated like a null box: a warning toast and false.
                bBox = projectLayer.bBox
            } catch (e: Exception) {
                Logger.logError(e, "displayContextMenuLayerDb(), problem with BBOX")
            }
            return if (bBox != null) {
                val controller: c0_2 = ServiceHelpers.getMainTaskQueue().cameraController
                controller.showLocations(bBox, true)
                // limit maximal zoom level
                if ((controller.e as ZoomValue).getLevel() > 27) {
                    // After fitting the bounding box, a very small box could exceed level 27, so
                    // the view is capped at level 27's resolution.
                    controller.y(MapHelper.getMapConfig(27).getScale() * 1.0)
                }
                FragmentHelper.update(AppContext.activity)
                true
            } else {
                ToastUtils.showWarningResource(R.string.cannot_obtain_layer_bbox)
                false
            }
        }

        @JvmStatic
        fun findLayerById(id: String?, layers: List<AProjectLayer>): AProjectLayer? {
            for (projectLayer in layers) {
                if (projectLayer.id.equals(id)) {
                    return projectLayer
                }
            }
            return null
        }

        @JvmStatic
        fun getMapLayerIndex(layers: List<AProjectLayer>, layer: AProjectLayer): Int {
            if (layer.getType() == LayerFlag.MAP_BASIC) {
                var index = 0
                val searchId = layer.id
                // Only MAP_BASIC layers are counted, walking from the end of the list, so the last
                // map in the list is 0. For [DB, MapA, File, MapB], MapB is 0 and MapA is 1. A
                // non-map or missing layer gives -1.
                for (i in layers.indices.reversed()) {
                    val l = layers[i]
                    if (l.getType() == LayerFlag.MAP_BASIC) {
                        // compare ID
                        if (l.id.equals(searchId)) {
                            return index
                        } else {
                            index++
                        }
                    }
                }
            }
            return -1
        }
    }

    /**
     * Textual ID of associated directory.
     */
    @JvmField
    var dirName: String? = null

    /**
     * Only DATABASE and FILE layers carry map-item priorities. The map is refreshed once, after
     * all of them are updated.
     */
    fun refreshPriorities() {
        // map all feature layers
        for (i in layers.indices.reversed()) {
            val layer = layers[i]
            if (layer.getType() == LayerFlag.DATABASE || layer.getType() == LayerFlag.FILE_DATA) {
                (layer as ALayerData).refreshMapItemPriorities(this)
            }
        }

        // reload all items on map
        ServiceHelpers.getMainTaskQueue().refreshOverlays()
    }


    /**
     * Reference to project database.
     */
    var database: GeoConnector? = null

    /**
     * Flag indicating, that project is in opening process.
     */
    var opening = false

    /**
     * Current permission for project.
     */
    val permission: AccessLevel get() {
        // A temporary permission, when set, overrides the default.
        permissionTemp?.let {
            return it
        }
        return defaultPermission
    }

    /** Same as permission. */
    fun getAccess(): AccessLevel = permission

    /**
     * Temporary permission, used instead of the default one if set.
     */
    var permissionTemp: AccessLevel? = null

    /**
     * Unique project ID.
     */
    @JvmField
    var projectId: Long = Random().nextLong()

    /**
     * Project title.
     */
    @JvmField
    var title: String = ""

    /**
     * Project name as shown to the user: its [title].
     */
    val name: String get() = title

    /**
     * Project description.
     */
    @JvmField
    var note: String? = ""

    /**
     * Projects icon.
     */
    var icon: Bitmap? = null

    /**
     * List with all layers for this project.
     */
    @JvmField
    var layers: ArrayList<AProjectLayer> = ArrayList()

    /**
     * List with all visible layer ID's for this project.
     */
    @JvmField
    var visibleLayerIds: ArrayList<String> = ArrayList()

    /**
     * Timestamp when project was opened for editing.
     */
    var openTime: Long = 0

    /**
     * Default project permission.
     */
    var defaultPermission: AccessLevel = AccessLevel.FULL

    /**
     * Last map view position.
     */
    var viewLocation: Location = ServiceHelpers.getMainTaskQueue().mapView.getCenter()

    /**
     * Last map zoom level.
     */
    @JvmField
    var zoomLevel = 0

    /**
     * Last map zoom scale.
     */
    var scale = 0.0

    /**
     * Project's state.
     */
    var state: ProjectState = ProjectState()

    /**
     * Time when project was created.
     */
    var createdTime: Long

    /**
     * Index of currently selected table in this project (or -1 if nothing is selected).
     */
    var selectedIndex: Int = -1

    init {
        // icon
        val ib = IconBuilder()
        ib.iconRes = -1
        ib.iconRes = R.drawable.ic_project_default
        icon = ib.buildBitmap()

        // zoom and scale
        zoomLevel = GnssPrefs.getDefaultCrs().getValue() as Int
        // The constructor uses the main map view and default preferences, so both must be
        // available when a Project is created.
        scale = MapAppHelper.getResolutionForLevel(
                ResourceStrings.getInteger(R.integer.param_map_default_scale))

        // date
        createdTime = System.currentTimeMillis()
    }

    /**
     * Save complete project to file.
     */
    fun saveProject() {
        // if project is open, save some important things first
        if (isDatabaseOpen()) {
            // store ID's of layers and other values
            visibleLayerIds.clear()
            // Visibility and map state are recaptured only while the DB is open. For a closed
            // project, the list loaded by readObject is written back unchanged.
            for (i in layers.indices) {
                if (layers[i].isEnabled(this)) {
                    visibleLayerIds.add(layers[i].id)
                }
            }
            for (i in layers.indices) {
                if (layers[i] is LayerMap) {
                    (layers[i] as LayerMap).saveLayerState()
                }
            }

            // save projects actual position
            viewLocation = ServiceHelpers.getMainTaskQueue().mapView.getCenter()

            // save scale position
            scale = ServiceHelpers.getMainTaskQueue().mapView.scale
        }

        // make backup of config file if possible
        if (0L < File(getDirectory(), "config.lb").length()) {
            // A backup is made only when config.lb is non-empty, and a missing file has length 0.
            // This keeps an empty config from overwriting the last good backup. A copy error is
            // only printed and the save continues.
            try {
                FileUtils.deleteQuietly(File(getDirectory(), "config_backup.lb"), true)
                FileUtils.copyFileVerified(
                        File(getDirectory(), "config.lb"),
                        File(getDirectory(), "config_backup.lb"))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // save config file
        val bytes: ByteArray = getAsBytes()
        // The bytes come from writeObject, which writes the same layout that readObject expects.
        FileUtils.writeBytes(File(getDirectory(), "config.lb"), bytes)
        Objects.toString(viewLocation)
    }

    fun setIcon2(d: Bitmap?) {
        // A null or zero-size bitmap is rejected, and the previous icon is kept.
        if (d != null && d.width != 0 && d.height != 0) {
            icon = d
        } else {
            Logger.logWarning("setIcon($d), invalid parameter")
        }
    }

    fun setLayerLoaded2(
            layer: AProjectLayer?,
            load: Boolean,
            showToast: Boolean
    ): Boolean {
        // check if we have right parameter
        if (layer == null) {
            Logger.logWarning("setLayerLoaded(), invalid 'layer' parameter")
            return false
        }

        // check permission
        if (load && layer is ALayerData) {
            // Read permission is checked only when loading a data layer. Unloading, and loading
            // map layers, are never blocked. The dialog appears only when showToast is false.
            if (!permission.canRead) {
                if (!showToast) {
                    PrefKeys.showFeatureDialog(AppContext.currentActivity, "EXPORT_ONLY_VISIBILITY")
                }
                return false
            }
        }

        // for data layers, return result directly
        if (layer is ALayerData) {
            // Data layers report true whatever loadToMap does.
            layer.loadToMap(this, load, showToast)
            return true
        }

        // special case for map layers
        if (layer is LayerMap) {
            return setMapLayerLoaded(layer, load)
        }

        Logger.logWarning("setLayerLoaded($layer), unknown layer type")
        return false
    }

    fun setMapLayerLoaded(layer: LayerMap, load: Boolean): Boolean {
        // find index of layer
        val index = getMapLayerIndex(layers, layer)

        // check index
        if (index >= 0) {
            return if (load) {
                layer.loadToMap(index, true)
            } else {
                // remove from map
                layer.removeFromMap()
                true
            }
        } else {
            // The map layer must already be in layers. If the throw helper returns, the result is
            // false.
            IndexErrors.throwIndexOutOfBounds("Attempt to set map layer with invalid index:$index")
            return false
        }
    }

    fun setPermissionTemp2(pType: AccessLevel) {
        // unable to set higher permission then default
        if (pType.ordinal <= defaultPermission.ordinal) {
            // This relies on AccessLevel declaration order. A greater ordinal counts as a higher
            // permission and is rejected.
            permissionTemp = pType
        } else {
            Logger.logWarning("setPermissionTemp($pType), unable to set" +
                    " higher permission then default:$defaultPermission")
        }
    }

    fun addLayer2(
            pl: AProjectLayer?,
            position: Int,
            saveProject: Boolean,
            showError: Boolean
    ): Boolean {
        // check layer first
        if (pl == null) {
            if (showError) {
                ToastUtils.reportCode(20054,
                        ResourceStrings.getString(R.string.invalid_layer))
            }
            Logger.logWarning("addLayer(), invalid layer, removed")
            return false
        }
        // The project is attached before validation, so even a rejected layer keeps a reference to
        // this project.
        pl.project = this

        // validate layer
        if (!pl.isValid) {
            if (showError) {
                ToastUtils.reportCode(20054,
                        ResourceStrings.getString(R.string.invalid_layer) + ": " + title + " > " + pl.title)
            }
            Logger.logDebug(Exception(), "addLayer(), invalid layer '" + pl.id + "', removed")
            return false
        }

        if (pl is LayerDb) {
            // we want to add layer with database connectivity
            if (opening || isDatabaseOpen()) {
                // get layer and check it
                val ldb = pl
                // Layers without a scheme are rejected before any SQL, because every step below
                // reads ldb.scheme.
                if (ldb.scheme == null) {
                    Logger.logDebug(Exception(), "addLayer(), data layer without scheme")
                    return false
                }

                // get database connectivity
                val dbConn = database!!.dbSecondary as SqlDatabase
                val databaseHandler = DatabasePair(database!!, dbConn)

                // detect all attributes with date-time type
                ldb.scheme?.getVisibleAttributes(false)?.filter { attribute ->
                    attribute.type == AttributeType.DATE
                }?.map { dateTimeAttribute ->
                    // new column name
                    dateTimeAttribute.id
                }?.filter { dateAttributeId ->
                    // check column type in database
                    val query = "SELECT type FROM pragma_table_info('${ldb.id}') WHERE name = '${dateAttributeId}'"
                    // Only DATE columns for which this check returns true are converted. Each
                    // conversion runs in its own transaction, with a fresh random temporary column
                    // name.
                    databaseHandler.connection.querySingle(query, null, DbRowMapper(1)) as Boolean
                }?.forEach { dateAttributeId ->
                    // create temporary-column name
                    val tmpColumnName = AppUtils.newUuid().toString()
                    dbConn.runInTransaction(DispatchFunction(ldb, tmpColumnName, dateAttributeId, 21))
                }

                // detect all attributes with date only type
                ldb.scheme?.getVisibleAttributes(false)?.filter { attribute ->
                    attribute.type == AttributeType.DATE_ONLY
                }?.map { dateAttribute ->
                    dateAttribute.id
                }?.forEach {
                    // migrate column to 'YYYY-MM-DD'
                    val q = """
                    UPDATE '${ldb.id}'
                    SET '$it' = strftime('%Y-%m-%d', "$it" / 1000, 'unixepoch', 'localtime')
                    WHERE "$it" IS NOT NULL AND (
                        ("$it" GLOB '[0-9]*' AND "$it" NOT GLOB '*[^0-9]*')
                        OR ("$it" GLOB '-[0-9]*' AND "$it" NOT GLOB '-*[^0-9]*')
                    )
                """
                    // Only values made entirely of digits, optionally after a leading minus, are
                    // treated as epoch milliseconds and rewritten. In UTC, 86400000 becomes
                    // '1970-01-02', and 'localtime' shifts this by the device zone. Already
                    // converted text like '2020-01-02' fails the GLOB, so rerunning the migration
                    // changes nothing.
                    dbConn.execSql(q.trimIndent())
                }

                // initialize triggers for computation attributes
                DatabasePair(database!!, database!!.dbSecondary as SqlDatabase).let { dbHandler ->
                    val layerId = ldb.id
                    // A trigger is rebuilt only when its stored SQL calls Transform( without
                    // SetSRID(. Both the insert and update triggers are then dropped and
                    // recreated. A missing trigger gives null and is left alone. Nothing happens
                    // when the scheme has no geomCRS.
                    ldb.scheme?.geomCRS?.let { geomCRS ->
                        ldb.scheme?.getVisibleAttributes(false)?.let { visibleAttributes ->
                            visibleAttributes.filterIsInstance<ComputationAttribute>()
                                .forEach { attribute ->
                                    // get expected trigger content and check if expected
                                    val query = "SELECT sql FROM sqlite_master WHERE type='trigger' AND name=" +
                                            DatabaseUtils.sqlEscapeString("${layerId}_${attribute.id}_update")
                                    (dbHandler.connection.querySingle(query, null, DbRowMapper(0)) as String?)
                                        ?.takeIf { sql -> "Transform(" in sql && "SetSRID(" !in sql }
                                        ?.let {
                                            // drop invalid trigger
                                            val q = "DROP TRIGGER IF EXISTS \"${layerId}_${attribute.id}_update\";\n" +
                                                    "DROP TRIGGER IF EXISTS \"${layerId}_${attribute.id}_insert\""
                                            dbHandler.connection.execSql(q)
                                            // create new correct trigger
                                            dbHandler.helper.addAttributeTriggers2(geomCRS, layerId,
                                                attribute.id, attribute.expression
                                            )
                                        }
                                }
                        }
                    }
                }

                // initialize db layer
                ldb.initialize()
            }
        }

        // add layer to list
        if (position >= 0) {
            // A non-negative position inserts there, with 0 as the front, and ArrayList rejects
            // positions beyond size(). A negative position appends.
            layers.add(position, pl)
        } else {
            layers.add(pl)
        }

        // event layers list changed
        AppEvents.getDefault().post(OnProjectLayersChanged(this, layers))

        // save changes
        if (saveProject) {
            saveProject()
        }
        return true
    }

    /**
     * Creates table for the database layer and adds the layer into this project.
     */
    fun addTable2(db: LayerDb) {
        // The spatial reference for the scheme's CRS is inserted before AddGeometryColumn, which
        // refers to that SRID.
        val dbHandler = database!!
        val scheme = db.scheme
        if (scheme != null) {
            // create EPSG entry
            dbHandler.insertSpatialRef(CrsUtils.getCrsDatabase().getDao()
                .findBySrid(scheme.geomCRS), false
            )

            // get secondary connection
            val dbConn = dbHandler.dbSecondary as SqlDatabase

            // create new layer
            val columnNames = ArrayList<String>()
            val questionMarks = ArrayList<String>()

            // 1. CREATE STATEMENT
            val createBuilder = StringBuilder("CREATE TABLE \"").append(db.id).append("\" (")
            val fieldBuilder = StringBuilder()
            // add values
            for (i in 0 until scheme.getCount()) {
                // The geometry attribute is left out of CREATE TABLE and added by
                // AddGeometryColumn as an XYZ column.
                if (scheme.geometryIndex != i) {
                    if (fieldBuilder.isNotEmpty()) {
                        fieldBuilder.append(", ")
                    }

                    // data attribute ID, check if field is not repeated
                    var id: String = scheme.getAttrId(i)
                    var number = 0
                    // Repeated attribute IDs get a numeric suffix. Three "name" attributes become
                    // name, name_1 and name_2.
                    while (columnNames.contains(id)) {
                        number += 1
                        id = scheme.getAttrId(i) + "_" + number
                    }
                    fieldBuilder.append("\"").append(id).append("\" ")
                    fieldBuilder.append(scheme.getType(i).sqlTypes[0])

                    // add values to all lists
                    columnNames.add(id)
                    questionMarks.add("?")
                }
            }

            // check if we need to add geometry column
            val columns: String = createBuilder.append(fieldBuilder.toString()).append(")").toString()
            val geometryIndex = scheme.geometryIndex
            val geometry: String? = if (geometryIndex >= 0) {
                val format = "SELECT AddGeometryColumn(\"%s\", \"%s\", " + scheme.geomCRS +
                        ", \"%s\", \"XYZ\")"
                val query = String.format(format, db.id, scheme.getAttrId(geometryIndex),
                        scheme.geometryType.name)
                // The geometry entry is inserted at its scheme position, so both lists follow
                // scheme order.
                columnNames.add(geometryIndex, scheme.getAttrId(geometryIndex))
                questionMarks.add(geometryIndex, "")
                query
            } else {
                null
            }

            // now create full statement
            if (!dbConn.tableExists(db.id)) {
                // create new table
                dbConn.execSql(columns)
            }

            // create geometry column
            dbConn.execSql(geometry!!)


            // make sure that we've got index on geometry column
            val q = "SELECT CreateSpatialIndex(" +
                    SqlDatabase.quoteString(db.id) +
                    ", " +
                    SqlDatabase.quoteString(db.scheme!!.geometryName) +
                    ")"
            dbConn.execSql(q)
        } else {
            Logger.logWarning("addTable($db), invalid parameters")
        }

        // add new layer
        db.beforeLayerAddToProject()
        // A new table has no triggers, so they are created after the layer is added.
        val result = addLayer2(db, 0, true, true)

        // initialize triggers for computation attributes
        for (attribute in db.scheme!!.getVisibleAttributes(false)) {
            if (attribute is ComputationAttribute) {
                database!!.addAttributeTriggers2(
                    db.scheme!!.geomCRS,
                    db.id,
                    attribute.id,
                    attribute.expression
                )
            }
        }

        // set layer as visible (if added)
        if (result) {
            // The layer is shown only if addLayer2 accepted it.
            setLayerLoaded2(db, true, false)
        }
    }

    /**
     * Closes project without possibility to re-open.
     */
    fun close(save: Boolean) {
        // save project
        if (save)
            // Saving happens before anything is unloaded or closed. Otherwise isDatabaseOpen()
            // would already be false and saveProject would keep the stale visible IDs and map
            // position.
            saveProject()

        for (l in layers.indices) {
            setLayerLoaded2(layers[l], false, true)
        }

        // clear map
        ServiceHelpers.getMainTaskQueue().clearMap(true)

        // close DB (if opened)
        database?.let {
            if (it.isInitialized()) {
                (it.dbSecondary as SqlDatabase?)?.let { dbSecondary ->
                    dbSecondary.close()
                    // The secondary connection is nulled after closing, so the helper no longer
                    // hands out a closed connection.
                    it.dbSecondary = null
                }
            }
        }

        AppEvents.getDefault().post(ProjectStateChangedEvent(this, ProjectState2.CLOSED))
    }

    /**
     * Removes [layer] and its content from the project (see [deleteLayer2]); with [save], the
     * project file is written afterwards, so it no longer lists the removed layer.
     */
    fun removeLayer(layer: AProjectLayer?, save: Boolean): Boolean {
        val removed = deleteLayer2(layer)
        if (removed && save) {
            saveProject()
        }
        return removed
    }

    /** [removeLayer] that also saves the project, as the layer menu's remove does. */
    fun removeLayer(layer: AProjectLayer?): Boolean = removeLayer(layer, true)

    /** Same as [deleteLayer2]. */
    fun deleteLayer(layer: AProjectLayer?): Boolean = deleteLayer2(layer)

    /** Same as [addTable2]: a new layer confirmed in LayerDbDetailsActivity gets its table. */
    fun commitLayer(db: LayerDb) = addTable2(db)

    /** The store of the layers' features (FeatureUtils: featureStore.insertFeature): the project database. */
    val featureStore: GeoConnector get() = database!!

    /** Same as [addLayer2]. */
    fun addLayer(pl: AProjectLayer?, position: Int, saveProject: Boolean, showError: Boolean): Boolean =
        addLayer2(pl, position, saveProject, showError)

    /** Same as [initDatabase], for a project read from its config file. */
    fun openDatabase(save: Boolean) = initDatabase(save)

    /** Same as [initDatabase], for a new project: its database, base map and (with [save]) config file. */
    fun create(save: Boolean) = initDatabase(save)

    /** Same as [doOpen2], for callers that log, report and close on failure themselves. */
    fun open(): Boolean = doOpen2()

    fun deleteLayer2(layer: AProjectLayer?): Boolean {
        if (layer == null) {
            Intrinsics.throwIllegalArgument("deleteLayer(), invalid layer")
            return false
        }

        // if deleting basemap, check that it's not the last one
        val layerMapIndex = getMapLayerIndex(layers, layer)
        // Only a map at index 0 can be the last one left, because a lone map always has index 0.
        if (layerMapIndex == 0) {
            // count base maps -> needs to be more than 1
            var count = 0
            layers.forEach {
                if (it.getType() == LayerFlag.MAP_BASIC) {
                    count++
                }
            }
            if (count == 1) {
                ToastUtils.showWarningResource(R.string.unable_to_remove_last_map)
                return false
            }
        }

        // remove from map
        val projectLayer = findLayerById(layer.id, layers)
        // The layer is unloaded from the map before its storage is removed.
        setLayerLoaded2(projectLayer, false, false)

        // remove content for this layer (completely remove table, files, etc...)
        when (layer.getType()) {

            // vector data layer
            LayerFlag.DATABASE -> {
                val ldb = layer as LayerDb
                val scheme = ldb.scheme
                if (scheme == null) {
                    Logger.logWarning("deleteLayer($layer), layer does not have proper scheme")
                    return false
                }

                // clear state for all selected items
                ldb.clearSelectionStatesInProgress(this)

                // get name of geometry column
                val geomName: String = scheme.getAttrId(scheme.geometryIndex)

                // remove table from database
                (database!!.dbSecondary as SqlDatabase).apply {
                    // prepare table name
                    val tableNameQuote = SqlDatabase.quoteIdentifier(layer.id)
                    // quoteIdentifier is used for names inside SQL statements. quoteString is used
                    // where SpatiaLite functions and WHERE clauses expect a string literal.
                    val tableNameNoQuote = SqlDatabase.quoteString(layer.id)

                    // disable geometry index
                    run {
                        // The spatial index is disabled before the table is dropped so SpatiaLite
                        // stops tracking it.
                        val q = "SELECT DisableSpatialIndex(" +
                                "$tableNameNoQuote, ${SqlDatabase.quoteString(geomName)});"
                        execSql(q)
                    }

                    // remove table
                    run {
                        val q = "DROP TABLE IF EXISTS $tableNameQuote;"
                        execSql(q)
                    }

                    // remove index table
                    try {
                        val q = "DROP TABLE IF EXISTS ${
                            SqlDatabase.quoteIdentifier(
                                "idx_" + layer.id + "_" + geomName
                            )
                        }"
                        execSql(q)
                    } catch (e: Exception) {
                        // If the index table cannot be dropped as a whole, its _node, _parent and
                        // _rowid tables are dropped one by one.
                        execSql("DROP TABLE IF EXISTS ${
                            SqlDatabase.quoteIdentifier(
                                "idx_" + layer.id + "_" + geomName + "_node"
                            )
                        }")
                        execSql("DROP TABLE IF EXISTS ${
                            SqlDatabase.quoteIdentifier(
                                "idx_" + layer.id + "_" + geomName + "_parent"
                            )
                        }")
                        execSql("DROP TABLE IF EXISTS ${
                            SqlDatabase.quoteIdentifier(
                                "idx_" + layer.id + "_" + geomName + "_rowid"
                            )
                        }")
                    }

                    // remove records from "geometry_" columns
                    try {
                        // geometry_columns is cleaned separately. In the block below, the first
                        // failing statement stops the rest, and the error is ignored.
                        execSql("DELETE FROM geometry_columns WHERE f_table_name=$tableNameNoQuote")
                    } catch (e: Exception) {
                        // NO OP
                    }
                    try {
                        execSql("DELETE FROM geometry_columns_auth WHERE f_table_name=$tableNameNoQuote")
                        execSql("DELETE FROM geometry_columns_statistics WHERE f_table_name=$tableNameNoQuote")
                        execSql("DELETE FROM geometry_columns_time WHERE f_table_name=$tableNameNoQuote")
                        execSql("DELETE FROM geometry_columns_field_infos WHERE f_table_name=$tableNameNoQuote")
                    } catch (e: Exception) {
                        // NO OP
                    }
                }
            }

            // file
            LayerFlag.FILE_DATA -> {
                // remove data file
                (layer as LayerFileData).delete()
            }

            // other cases
            else -> layer.toString()
        }

        // remove from layer list
        layers.remove(layer)

        // event layers list changed
        AppEvents.getDefault().post(OnProjectLayersChanged(this, layers))

        return true
    }

    /**
     * Removes attribute from database layer.
     *
     * @param dbLayer   layer where attribute will be removed
     * @param index     index of attribute to remove
     * @return true if attribute has been removed succesfully
     */
    fun removeLayerAttribute2(dbLayer: LayerDb, index: Int): Boolean {
        // check layer
        if (dbLayer.scheme == null) {
            Logger.logWarning("deleteLayerAttribute($dbLayer, $index), invalid layer:$dbLayer")
            return false
        }

        var layerId = dbLayer.id

        // if table exists, remove attribute column
        if ((database!!.dbSecondary as SqlDatabase).tableExists(layerId)) {
            // get attribute ID
            val aId = dbLayer.scheme!!.getAttrId(index)
            layerId = dbLayer.id
            try {
                // The column itself stays in the table. Its values are nulled and its triggers
                // dropped. If this fails, the scheme is left untouched and false is returned.
                val q = "UPDATE \"$layerId\" SET \"$aId\" = NULL;\n" +
                        "DROP TRIGGER IF EXISTS \"${layerId}_${aId}_insert\";\n" +
                        "DROP TRIGGER IF EXISTS \"${layerId}_${aId}_update\";"
                (database!!.dbSecondary as SqlDatabase).execSql(q)
            } catch (e: Exception) {
                Logger.logError(e, "removeLayerAttribute($layerId, $aId)")
                return false
            }
            dbLayer.afterDelete(aId)
        }

        // update scheme
        dbLayer.scheme!!.setDeleted(index, true)

        // update layer
        setLayerLoaded2(dbLayer, dbLayer.isEnabled(this), false)
        // The layer is reloaded with its current enabled state so the map reflects the removed
        // attribute.
        return true
    }

    fun containsDatabaseTitle(nameSource: String): Boolean {
        // ensure non-empty variable
        if (!AppHelper.hasText(nameSource)) {
            // A blank name never matches. Titles are compared exactly, case-sensitively, and only
            // against database layers.
            return false
        }

        for (layer in layers) {
            if (layer.getType() == LayerFlag.DATABASE
                    && layer.title.equals(nameSource)) {
                return true
            }
        }
        return false
    }


    // DATA & UTILITY CLASSES

    /**
     * Get directory where project attachments are stored.
     */
    fun getAttachmentsDir(): File {
        // The directory is created on each call if it is missing.
        val file = File(getDirectory(), "attachments")
        FileUtils.ensureDirectory(file)
        return file
    }

    /**
     * Get directory where project files (e.g. shapefiles, csv files) are stored.
     */
    fun getFileDataDir(): File {
        val file = File(getDirectory(), "fileData")
        FileUtils.ensureDirectory(file)
        return file
    }

    /**
     * Current version of this class.
     */
    final override fun getVersion(): Int {
        // readObject checks fields against this number. Raise it whenever writeObject's layout
        // changes, and add a matching `version >= N` branch.
        return 10
    }

    /**
     * @return The root folder of this project.
     */
    fun getDirectory(): File {
        // dirName must be set before any path method is called, because java.io.File rejects a
        // null child name.
        return File(RootDirectoryManager.rootPath + "projects/", dirName)
    }

    fun indexOfBaseMap(): Int {
        for (i in layers.indices) {
            if (layers[i].getType() == LayerFlag.MAP_BASIC) {
                return i
            }
        }
        // 0 is also returned when there is no base map.
        return 0
    }

    /**
     * Prepare project database and ensure that project has a base map layer.
     */
    fun initDatabase(save: Boolean) {
        val file = getProjectDb2(getDirectory())
        FileUtils.ensureParentDirectories(file)
        // The helper is only created here. ensureDatabase in doOpen2 opens it.
        database = GeoConnector(file, 20)

        // add base map if last layer is not a map
        val size = layers.size
        // A base map is kept as the last layer. It is added without saving and marked visible
        // once.
        if (size == 0 || layers[size - 1].getType() != LayerFlag.MAP_BASIC) {
            val map = LayerMap()
            addLayer2(map, -1, false, false)
            val id = map.id
            if (!visibleLayerIds.contains(id)) {
                visibleLayerIds.add(id)
            }
        }
        if (save) {
            saveProject()
        }
    }

    fun isDatabaseOpen(): Boolean {
        // A null database counts as closed.
        return database?.let { it.isInitialized() == true } == true
    }

    /**
     * Get layer DB with specified ID.
     *
     * @param qId Query ID.
     * @return Database layer.
     */
    fun getLayerDb(qId: String): LayerDb? {
        val layer: AProjectLayer? = findLayerById(qId, layers)
        if (layer != null && layer.getType() == LayerFlag.DATABASE) {
            return layer as LayerDb
        } else {
            // A missing or non-database layer goes to the throw helper, and null follows if it
            // returns.
            Intrinsics.throwIllegalArgument("")
        }
        return null
    }

    fun getMapLayersForSource(nameSource: String): ArrayList<LayerMap> {
        val resLayers: ArrayList<LayerMap> = ArrayList<LayerMap>()
        for (layer in layers) {
            if (layer is LayerMap) {
                val ml: TileLayer? = layer.mapLayer
                // Only overlay layers whose source definition name matches exactly are returned.
                if (ml is ItemOverlay && ml.mapSource.definition.name.equals(nameSource)) {
                    resLayers.add(layer)
                }
            }
        }
        return resLayers
    }

    /**
     * Items of the layer with the given IDs: [getItemsByIds].
     */
    fun getItems(layer: LayerDb, ids: LongArrayList, aList: List<String>): DbItemsCollection =
        getItemsByIds(layer, ids, aList)

    /**
     * Retrieves collection of items based on provided ID list.
     *
     * @param layer     Layer containing features.
     * @param ids       List of IDs to retrieve items for.
     * @param aList     List of attributes needed.
     * @return List of items.
     */
    fun getItemsByIds(layer: LayerDb, ids: LongArrayList, aList: List<String>): DbItemsCollection {
        val result = DbItemsCollection()
        val handler = database!!
        // An uninitialized DB gives an empty collection instead of an error.
        if (!handler.isInitialized()) {
            return result
        }

        val scheme: DataScheme = layer.scheme!!

        // create query
        val mapAttributes = HashMap<Int, Attribute>()
        val columns: ArrayList<String> = java.util.ArrayList<String>()
        GeoDbHelper.indexOfOrAdd(columns, "ROWID", false)
        GeoDbHelper.indexOfOrAdd(columns, "AsBinary(" + scheme.geometryName + ")", false)
        // Column 0 is ROWID and column 1 is the geometry WKB. indexOfOrAdd reuses a column already
        // listed, so label and attribute IDs can share positions.
        val idxAttrType = GeoDbHelper.indexOfOrAdd(columns, layer.primaryAttributeId, true)
        val idxAttrAmount = GeoDbHelper.indexOfOrAdd(columns, layer.secondaryAttributeId, true)
        val idxAttrName = GeoDbHelper.indexOfOrAdd(columns, layer.labels.attributeId, true)
        // init type map items
        val mapItemLabelType = MapItem(idxAttrType,
                scheme.getAttributeById(layer.primaryAttributeId), 2)
        val mapItemLabelAmount = MapItem(idxAttrAmount,
                scheme.getAttributeById(layer.secondaryAttributeId), 2)
        val mapItemLabelName = MapItem(idxAttrName,
                scheme.getAttributeById(layer.labels.attributeId), 2)
        // attributes
        for (i2 in aList.indices) {
            // Attributes are keyed by result column position so the row callback can find each
            // value.
            val idx: Int = GeoDbHelper.indexOfOrAdd(columns, aList.get(i2), true)
            mapAttributes.put(idx, layer.scheme!!.getAttributeById(aList.get(i2)))
        }

        // initialize full statement
        var query = "SELECT "

        // columns to return
        var i = 0
        val size = columns.size
        while (i < size) {
            query += (columns.get(i))
            if (i < size - 1) {
                query += ", "
            }
            i++
        }
        query += ("  FROM \"" + layer.id + "\" AS p")

        // limit by IDs
        query += ("  WHERE p.ROWID IN (")
        val count: Int = ids.size
        for (i1 in 0 until count) {
            // IDs are written inline, for example "IN (3,7)". An empty list gives "IN ()", which
            // SQLite accepts and which matches no rows.
            query += (ids.get(i1))
            if (i1 != count - 1) {
                query += (",")
            }
        }
        query += (")")
        (handler.dbSecondary as SqlDatabase).queryList(
                query, null, ItemsCallback(
                handler, layer, mapItemLabelType, mapItemLabelAmount,
                mapItemLabelName, mapAttributes, result, 2))
        return result
    }

    /**
     * Get array with all filtered and non-filtered items in current area.
     *
     * @param layer         Database layer.
     * @param pArea         Area of searching.
     * @param applyFilter   If filter should be applied into query.
     * @param requiredAttrs List of attribute IDs needed for DbItemSimple.
     * @return Array with all items in provided area for layer.
     */
    fun getItemsInArea(
            layer: LayerDb,
            pArea: ArrayType,
            applyFilter: Boolean,
            requiredAttrs: List<String>
    ): DbItemsCollection {
        val resultType = DbItemsCollection()

        // check handler
        val handler = database!!
        if (!handler.isInitialized()) {
            Logger.logWarning("getItemsSimple($layer, $pArea, $resultType, $applyFilter), handler not open or invalid area parameter")
            return resultType
        }

        // get scheme
        val scheme: DataScheme = layer.scheme!!

        // create list of all columns to retrieve
        val mapAttributes = HashMap<Int, Attribute>()
        val columns: ArrayList<String> = java.util.ArrayList<String>()
        GeoDbHelper.indexOfOrAdd(columns, "ROWID", false)
        GeoDbHelper.indexOfOrAdd(columns, "AsBinary(" + scheme.geometryName + ")", false)
        val idxAttrType = GeoDbHelper.indexOfOrAdd(columns, layer.primaryAttributeId, true)
        val idxAttrAmount = GeoDbHelper.indexOfOrAdd(columns, layer.secondaryAttributeId, true)
        val idxAttrName = GeoDbHelper.indexOfOrAdd(columns, layer.labels.attributeId, true)
        // init type map items
        val mapItemLabelType = MapItem(idxAttrType,
                scheme.getAttributeById(layer.primaryAttributeId), 2)
        val mapItemLabelAmount = MapItem(idxAttrAmount,
                scheme.getAttributeById(layer.secondaryAttributeId), 2)
        val mapItemLabelName = MapItem(idxAttrName,
                scheme.getAttributeById(layer.labels.attributeId), 2)

        // attributes
        for (i2 in requiredAttrs.indices) {
            val idx: Int = GeoDbHelper.indexOfOrAdd(columns, requiredAttrs.get(i2), true)
            mapAttributes.put(idx, layer.scheme!!.getAttributeById(requiredAttrs.get(i2)))
        }

        // initialize full statement
        var query = "SELECT "

        // columns to return
        var i = 0
        val size = columns.size
        while (i < size) {
            query += (columns.get(i))
            if (i < size - 1) {
                query += (", ")
            }
            i++
        }
        query += ("  FROM \"" + layer.id) + "\" AS p"

        // limit by spatial index
        query += ("  WHERE p.ROWID IN (    SELECT ROWID" +
                "    FROM SpatialIndex" +
                "    WHERE f_table_name = '" + layer.id + "' " +
                "      AND search_frame = GeomFromWKB(?, " + layer.scheme!!.geomCRS + "))")

        // get collection
        try {
            // The area comes in WGS84 (4326) and is converted to the layer CRS before being bound
            // as WKB for SpatialIndex's search_frame.
            val geom: GeoShape? = GeometryTransform.convertGeometryForInsert(
                    pArea, null, 4326, layer.scheme!!.geomCRS)

            // Any query error is logged, and an empty collection is returned.
            val items = (handler.dbSecondary as SqlDatabase).queryList(
                    query, arrayOf<Any?>(GeometryUtils.toWKB(2, geom!!)),
                    DbItemReader(handler, layer, mapItemLabelType, mapItemLabelAmount,
                            mapItemLabelName, mapAttributes, applyFilter, pArea)) as List<DbItemSimple>
            for (simple in items) {
                resultType.add(simple)
            }
            return resultType
        } catch (e: Exception) {
            Logger.logError(e, "getItemsSimple($layer, $pArea, $resultType, $applyFilter)")
            return resultType
        }
    }


    /**
     * Import data file to database.
     * @param layer             Database layer where to import data.
     * @param nameFile          Name of file to import records from.
     * @param listener          Importer listener.
     * @param importAttachment  If attachments should be imported as well.
     */
    fun importData2(
            layer: LayerDb,
            nameFile: String,
            listener: ImportProgressListener,
            importAttachment: Boolean
    ): ImportResult {
        // chose right importer
        val extension = FileUtils.getExtension(nameFile)
        // Only shp and csv are handled. Anything else shows a toast and falls through to the
        // generic failure result below.
        if (!extension.equals("shp", ignoreCase = true) && !extension.equals("csv", ignoreCase = true)) {
            ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).run {
                text = "T:Import '$nameFile' is not yet supported"
                show(0)
            }
        } else {
            // check or create handler
            val handler = database!!
            val dbHandler = DatabasePair(handler, handler.dbSecondary as SqlDatabase)
            val logCategory = LogCategory.DEFAULT
            if (logCategory.minPriority.value <= 3) {
                (KmpLogger.instance ?: LoggerDefault).debug(KmpLogger.tag(logCategory, null),
                        "importData($layer, $nameFile, $listener)", null)
            }
            val scheme = layer.scheme!!

            ResourceStrings.getString(R.string.loading)
            val tStart = System.currentTimeMillis()
            var retVector: ArrayList<AttributeValues> = ArrayList<AttributeValues>()

            //============================================
            // Prepare DBF fields conflicts
            //============================================
            // map attribute names to their indexes
            val indexMap = HashMap<String, Int>()
            // Keys are attribute names, and they are collected before ids are renamed below, so
            // renaming never changes this lookup.
            for (a in scheme.getAttributes(true, true, true, true, true, true)) {
                indexMap.put(a.name, scheme.getIndex(a.id))
            }

            // fix DBF fields conflicts
            for (a in scheme.getAttributes(true, true, true, true, true, true)) {
                // escape existing fields
                var fieldName: String? = a.id
                // rowid, oid and _rowid_ are SQLite's built-in row-id aliases, and queries here
                // select ROWID. A user column with one of these names gets a suffix. For example,
                // "OID" becomes "oid_01", and nextColumnName is applied until the name is unused
                // in the scheme.
                when (fieldName?.lowercase(Locale.ROOT)) {
                    "rowid" -> fieldName = "rowid_01"
                    "oid" -> fieldName = "oid_01"
                    "_rowid_" -> fieldName = "_rowid_01"
                }
                // get unique field name
                if (fieldName != a.id) {
                    while (scheme.getIndex(fieldName) > -1) {
                        fieldName = AttachmentUtils.nextColumnName(fieldName!!)
                    }
                    a.id = fieldName!!
                }
            }

            var skipped: Int // number of elements that were not imported

            //============================================
            // Get all data from import file
            //============================================
            when (FileUtils.getExtension(nameFile).lowercase(Locale.ROOT)) {
                "shp" -> {
                    // get encoding
                    val encoding: Charset = layer.encoding

                    // create handler
                    val sh = ShapefileReader(nameFile, encoding, true)

                    // prepare DBF file and mapping records to original IDs
                    val shpSet: Array<File> = ShapefileUtils.shapefileSidecars(nameFile)!!
                    val shx: File = shpSet[0]
                    val f = FileInputStream(shx)
                    val dbf: DataFile? = sh.readDbf(shpSet[1], encoding)

                    // read header
                    val factory = ShapeFactory()
                    val t = TaggedDispatcher(stream = f)
                    val fileCode = (t.primary as DataInputStream).readInt()
                    // 9994 is the file code the shapefile format documents; a mismatch is only
                    // logged and reading continues.
                    if (fileCode != 9994) {
                        if (logCategory.minPriority.value <= 6) {
                            (KmpLogger.instance ?: LoggerDefault).error(KmpLogger.tag(logCategory, null),
                                    "Sfh->WARNING filecode $fileCode not a match for documented shapefile code 9994",
                                    null)
                        }
                    }
                    // skip unused header values
                    for (k in 0..4) (t.primary as DataInputStream).readInt()
                    (t.primary as DataInputStream).readInt()
                    val version = t.readInt()
                    val shapeType = t.readInt()
                    // Shapefile main header layout: file code, five unused ints and file length
                    // are big-endian; version and shape type are little-endian; then four
                    // bounding-box doubles and 32 bytes of Z/M ranges. That is 4+20+4+4+4+32+32 =
                    // 100 bytes, so the first record header starts right after skipBytes2(32).
                    for (k in 0..3) t.readDouble() // bounding box
                    t.skipBytes2(32)
                    // The format documents version 1000; any other version is only reported on
                    // stderr and parsing goes on.
                    if (version < 1000) System.err.println("Sf-->Warning, Shapefile format ($version) older that supported (1000), attempting to read anyway")
                    if (version > 1000) System.err.println("Sf-->Warning, Shapefile format ($version) newer that supported (1000), attempting to read anyway")
                    val features = java.util.ArrayList<GeoShape>()
                    val attr0Idx = java.util.ArrayList<Int>()
                    val reader: ShapeHandler = ShapeReaders.forType(shapeType)
                    var featureId = 0
                    var recordNumberBigEndian = 0
                    var e1: EOFException? = null

                    // read all records, index of record increases also for invalid ones
                    while (true) {
                        // Each record header is a big-endian record number followed by a
                        // big-endian content length, and that length is handed to the shape
                        // reader.
                        try {
                            recordNumberBigEndian = (t.primary as DataInputStream).readInt()
                            val shape = reader.readShape(t, factory, (t.primary as DataInputStream).readInt())
                            features.add(shape!!)
                            // featureId counts every record, including ones that failed to parse,
                            // so attr0Idx holds each kept shape's record position in the file.
                            // With records 0, 1, 2 and record 1 invalid, attr0Idx is [0, 2], and
                            // DBF rows 0 and 2 are matched to the two shapes.
                            attr0Idx.add(featureId)
                        } catch (eof: EOFException) {
                            // EOFException is the normal end of the record stream, not an error.
                            e1 = eof
                            break
                        } catch (e2: Exception) {
                            if (logCategory.minPriority.value <= 6) {
                                (KmpLogger.instance ?: LoggerDefault).error(KmpLogger.tag(logCategory, null),
                                        "read($factory, -1), invalid feature at record: $recordNumberBigEndian, already loaded: ${features.size}",
                                        e2)
                            }
                        }
                        featureId++
                    }

                    if (logCategory.minPriority.value <= 3) {
                        (KmpLogger.instance ?: LoggerDefault).debug(KmpLogger.tag(logCategory, null),
                                "read(), data loaded, count: ${features.size}", e1)
                    }

                    // export data
                    val out: Array<GeoShape> = features.toTypedArray()
                    val r: Pair<ComposedType, List<Int>> = Pair(ComposedType(out, factory), attr0Idx)
                    val data: ComposedType = r.first
                    val attr0Idx_: List<Int> = r.second
                    if (dbf != null) {
                        // This counts DBF rows with no kept shape and is reported as skipped. For
                        // example, 10 DBF rows and 8 shapes give 2.
                        sh.index = dbf.recordCount - out.size // in case some features did not have records in the dbf
                    }
                    retVector = java.util.ArrayList()
                    // import without DBF file
                    if (dbf == null) {
                        (0 until out.size).forEach { x ->
                            // get attributes for feature
                            val a = AttributeValues(scheme)

                            // set geometry itself
                            a.setGeometry(out[x])

                            // add item to list
                            retVector.add(a)
                        }
                    } else { // with DBF file
                        val fieldCount: Int = dbf.position
                        val records = java.util.ArrayList<ByteArray>()
                        (0 until dbf.recordCount).forEach { x ->
                            // read everything into memory
                            dbf.file.seek((dbf.recordSize * x + dbf.headerSize).toLong())
                            // Each DBF row is read at headerSize + recordSize * x. Only rows whose
                            // position is in attr0Idx are kept, in file order, so records[x] lines
                            // up with out[x].
                            val dat = ByteArray(dbf.recordSize)
                            (dbf.header.primary as DataInputStream).readFully(dat)
                            // now find original DBF record which matched feature position
                            if (attr0Idx_.contains(x)) records.add(dat)
                        }
                        val dbfScheme: DataScheme = sh.readScheme()
                        (0 until out.size).forEach { x ->
                            // get attributes for feature
                            val a = AttributeValues(scheme)
                            val g: GeoShape = out[x]

                            // assign values
                            val array2 = records.get(x)

                            // run through the record and save values
                            for (i in 0 until fieldCount) {
                                // get and check target index for value
                                var layerAttrId = dbf.records[i].name.toString()
                                // With attachments enabled, a DBF field named "Attachment" is
                                // routed to the layer's "lg_attach" attribute.
                                if (importAttachment && layerAttrId == "Attachment") {
                                    layerAttrId = "lg_attach"
                                }
                                // DBF fields with no matching layer attribute name are dropped.
                                val idx: Int = indexMap[layerAttrId] ?: -1
                                if (idx < 0) {
                                    continue
                                }

                                // read into the column value from the data fields
                                var value: Any?

                                // get parser value
                                val r = dbf.records[i]
                                // revision and major give the field's start offset and byte length
                                // inside the record, and end is one past its last byte.
                                val rstart = r.revision
                                val rLen: Int = r.major
                                val end = rstart + rLen
                                when (r.kind) {
                                    'N', 'F' -> {
                                        // detect integer values
                                        val nooo: Boolean = (r.minor == 0) && (r.kind == 'N')
                                        // read value and parse
                                        val s2: String = String(array2, rstart, rLen, Charset.defaultCharset()).trim()
                                        // An 'N' field with zero decimals becomes Int, and
                                        // unparsable text gives 0. Other numeric fields become
                                        // Double, so a blank field gives NaN.
                                        value = if (nooo) {
                                            try {
                                                s2.toInt()
                                            } catch (e2: NumberFormatException) {
                                                0
                                            }
                                        } else {
                                            try {
                                                s2.toDouble()
                                            } catch (e: NumberFormatException) {
                                                Double.NaN
                                            }
                                        }
                                    }
                                    'C' -> {
                                        // Only trailing spaces (32) and NULs (0) are stripped.
                                        // Leading blanks stay part of the value.
                                        var actualend = end

                                        // Truncate blanks and nulls from the end of the string
                                        while (actualend > rstart && ((array2.get(actualend - 1).toInt() == 32) || (array2.get(actualend - 1).toInt() == 0))) actualend--

                                        // create String and save it
                                        val s2 = String(array2, rstart, actualend - rstart, dbf.charset)
                                        // dbf.index interns strings, so repeated text values share
                                        // one instance across all features.
                                        value = dbf.index.get(s2)
                                        if (value == null) {
                                            dbf.index.put(s2, s2)
                                            value = s2
                                        }
                                    }
                                    'D' -> {
                                        // date column
                                        val s2 = String(array2, rstart, rLen, Charset.defaultCharset())
                                        // Replace the impossible value in some dbf files (00000000) with a known impossible value
                                        value = when {
                                            s2.trim().length == 0 -> null
                                            // A blank date becomes null. All zeros maps to
                                            // 0001-01-01 through the default format instead of
                                            // failing the parse.
                                            s2 == "00000000" -> DataFile.DATE_FORMAT.parse("00010101")
                                            else -> try {
                                                dbf.dateFormat.parse(s2)
                                            } catch (pe: ParseException) {
                                                // Possibly a different date type for this set of files, try all known types
                                                var dateValue: Date? = null
                                                // When the column's format fails, the listed
                                                // patterns are tried leniently. The first one that
                                                // parses replaces dbf.dateFormat for the rest of the
                                                // file.
                                                for (type in arrayOf("yyyyMMdd", "yy/MM/dd")) {
                                                    val test = SimpleDateFormat(type)
                                                    test.isLenient = true
                                                    try {
                                                        dateValue = test.parse(s2)
                                                        dbf.dateFormat = test // set date type for this column
                                                        break
                                                    } catch (ppe: ParseException) {
                                                        dateValue = null
                                                    }
                                                }
                                                dateValue
                                            }
                                        }
                                    }
                                    else -> {
                                        // Unknown field types are stored as the raw, untrimmed
                                        // text and interned the same way as 'C' values.
                                        val s2 = String(array2, rstart, rLen, Charset.defaultCharset())
                                        value = s2
                                        val storedValue = dbf.index.get(s2)
                                        if (storedValue == null) {
                                            dbf.index.put(s2, s2)
                                        } else {
                                            value = storedValue
                                        }
                                    }
                                }

                                // reassign attachments as Json data
                                if (importAttachment && idx == scheme.attachmentsIndex) {
                                    // loading attachments
                                    val wAttach = value!!.toString().takeIf { !it.isBlank() }
                                    // The attachment field is a comma-separated list of file
                                    // names. A blank field becomes the JSON of an empty attachment
                                    // list.
                                    value = if (wAttach != null) {
                                        val attachments = wAttach.split(",").map { nameFile ->
                                            // check if file name is valid
                                            val name = FileUtils.getFileName(nameFile)

                                            // there are three locations where attachment file could be stored:
                                            // 1. under its original relative name
                                            // 2. in root directory
                                            // 3. in 'attachments' directory
                                            val shpParent: String? = shpSet.getOrNull(0)?.parent
                                            // The lookup order is the relative path under the
                                            // shapefile directory, then the bare name in that
                                            // directory, then attachments/<name>. The first two
                                            // are used only if they exist and resolve inside that
                                            // directory. The last one is not checked before
                                            // copying.
                                            val fileOriginData: File =
                                                    File(shpParent, nameFile).takeIf { file ->
                                                        isInsideDirectory(shpParent, file) && FileUtils.safeExists(file)
                                                    } ?: File(shpParent, name).takeIf { file ->
                                                        isInsideDirectory(shpParent, file) && FileUtils.safeExists(file)
                                                    } ?: File(shpParent,
                                                            "Attachments".lowercase(Locale.ROOT) + "/" + name)

                                            // copy original file to project folder
                                            val id = ProjectsManager.lastActiveProject.value
                                            // Files are copied into the active project held by
                                            // ProjectHolder, which need not be this instance.
                                            val project = ProjectHolder.getInstance().getActiveProject()!!
                                            val fileOriginAttach = File(
                                                    project.getAttachmentsDir().absolutePath + "/" + name)
                                            FileUtils.copyFileVerified(fileOriginData, fileOriginAttach)

                                            // create attachment with path relative to project
                                            val ba = BaseAttachment("", "", "", null, AttachmentType.PHOTO, "")
                                            // The stored URL is relative to the project root, for
                                            // example "./attachments/photo1.jpg".
                                            ba.url = "./" + "Attachments".lowercase(Locale.ROOT) + "/" + name
                                            ba
                                        }
                                        AttachmentList.toJson(MathUtils.toAttachmentList(attachments), AttachmentSerializer.INSTANCE)
                                    } else {
                                        AttachmentList.toJson(AttachmentList(), AttachmentSerializer.INSTANCE)
                                    }
                                } else { // Reassert correct basic type
                                    if (importAttachment) {
                                        // Type reconciliation runs only when importing
                                        // attachments. It then converts from the DBF field type to
                                        // the layer attribute type when they differ.
                                        val originType = dbfScheme.getAttributeById(layerAttrId)?.type
                                        if (originType != null && originType != scheme.getAttribute(idx)?.type) {
                                            val originTypeTemp = dbfScheme.getAttributeById(layerAttrId)?.type
                                            val targetType = scheme.getAttribute(idx)?.type
                                            value = AttributeConverter.convertAttributeValue2(value!!, originTypeTemp!!, targetType!!)
                                        }
                                    }
                                }

                                // set atribute value
                                a.setValue(idx, value)
                            }

                            // set geometry itself
                            a.setGeometry(g)

                            // add item to list
                            retVector.add(a)
                        }

                        // close all structures
                        StreamCloser.closeQuietly(dbf.header.primary as DataInputStream)
                        dbf.file.close()
                    }
                    skipped = sh.index
                }
                "csv" -> {
                    // init main list
                    retVector = java.util.ArrayList()

                    // read all lines from CSV file
                    val lines: ArrayList<Array<String?>?> = CsvUtils.readCsvRows(-1, nameFile)

                    // prepare link to original indexes
                    val csvAttrsLinkedIndexWithGeomAttrsMap = HashMap<Int, Int>()

                    // prepare indexes for geometry columns
                    var indexX = 0
                    var indexY = 1
                    var indexZ = -1

                    // check if CSV file has header
                    val csvHeader = CsvUtils.validHeader(lines)
                    // When the first row is a valid header it is removed. Columns named x, y and z
                    // (any case) pick the coordinates, and other headers are matched to attributes
                    // by label. Without a header, X is column 0, Y is column 1, there is no Z, and
                    // no attributes are filled.
                    if (csvHeader != null) {
                        // we have header -> remove it
                        lines.removeAt(0)

                        // check geometry columns
                        var i = 0
                        while (i < csvHeader.size) {
                            when (csvHeader[i].lowercase(Locale.ROOT)) {
                                "x" -> indexX = i
                                "y" -> indexY = i
                                "z" -> indexZ = i
                                else -> {
                                    // get data layer column index
                                    val idx = scheme.getIndexByLabel(csvHeader[i])
                                    if (idx >= 0) {
                                        csvAttrsLinkedIndexWithGeomAttrsMap[i] = idx
                                    }
                                }
                            }
                            i++
                        }
                    }

                    // go trough all lines
                    skipped = 0
                    for (cells in lines) {
                        // check cell count
                        if (cells!!.size < 2) {
                            // Rows with fewer than two cells are dropped silently and are not
                            // counted in skipped.
                            continue
                        }

                        // read X and Y coordinates
                        val lon: Double = ValueParser.toDoubleOrNaN(cells[indexX])
                        // Values are used as given. For example, "14.42,50.08" becomes a point
                        // with lon 14.42 and lat 50.08, and no reprojection happens here.
                        val lat: Double = ValueParser.toDoubleOrNaN(cells[indexY])
                        // An unparsable Z becomes 0. A file with no Z column gets NaN heights.
                        val h: Double = if (indexZ >= 0) {
                            ValueParser.toDoubleOrZero(cells[indexZ])
                        } else {
                            Double.NaN
                        }

                        // be tolerant to bad coordinates
                        if (!AppHelper.isFiniteDouble(lon) || !AppHelper.isFiniteDouble(lat)) {
                            // Rows with non-finite lon or lat are counted in skipped instead of
                            // failing the import.
                            skipped++
                            continue
                        }

                        // create coordinate and point
                        val cor = GeoCoordinate(lon, lat, h)
                        val geomPoint: GeoPoint = GeometryConverter.factory.createPoint(cor)
                        // create new value
                        val vals = AttributeValues(scheme)
                        vals.setGeometry(geomPoint)

                        // assign all extra attributes
                        for (column in csvAttrsLinkedIndexWithGeomAttrsMap.keys) {
                            // Short rows simply leave the missing attributes unset.
                            if (column >= cells.size) {
                                continue
                            }
                            val intValue = csvAttrsLinkedIndexWithGeomAttrsMap[column]!!
                            val s3 = cells[column]!!
                            if (intValue >= 0 && intValue < vals.values.size) {
                                // store value converted to type of attribute
                                val valueClass = vals.scheme.getType(intValue).valueClass
                                if (valueClass == Date::class) {
                                    // Date attributes are read as epoch milliseconds. Unparsable
                                    // text gives 0, which is 1970-01-01 UTC.
                                    vals.values[intValue] = Date(ValueParser.parseLong(s3, 0L))
                                } else if (valueClass == Double::class) {
                                    vals.values[intValue] = ValueParser.parseDouble(s3)
                                } else if (valueClass == Int::class) {
                                    vals.values[intValue] = ValueParser.parseInt(0, s3)
                                } else if (valueClass == String::class) {
                                    vals.values[intValue] = s3
                                } else {
                                    if (logCategory.minPriority.value <= 5) {
                                        (KmpLogger.instance ?: LoggerDefault).warn(KmpLogger.tag(logCategory, null),
                                                "setAttributeTyped($intValue, $s3), unknown attribute type", null)
                                    }
                                }
                            } else {
                                if (logCategory.minPriority.value <= 5) {
                                    (KmpLogger.instance ?: LoggerDefault).warn(KmpLogger.tag(logCategory, null),
                                            "setAttributeTyped($intValue, $s3), unable to set new attribute, invalid index",
                                            null)
                                }
                            }
                        }

                        // add attribute values to layer
                        retVector.add(vals)
                    }
                }
                else -> skipped = 0
            }

            //============================================
            // Try to import data into DB as feature layer
            //============================================
            if (logCategory.minPriority.value <= 3) {
                (KmpLogger.instance ?: LoggerDefault).debug(KmpLogger.tag(logCategory, null),
                        "importData() - data loaded, count: " + retVector.size + ", start write", null)
            }
            ResourceStrings.getString(R.string.importing)

            val writer = LayerFeatureWriter(dbHandler.helper, layer, scheme.geomCRS, retVector)
            // first check (global properties like geometry type, etc...)
            val result = writer.validate2()
            val importResult: ImportResult
            // Validation code 20056 is tolerated. The features are still inserted, but all of them
            // are added to skipped. Any other failure aborts with 0 skipped.
            if (!result.isSuccess && result.code != 20056) {
                ToastUtils.showProblem(result)
                importResult = ImportResult(nameFile, result, 0)
            } else {
                if (!result.isSuccess) {
                    skipped += retVector.size
                }
                // run import
                writer.insertFeatures(layer.id, listener)
                if (logCategory.minPriority.value <= 3) {
                    // Log total time cost
                    (KmpLogger.instance ?: LoggerDefault).debug(KmpLogger.tag(logCategory, null),
                            "importData() - finished, imported: " + retVector.size +
                                    " after " + (System.currentTimeMillis() - tStart) + "ms", null)
                }
                importResult = ImportResult(nameFile, ResultInfo.success(), skipped)
            }

            // add imported layer to project
            if (importResult.result.isSuccess) {
                layer.beforeLayerAddToProject()
                // A successful import inserts the layer at the top of the list (position 0), saves
                // the project and loads the layer.
                addLayer2(layer, 0, true, true)
                setLayerLoaded2(layer, true, false)
                return importResult
            }
        }

        // import failed
        val info = ResultInfo(21010, com.dradenia.android.library.logger.Logger.callerTag())
        // Every failure returns code 21010 with empty texts, including an unsupported extension or
        // a failed validation. The specific validation result is shown only by its toast.
        info.title = ""
        info.message = ""
        info.data = null
        return ImportResult(nameFile, info, 0)
    }

    /**
     * Is project special type.
     */
    fun hasSpecialId(): Boolean {
        // Only these two fixed IDs count as special.
        return (projectId == 4321873241882950656L) || (projectId == 621461692127634432L)
    }

    /**
     * Fields are read in exactly the order writeObject writes them. Each `version >= N` block
     * covers fields added in format N, so older files stop before fields they lack and those
     * fields keep their constructor defaults.
     */
    final override fun readObject(version: Int, ois: ObjectReader) {
        // read basic data
        projectId = ois.readLong()
        title = ois.readString()!!
        note = ois.readString()
        // read icon - first read size of byte array, then array itself
        val lenBmp = ois.readInt()
        if (lenBmp > 0) {
            val ibAbs = BitmapUtils.decodeBitmapFromBytes(ois.readBytes(lenBmp))
            if (ibAbs != null) {
                icon = ibAbs
            }
        }

        // reading layers for first time
        layers = ArrayList()
        // For version 3 and later, this list is discarded and re-read below.
        layers.addAll(ois.readList(LayerDb::class.java))
        for (i in layers.indices) {
            layers.get(i).project = this
        }

        // read visible layer ID's
        if (version >= 1) {
            visibleLayerIds = ois.readStringList()
        }

        // open time
        if (version >= 2) {
            openTime = ois.readLong()
        }

        // layers
        if (version >= 3) {
            // reset layers and read again
            layers.clear()
            // read data layers
            val count = ois.readInt()
            // Each entry is a type flag followed by the layer body. 1, 2 and 4 are the
            // getType().flag values writeObject stores for LayerDb, LayerMap and LayerFileData.
            for (i in 0 until count) {
                var layer: AProjectLayer? = null
                try {
                    // get layer type
                    val typeFlag = ois.readInt()

                    // deserialize layer
                    if (typeFlag == 1) {
                        layer = ObjectLoader.read(LayerDb::class.java, ois) as AProjectLayer
                    } else if (typeFlag == 2) {
                        layer = ObjectLoader.read(LayerMap::class.java, ois) as AProjectLayer
                    } else if (typeFlag == 4) {
                        layer = ObjectLoader.read(LayerFileData::class.java, ois) as AProjectLayer
                    } else {
                        // An unknown type is still read past with ObjectLoader.skip, so the next
                        // entry starts at the right place in the stream.
                        Logger.logWarning("readLayerFromStorable(), unknown layer type!")
                        // read data from stream, but make no reference to object
                        ObjectLoader.skip(ois)
                    }
                } catch (e: Exception) {
                    Logger.logError(e, "readLayerFromStorable()")
                }

                // check layer and possibly add to list of layer
                if (layer == null) {
                    Logger.logWarning("readObject($version, $ois)")
                } else {
                    // The DB is not open here, so addLayer2 only attaches and lists the layer,
                    // with no SQL and no save.
                    addLayer2(layer, -1, false, true)
                }
            }
        }

        // default permission
        if (version >= 4) {
            val temp = ois.readString()
            // An unknown stored key leaves defaultPermission at FULL.
            for (p in AccessLevel.values()) {
                if (p.key.equals(temp)) {
                    defaultPermission = p
                    break
                }
            }
        }

        // view location
        if (version >= 5) {
            viewLocation.read(ois)
            var onlineZoom = ois.readInt()
            // A stored -1 means level 19.
            if (onlineZoom == -1) {
                onlineZoom = 19
            }
            // (6 and 2) is 2, so this factor is always 1.0.
            val zoomDecimalValue = if ((6 and 2) != 0) 1.0 else 0.0
            val res =
                // get scale for the zoom level if possible
                if (onlineZoom >= MapTypes.onlineZoomMin && onlineZoom <= MapTypes.onlineZoomMax) {
                    ZoomValue(-1, MapHelper.getMapConfig(onlineZoom).getScale() * zoomDecimalValue).cameraScale
                } else {
                    // If this helper returns, readObject stops here, and every later field keeps
                    // its default.
                    MultiTypeCallback.throwIllegalArgumentObject(
                            "Level value $onlineZoom out of range"
                    )
                    return
                }
            // This approximate scale is overwritten by the exact value stored from version 6 on.
            scale = res
        }

        // zoom level and scale level
        if (version >= 6) {
            zoomLevel = ois.readInt()
            scale = ois.readDouble()
        }

        // project state
        if (version >= 7) {
            try {
                state = ObjectLoader.read(ProjectState::class.java, ois) as ProjectState
            } catch (e: InstantiationException) {
                Logger.logError(e, "Failed to deserialize project's state object!")
            } catch (e: IllegalAccessException) {
                Logger.logError(e, "Failed to deserialize project's state object!")
            }
            if (version == 7) {
                // Version 7 files store no creation time, so 0 replaces the construction
                // timestamp.
                createdTime = 0L
            }
        }

        // 'createdTime' field
        if (version >= 8) {
            createdTime = ois.readLong()
        }

        // 'selectedIndex' field
        if (version >= 9) {
            selectedIndex = ois.readInt()
        }

        // project icon as a 'png'
        if (version >= 10) {
            val len: Int = ois.readInt()
            val bytes: ByteArray = ois.readBytes(len)
            val ibRaw: Bitmap? = with(BitmapUtils) { bytes.decodeBitmapFromRaw() }
            // A failed decode leaves icon null and replaces the default icon built in init.
            icon = ibRaw
        }
    }

    final override fun writeObject(oos: ObjectWriter) {
        // store basic data
        oos.writeLong(projectId)
        oos.writeString(title)
        oos.writeString(note)

        // Write icon
        oos.writeInt(0)
        // This length-0 slot keeps the old icon field in place. readObject skips decoding when it
        // reads 0, and the real icon is written at the end as a PNG.
        oos.writeList(null)

        // store visible layers IDs
        oos.writeStringList(visibleLayerIds)

        // store open time
        oos.writeLong(openTime)

        // store all layers, layer by layer
        oos.writeInt(layers.size)
        // The type flag goes before each layer body so readObject can choose the class to load.
        for (i in layers.indices) {
            // get project layer
            val projectLayer = layers.get(i)
            if (projectLayer == null) {
                ActionDispatcher.throwInvalidArgumentDetails(
                        "writeLayerToStorable(", oos, ", ", projectLayer,
                        "), invalid parameters!")
                return
            }
            // layer type
            oos.writeInt(projectLayer.getType().flag)
            // layer content
            projectLayer.write(oos)
        }

        // project default permission
        oos.writeString(defaultPermission.key)

        // view location
        viewLocation.write(oos)
        // The zoom level is derived from the current scale. readObject turns it back into a scale
        // only for files older than version 6.
        val supportedOnlineZoom: Int =
                ZoomValue(-1, scale).level
        oos.writeInt(supportedOnlineZoom)

        // zoom level and scale
        oos.writeInt(zoomLevel)
        oos.writeDouble(scale)

        // project state
        state.write(oos)

        // created time
        oos.writeLong(createdTime)

        // selected index
        oos.writeInt(selectedIndex)

        // project icon
        val ibRaw = BitmapUtils.serializeBitmap(icon)
        oos.writeInt(ibRaw.size)
        oos.writeBytes(ibRaw)
    }

    fun open3(listener: ResultListener) {
        Logger.logWarning("open(), project: $title")
        var result: Boolean
        // Any exception from doOpen2 counts as a failed open.
        try {
            result = doOpen2()
        } catch (e: Exception) {
            Logger.logError(e, "open()")
            result = false
        }
        if (!result) {
            // show warning toast
            val text = ResourceStrings.getString(R.string.project_X_cannot_be_opened, title)
            // On failure the project is closed without saving, so the partial state is not written
            // to config.lb. The listener is always called.
            ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null).run {
                this.text = text
                show(0)
            }
            // try to close project (if anything opened)
            close(false)
        }
        listener.onResult(result)
    }

    fun doOpen2(): Boolean {
        val db = database
        // do nothing if DB not exists
        if (db == null) {
            Logger.logWarning("doOpen(), database not exists")
            return false
        }

        // An already initialized DB means the project is open, and the method returns true without
        // redoing any work.
        if (!db.isInitialized()) {
            // get connections for project
            val available = database!!.ensureDatabase()
            // get list of all layers we have
            val layersOldLocal = java.util.ArrayList(layers)
            // remove all current records
            layers.clear()

            // check if we have db file
            if (!available) {
                return false
            }

            // enable opening state
            opening = true

            // set open state only for edit permissions
            if (permission.canEdit) {
                // openTime is recorded only for users who can edit.
                openTime = System.currentTimeMillis()
            }

            // find database tables
            val dbSec = database!!.dbSecondary as SqlDatabase
            val dbTableNames = ArrayList<String>()
            // If listing tables fails, the list stays empty and every stored database layer is
            // dropped below as missing.
            try {
                dbSec.queryList("SELECT tbl_name, sql FROM sqlite_master WHERE type=\"table\"", null, SqlCallbacks(13, dbTableNames))
            } catch (e: Exception) {
                val logCategory = LogCategory.DEFAULT
                if (logCategory.minPriority.value <= 5) {
                    (KmpLogger.instance ?: LoggerDefault).warn(KmpLogger.tag(logCategory, null),
                            "getTablesWithGeometry()", e)
                }
            }

            // read previous projects layers
            for (i in layersOldLocal.indices) {
                // get layer and its ID
                val layer = layersOldLocal[i]
                val layerId = layer.id

                // special actions for DB layer
                if (layer.getType() == LayerFlag.DATABASE) {
                    // get database layer for better work
                    val ldb = layer as LayerDb
                    // check result
                    if (!dbTableNames.contains(layerId)) {
                        // A stored database layer whose table is gone is not carried over.
                        Logger.logWarning("openPrivate(), layer '$layerId' not anymore exists in database")
                        continue
                    }
                    // remove from collection, because we already resolved it
                    dbTableNames.remove(layerId)
                    // load database scheme
                    val scheme = database!!.loadDataScheme(layerId)
                    // update scheme if possible
                    if (ldb.scheme == null) {
                        // The stored scheme wins when present. It is merged with the database
                        // scheme only when the two differ, and then migrated to date attributes.
                        ldb.scheme = scheme
                    } else if (!ldb.scheme!!.isSameAsDatabaseSchema(scheme)) {
                        ldb.scheme!!.mergeScheme(scheme)
                    }
                    // check migration
                    ldb.scheme!!.migrateToDateAttribute()
                }

                // add current layer to list
                addLayer2(layer, -1, false, true)
            }

            // assign all others
            for (i in dbTableNames.indices) {
                // get name of layer
                val name = dbTableNames[i]
                // we do not have, add as new
                addLayer2(
                        LayerDb(
                        name,
                        database!!.loadDataScheme(name),
                        Charset.defaultCharset(),
                        this), -1, false, true)
            }

            // finally initialize map
            ServiceHelpers.getMainTaskQueue().clearMap(true)

            // add all visible layers to map
            run {
                // Visible layers are loaded from the last stored ID to the first. An unknown ID
                // gives null, which setLayerLoaded2 just logs.
                var i = visibleLayerIds.size - 1
                while (i >= 0) {
                    // get shared instance
                    val layer = findLayerById(visibleLayerIds.get(i), layers)
                    // add if layer is available
                    setLayerLoaded2(layer, true, true)
                    i--
                }
            }

            // move to desired location
            if (!(ServiceHelpers.getMainTaskQueue().followMode.isEnabled())) {
                // The saved view is restored only when follow mode is off.
                val controller: c0_2 = ServiceHelpers.getMainTaskQueue().cameraController
                c0_2.k(controller, viewLocation)
                ServiceHelpers.getMainTaskQueue().cameraController.y(scale)
            }

            // store all changes
            saveProject()

            // reset flag
            opening = false

            // fire appropriate event for this action
            AppEvents.getDefault().post(ProjectStateChangedEvent(this, ProjectState2.OPENED))

            // fire layers changed event
            AppEvents.getDefault().post(OnProjectLayersChanged(this, layers))

            // log analytics event
            try {
                // Init vals
                val dbIds: ArrayList<Int> = ArrayList()
                var dbCount = 0
                var mapCount = 0
                var fileDataCount = 0

                // count layers by type
                for (i in layers.indices) {
                    val layer = layers[i]
                    when (layer.getType()) {
                        // layerdb handling
                        LayerFlag.DATABASE -> {
                            dbCount++
                            (layer as LayerDb).scheme?.let { dbIds.add(it.geomCRS) }
                        }
                        LayerFlag.MAP_BASIC -> mapCount++
                        LayerFlag.FILE_DATA -> fileDataCount++
                        else -> {}
                    }
                }

                // Prepare calls
                val locationStartIndex = selectedIndex
                val permission = this.permission.key // Granted access level
                val specialId = hasSpecialId()
                // CRS codes are de-duplicated and sorted. For example, [4326, 3857, 4326] becomes
                // [3857, 4326].
                val usedCrs = dbIds.toSet().toList().sorted() // used CRS values
                MapUtils.logAnalyticsEventWith(
                        "gis_project_open",
                        MapSettingsBundle(
                                zoomLevel, locationStartIndex, usedCrs,
                                dbCount, fileDataCount, mapCount, permission, specialId
                        )
                )
            } catch (ex: Exception) {
                // An analytics failure is logged and does not affect the open result.
                Logger.logError(ex, "logProjectOpenedAnalytics()")
            }
        }
        return true
    }

    private fun isInsideDirectory(dirPath: String?, file: File): Boolean {
        return try {
            // A null directory resolves to the process's current directory. An IOException counts
            // as outside.
            val base = File(dirPath ?: "").canonicalFile
            // Canonical paths resolve ".." and symlinks, so "../x" is rejected. Path.startsWith
            // compares whole name elements, so /data/shp2 is not inside /data/shp.
            file.canonicalFile.toPath().startsWith(base.toPath())
        } catch (e: IOException) {
            false
        }
    }

}
