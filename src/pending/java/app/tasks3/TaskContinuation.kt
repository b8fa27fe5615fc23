/*
 * Bundles many small task bodies behind one suspend function object: each instance holds up to two
 * captured values and a case id, and invoke casts those values and its own argument to whatever
 * the selected body expects. The bodies route UI events, open dialogs, import a GDAL-readable file
 * into project layers, filter BLE scan results, finish exports, search settings, validate map
 * themes and write cache entries. Instances share no state; primary, secondary and the invoke
 * argument each play a different role per case. A caller must therefore supply values of exactly
 * the types the chosen case casts to, or invoke fails with a ClassCastException. The import path
 * runs importFile, then readDataset (which uses geomTypeOf), then importLayers.
 */
package app.tasks3

import account.AccountFragment
import account.LoginRequestedEvent
import app.ui10.BaseActivity
import android.bluetooth.le.ScanResult
import android.os.Bundle
import android.util.Log
import attributes.AttributeValuesLoader
import attrids.AttributeIds
import app.logging4.LogCategories
import bluetooth.BleConnection
import app.bluetooth.DeviceChooserFragment as BluetoothDevicesFragment
import org.greenrobot.eventbus.EventBus as EventHub
import callbacks.ActionCallback
import casteredit.CasterDialog
import casteredit.NewCasterDialog
import app.map.util.Notification2 as Choice
import com.dradenia.android.library.logger.Logger
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.BasicAttribute
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.Labels
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerFileData
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer
import com.dradenia.locus.settings.SettingsItem
import com.dradenia.locus.settings.values.PrefSetDirectory
import app.common.AppContext
import common.SizeFormatter
import app.common.ResourceStrings as Strings
import database.LayerDbReader
import devices.ItemListParams
import app.log.ResultInfo as ErrorInfo
import directories.DirectorySelection
import directories.DirectoryViewModel
import diskcache.DiskCache
import editor.EditorFragment
import events.ScreenState
import events.UiEvent
import app.ntrip.EditCasterEvent
import files.FileRef
import focus.FocusHandle
import forms.FormFragment
import forms.FormStateHolder
import app.elevation.ElevationOffsetViewModel as FormViewModel
import fragments.Dialogs
import bluetooth.gatt.GattCallback
import gps.ConnectionType
import gps.DeviceType
import importer.ImportViewModel
import items.ItemSelectedEvent
import items.ItemsFragment
import java.io.File
import java.util.Objects
import json.JsonFactory as JsonHelper
import kotlin.coroutines.ContinuationInterceptor
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import layerevents.LayerFileEvent
import app.install.ListenerRegistry
import lists.ListState
import lists.ListViewModel
import locus.api.objects.extra.Location
import login.LoginHelper
import motion.VelocityFactory
import navigation.Navigator
import org.gdal.gdal.Dataset
import org.gdal.gdal.gdal
import org.gdal.ogr.Feature
import org.gdal.ogr.FieldDefn
import org.gdal.ogr.Layer
import org.gdal.ogr.ogr
import app.export6.ExportViewModel2 as ProcessViewModel
import projectactions.ProjectAction
import app.data.GeometryType as GeometryKind
import query.OrderBy
import app.data.SortOrder
import ranges.TextRanges
import app.gdal.GdalInstaller as GdalSetup
import reader.ReadFailure
import reader.ReadSuccess
import gdal.AttributeType
import records.DataRecord
import scanning.ScanStates
import scrolling.FlingJob
import scrolling.FlingState
import app.settings.ui2.SettingsSearchViewModel
import shapes.Column
import shapes.ColumnType
import shapes.GeomType
import shapes.ShapeLayer
import shapes.ShapeRow
import statekit.FloatValue
import androidx.compose.runtime.MutableState as ObservableValue
import storage.AppDirs
import store.StateStore
import support.Processor
import app.system.BuildFlags
import app.export4.ExportManager as FinishableTask
import textinput.EditValue
import app.ui7.LabelSpec as UiText
import themecheck.ThemeCheckViewModel
import app.mapstyle.MapTheme
import app.mapstyle.MapThemes
import tilecache.CacheTask
import tolerance.NavigateEvent
import app.gnss2.ToleranceFragment
import app.gnss2.GnssViewModel as ToleranceViewModel
import androidx.compose.material3.DrawerState as PanelState
import androidx.compose.material3.DrawerValue as PanelValue
import androidx.compose.material3.SwipeToDismissBoxState as SwipeState
import androidx.compose.material3.SwipeToDismissBoxValue as SwipeValue
import uikit.ValueCheck
import uuid.UuidGenerator
import velocity.VelocityValue
import versions.StableVersion
import versions.Version
import wkb.WkbParser

/**
 * Continuation of a coroutine task; the case id selects the body that the task runs.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class TaskContinuation(var primary: Any?, val secondary: Any?, val caseId: Int) : suspend (Any?) -> Any? {

    /**
     * Leaves primary null, so it suits only the cases whose bodies read secondary or the invoke
     * argument and never primary.
     */
    constructor(caseId: Int, secondary: Any?) : this(null, secondary, caseId)

    /** Form that Java callers use for the secondary-only cases; the continuation slot is unused. */
    constructor(caseId: Int, secondary: Any?, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(null, secondary, caseId)

    /** Form that Java callers use with both arguments; the continuation slot is unused. */
    constructor(primary: Any?, secondary: Any?, @Suppress("UNUSED_PARAMETER") continuation: Any?, caseId: Int) : this(primary, secondary, caseId)

    /**
     * Casts happen only when invoke runs, so a wrong captured type shows up at call time, not at
     * construction. Cases 1, 2 and 25 return a value; the other bodies return Unit. Any case id
     * not listed, including negative ones, falls through to forwardItemEvent.
     */
    override suspend fun invoke(value: Any?): Any? {
        return when (caseId) {
            0 -> handleCastersEvent(value as UiEvent)
            1 -> loadAttributeValues()
            2 -> runOnDispatcher(value as CoroutineScope)
            3 -> invokeIfClosed()
            4 -> selectDirectory()
            5 -> importFile(primary as ImportViewModel, secondary as File)
            6 -> notifyListeners()
            // The cast is to a nullable Pair, so a null primary reaches applyLabelValue and is
            // ignored there.
            7 -> applyLabelValue(primary as Pair<*, *>?)
            8 -> invokeIfNotSettled()
            9 -> updateOffsetState(primary as FormFragment)
            10 -> addValidationRules(value as String)
            11 -> checkAuthState(value as UiEvent)
            12 -> onScanResultReceived(primary as BluetoothDevicesFragment)
            13 -> connectToDevice(primary as BleConnection)
            14 -> finishAndReport(primary as ProcessViewModel)
            15 -> forwardCommand(value as UiEvent)
            16 -> addObservation(value as Pair<*, *>)
            17 -> applyScrollDelta(value as CoroutineScope)
            18 -> startAnimation(primary as ObservableValue<Boolean>)
            19 -> attachProjectItem(primary as Project)
            20 -> moveCursorToEnd()
            21 -> searchSettings(primary as SettingsSearchViewModel)
            22 -> showSearchResults()
            23 -> appendSearchMatches(primary as EditorFragment)
            24 -> validateMapTheme(secondary as ThemeCheckViewModel)
            25 -> isOlderOrSame(value as Version)
            26 -> setAndNotifyList(primary as ListViewModel)
            27 -> notifyValueChanged()
            28 -> saveToCache(primary as CacheTask)
            else -> forwardItemEvent(value as UiEvent)
        }
    }

    /**
     * Handles three event kinds and ignores any other: close pops back, edit opens the caster
     * dialog with the caster serialized, new opens the creation dialog with an optional name.
     */
    private fun handleCastersEvent(event: UiEvent) {
        val fragment = secondary as NtripCastersFragment
        if (event is CloseCastersEvent) {
            Navigator.goBack(fragment.requireActivity())
        } else if (event is EditCasterEvent) {
            val activity = fragment.requireActivity()
            val caster = event.params
            val parentUuid = fragment.viewModel.parentUuid
            val dialog = CasterDialog()
            val bundle = Bundle()
            // The caster goes into the Bundle as a JSON string from the Moshi adapter for
            // NtripCasterParams, so the dialog must parse it with an adapter for the same class.
            bundle.putString(
                "caster",
                JsonHelper.createMoshi().adapter(NtripCasterParams::class.java).toJson(caster)
            )
            // The parent UUID comes from the fragment's view model and may be null;
            // Bundle.putString stores a null value under the key.
            bundle.putString("parent_uuid", parentUuid)
            dialog.arguments = bundle
            Dialogs.show(dialog, activity)
        } else if (event is NewCasterEvent) {
            val activity = fragment.requireActivity()
            val name = event.name
            val dialog = NewCasterDialog()
            val bundle = Bundle()
            // The name key is left out entirely when the event carries no name, so the dialog sees
            // it as absent rather than as an empty value.
            if (name != null) {
                bundle.putString("name", name)
            }
            dialog.arguments = bundle
            Dialogs.show(dialog, activity)
        }
    }

    /**
     * Reads one attribute column for every row of the owner's layer, ordered by rowid ascending,
     * through the project's reader, which must be a LayerDbReader or the cast throws.
     */
    private fun loadAttributeValues(): Any? {
        val owner = primary as AttributeValuesLoader
        val valuesReader = owner.project.dataManager.reader as LayerDbReader
        val layer = owner.layer
        val attributes = listOf(secondary as Attribute)
        val orderBy = listOf(
            OrderBy(
                "rowid", SortOrder.ASC
            )
        )
        // Throws a NullPointerException when the layer has no scheme.
        val dataScheme = owner.layer.scheme!!
        return valuesReader.selectRows(layer, attributes, orderBy, "", dataScheme, null, 0)
    }

    /**
     * Runs the block on the dispatcher of the scope and blocks the calling thread until its result is known.
     */
    private fun runOnDispatcher(scope: CoroutineScope): Any? {
        // The scope's context must hold a CoroutineDispatcher: with no interceptor the !! throws,
        // and with an interceptor of another kind the cast throws.
        val dispatcher = scope.coroutineContext[ContinuationInterceptor]!! as CoroutineDispatcher
        val result = CompletableDeferred<Any?>()
        val block = secondary as suspend CoroutineScope.() -> Any?
        GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) {
            result.complete(block())
        }
        // Each interruption while blocked is swallowed and the wait restarts, so the caller leaves
        // this method only with the block's result.
        while (!result.isCompleted) {
            try {
                return runBlocking(dispatcher) { result.await() }
            } catch (e: InterruptedException) {
                // interrupted while waiting, try again
            }
        }
        // Reached only when the result completed before the loop condition was checked again after
        // an interruption.
        return result.getCompleted()
    }

    /**
     * Calls the callback only while the drawer state's current value is Closed; in any other state
     * nothing happens.
     */
    private fun invokeIfClosed() {
        if ((primary as PanelState).currentValue == PanelValue.Closed) {
            (secondary as () -> Unit).invoke()
        }
    }

    /**
     * Wraps the chosen directory with the flag true and publishes it as the success value of the
     * directory view model's state.
     */
    private fun selectDirectory() {
        val directory = primary as PrefSetDirectory
        val selection = DirectorySelection(directory, true)
        (secondary as DirectoryViewModel).state.setSuccess(selection)
    }

    /**
     * GDAL is initialised with the view model's environment and a data directory under the app
     * root before any dataset is opened.
     */
    private fun importFile(viewModel: ImportViewModel, source: File) {
        GdalSetup.init(
            viewModel.gdalEnv,
            File(AppDirs.root, "data/")
        )
        val inputFile = File(source.absolutePath)
        val project = viewModel.project
        val defaultCrs = project.defaultCrs
        // OpenEx returns null when GDAL cannot open the file, which leads to the failure branch
        // below.
        val sourceDs = gdal.OpenEx(inputFile.absolutePath)
        val result = if (sourceDs != null) {
            readDataset(sourceDs, inputFile, defaultCrs)
        } else {
            Log.w(
                "DataReader",
                "Unable to load a file"
            )
            gdal.GetLastErrorMsg()
            gdal.GetLastErrorNo()
            gdal.GetLastErrorType()
            // The failure carries GDAL's last error number and message, read again at this point.
            ReadFailure(gdal.GetLastErrorNo(), gdal.GetLastErrorMsg())
        }
        // A successful read goes straight into import; a failure becomes an ErrorInfo with GDAL's
        // code and message, dispatched to the import view model's state.
        if (result is ReadSuccess) {
            importLayers(viewModel, result)
        } else if (result is ReadFailure) {
            val info = ErrorInfo(result.code, 4, null, Logger.callerTag()).apply {
                title = ""
                message = result.message
                action = null
            }
            FormStateHolder.dispatch(viewModel.state, info)
        }
    }

    /**
     * Works in two passes: the first gathers the layers, and the second drains each layer's
     * features and splits them by geometry family. Every feature is also kept in allFeatures so
     * the finally block can delete the native handles even when an exception escapes. For example,
     * a layer holding 3 points and 2 polygons becomes two ShapeLayers named "file - layer", one
     * POINT with 3 rows and one POLYGON with 2 rows.
     */
    private fun readDataset(ds: Dataset, inputFile: File, defaultCrs: Int): ReadSuccess {
        val allFeatures = ArrayList<Feature>()
        try {
            ds.GetDriver().GetDescription()
            ds.GetDescription()
            ds.GetLayerCount()
            val layersGdal = ArrayList<Layer>()
            val layerCount = ds.GetLayerCount()
            for (i in 0 until layerCount) {
                val layer = ds.GetLayerByIndex(i)
                val layerDefn = layer.GetLayerDefn()
                val fieldCount = layerDefn.GetFieldCount()
                layer.GetName()
                layer.GetFeatureCount()
                if (Log.isLoggable("DataReader", 3)) {
                    for (iAttr in 0 until fieldCount) {
                        val fdefn = layerDefn.GetFieldDefn(iAttr)
                        fdefn.GetName()
                        fdefn.GetType()
                    }
                }
                layer.GetGeomType()
                ogr.GeometryTypeToName(layer.GetGeomType())
                layersGdal.add(layer)
            }

            val listLayers = layersGdal.map { layer ->
                val featureList = ArrayList<Feature>()
                while (true) {
                    // GetNextFeature returns null once the layer is exhausted, which ends the
                    // loop.
                    val feature = layer.GetNextFeature() ?: break
                    allFeatures.add(feature)
                    featureList.add(feature)
                }
                // Features without geometry are dropped from the output but stay in allFeatures,
                // so they are still deleted in the finally block.
                val validFeatures = featureList.filter { it.GetGeometryRef() != null }
                val skipped = featureList.size - validFeatures.size
                if (skipped > 0) {
                    Log.w(
                        "DataReader",
                        "Skipped $skipped null-geometry feature(s) in layer ${layer.GetName()}"
                    )
                }
                // The set removes duplicates, so points and multipoints in one layer yield a
                // single POINT entry; geometry types geomTypeOf does not recognise are filtered
                // out.
                val geomTypes = validFeatures
                    .mapNotNull { it.GetGeometryRef()?.GetGeometryType() }
                    .mapNotNull { geomTypeOf(it) }
                    .toSet()
                    .toList()

                val layerDefn = layer.GetLayerDefn()
                val fieldCount = layerDefn.GetFieldCount()
                val fieldDefns = ArrayList<FieldDefn>(fieldCount)
                for (iAttr in 0 until fieldCount) {
                    fieldDefns.add(layerDefn.GetFieldDefn(iAttr))
                }
                // OGR field types: 0 integer, 2 real, 4 string; other types are skipped
                val columns = fieldDefns.mapNotNull { fdefn ->
                    val columnType = when (fdefn.GetFieldType()) {
                        // Only integer, real and string fields become columns; for example a date
                        // field is left out of columns and therefore of every row's values.
                        0 -> ColumnType.INTEGER
                        2 -> ColumnType.DOUBLE
                        4 -> ColumnType.STRING
                        else -> null
                    }
                    if (columnType != null) {
                        // requireNonNull throws if GDAL reports a field with no name.
                        Column(Objects.requireNonNull(fdefn.GetName()), columnType)
                    } else {
                        null
                    }
                }

                // Features of unrecognised geometry type group under a null key; those rows are
                // never read because geomTypes holds no null.
                val featuresByType = validFeatures.groupBy { feature ->
                    feature.GetGeometryRef()?.let { geomTypeOf(it.GetGeometryType()) }
                }
                val rowsByType = featuresByType.mapValues { entry ->
                    entry.value.map { feature ->
                        val wkb = feature.GetGeometryRef().ExportToWkb()
                        val values = columns.associate { column ->
                            column.name to column.type.reader(feature, column.name)
                        }
                        ShapeRow(wkb, values)
                    }
                }

                geomTypes.map { geomType ->
                    val name = inputFile.nameWithoutExtension + " - " + layerDefn.GetName()
                    val spatialRef = layer.GetSpatialRef()
                    // The EPSG code GDAL identifies from the layer's spatial reference is used
                    // when the layer has one; otherwise the project's default CRS applies.
                    val crs = if (spatialRef != null) spatialRef.AutoIdentifyEPSG() else defaultCrs
                    ShapeLayer(name, geomType, crs, columns, rowsByType[geomType] ?: emptyList())
                }
            }
            // The per-layer lists are flattened, so one source layer can contribute zero, one or
            // several ShapeLayers.
            return ReadSuccess(listLayers.flatten())
        } finally {
            // Errors during cleanup are swallowed so every feature and then the dataset still get
            // their delete call.
            for (feature in allFeatures) {
                try {
                    feature.delete()
                } catch (e: Throwable) {
                }
            }
            try {
                ds.delete()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Maps an OGR geometry type, without its 2.5D flag, to the geometry type of the import.
     */
    private fun geomTypeOf(ogrType: Int): GeomType? {
        return when (ogrType and 0x7fffffff) {
            1, 4 -> GeomType.POINT
            2, 5 -> GeomType.LINE
            3, 6 -> GeomType.POLYGON
            else -> null
        }
    }

    /**
     * Counts the rows of all layers first so progress runs from 0 to 100 across the whole import
     * rather than per layer. Each ShapeLayer becomes a new LayerDb with a random UUID as its
     * source, gets its rows inserted, and is then added to the project. One layer-file event is
     * posted after all layers, and only then is the view model told the import is done.
     */
    private fun importLayers(viewModel: ImportViewModel, shapeData: ReadSuccess) {
        val project = viewModel.project
        val layers = shapeData.layers
        var totalPointCount = 0
        for (shapefileData in layers) {
            totalPointCount += shapefileData.rows.size
        }
        var importedPointCount = 0
        for (shapefileData in layers) {
            val rows = shapefileData.rows
            val crs = shapefileData.crs
            // Progress is reset to 0 at the start of every layer.
            viewModel.state.loading(0)

            val rawSource = UuidGenerator.random().toString()
            val layerName = shapefileData.name
            val scheme = DataScheme()
            // The layer is always declared with the multi variant of its geometry family, whether
            // the source held single or multi geometries.
            scheme.addGeometry(
                "GEOMETRY", when (shapefileData.geomType) {
                    GeomType.POINT -> GeometryKind.MULTIPOINT
                    GeomType.LINE -> GeometryKind.MULTILINESTRING
                    GeomType.POLYGON -> GeometryKind.MULTIPOLYGON
                }
            )
            scheme.setGeomCRS(crs)
            for (column in shapefileData.columns) {
                // Only columns named exactly "Level" or "Text" become attributes; all other
                // columns are dropped from the scheme, and so are their values.
                val allowedColumnNames = listOf("Level", "Text")
                if (!allowedColumnNames.contains(column.name)) {
                    continue
                }
                val attr: Attribute = BasicAttribute()
                attr.id = AttributeIds.createId(column.name)
                attr.name = column.name
                attr.type = when (column.type) {
                    ColumnType.INTEGER -> AttributeType.INTEGER
                    ColumnType.DOUBLE -> AttributeType.DOUBLE
                    ColumnType.STRING -> AttributeType.STRING
                }
                scheme.addAttribute(attr)
            }

            val db = LayerDb(rawSource, layerName, scheme = scheme)

            val dbScheme = db.scheme
            if (dbScheme != null) {
                // singleOrNull gives null when no attribute, or more than one, is named "Text";
                // when exactly one exists, labels are bound to its id.
                val textAttribute = (0 until dbScheme.count)
                    .map { dbScheme.getAttribute(it) }
                    .singleOrNull { it.name == "Text" }
                if (textAttribute != null) {
                    db.labels = Labels(textAttribute.id)
                }
            }

            // The point size is changed only when the style is Basic with exactly one symbolizer
            // and that symbolizer is a PointSymbolizer.
            val symbolizer = (db.styleMode as? StyleMode.Basic)?.symbolizers?.singleOrNull()
            if (symbolizer is PointSymbolizer) {
                symbolizer.graphic.size = 4F
            }

            rows.forEachIndexed { i, row ->
                val record = DataRecord(
                    Objects.requireNonNull(db.scheme)
                )
                val parsed = WkbParser().parse(row.wkb)
                // repair invalid geometries step by step, skip the row if none of them helps
                val geometry = parsed.takeIf { it.isValid() }
                    ?: Processor(13, parsed).run().takeIf { it.isValid() }
                    ?: parsed.buffer(0.0).takeIf { it.isValid() }
                    ?: parsed.convexHull().takeIf { it.isValid() }
                // A row with no valid geometry is skipped but still counted in importedPointCount
                // after the layer, so later progress values stay aligned.
                if (geometry != null) {
                    record.setGeometry(geometry)
                    // Row values are keyed by every numeric or text column name, and attributes
                    // come only from those columns, so getValue finds each visible attribute's
                    // name.
                    for (attribute in db.scheme!!.getVisibleAttributes(false)) {
                        val index = db.scheme?.getIndex(attribute.id)!!
                        record.setValue(index, row.values.getValue(attribute.name))
                    }
                    project.dataManager.insertRecord(db, record, crs)
                    // Example: 200 rows in total, first layer of 100 done, row i = 50 of the
                    // second layer gives 150 / 200 * 100 = 75.
                    viewModel.state.loading(
                        ((i + importedPointCount).toFloat() / totalPointCount * 100F).roundToInt()
                    )
                }
            }
            // The layer is added to the project only after all of its rows have been inserted.
            project.addLayer(db)
            importedPointCount += rows.size
        }
        EventHub.getDefault().post(
            LayerFileEvent(LayerFileData())
        )
        viewModel.onImportDone()
    }

    /**
     * The lock is class-wide, and the action runs for each listener while that lock is held, so
     * other code synchronizing on it waits until the loop ends.
     */
    private fun notifyListeners() {
        val registry = primary as ListenerRegistry
        val action = secondary as (Any?) -> Unit
        synchronized(ListenerRegistry.LOCK) {
            for (listener in registry.listeners) {
                action(listener)
            }
        }
    }

    /**
     * Does nothing when the pair or its first element is null; otherwise the choice replaces the
     * observable's value.
     */
    private fun applyLabelValue(pair: Pair<*, *>?) {
        if (pair != null) {
            val choice = pair.first as Choice?
            if (choice != null) {
                (secondary as ObservableValue<Choice>).value = choice
            }
        }
    }

    /**
     * Calls the callback whenever the swipe state's current value is anything other than Settled.
     */
    private fun invokeIfNotSettled() {
        if ((primary as SwipeState).currentValue != SwipeValue.Settled) {
            (secondary as () -> Unit).invoke()
        }
    }

    /**
     * Runs once per flag: the first call hides the form view model's visible state and sets the
     * flag, so later calls change nothing.
     */
    private fun updateOffsetState(fragment: FormFragment) {
        val applied = secondary as ObservableValue<Boolean>
        if (!applied.value) {
            fragment.viewModel.visible.value = false
            applied.value = true
        }
    }

    /**
     * Registers two checks on the offset flow, each pairing an error message resource with a
     * ValueCheck over the same text.
     */
    private fun addValidationRules(text: String) {
        (secondary as FormViewModel).offsetFlow.compareAndSetAll(
            UiText(R.string.field_cannot_be_empty) to ValueCheck(text, 17),
            UiText(R.string.invalid_value) to ValueCheck(text, 18),
        )
    }

    /**
     * Login starts only for LoginRequestedEvent, compared by equality; the fragment's activity
     * must be a BaseActivity or the cast throws.
     */
    private fun checkAuthState(value: UiEvent) {
        if (value == LoginRequestedEvent) {
            LoginHelper.startLogin((secondary as AccountFragment).requireActivity() as BaseActivity)
        }
    }

    /**
     * Filters are applied in order: fragment still attached, non-null result, name filter, then
     * duplicate address. A blank custom prefix counts as none. The QSTARZ name check applies only
     * when there is no custom prefix, and under either name filter a device with a null name is
     * rejected because the comparison requires true.
     */
    private fun onScanResultReceived(fragment: BluetoothDevicesFragment) {
        // check it's still valid
        if (!fragment.isAdded || fragment.isDetached) {
            return
        }

        // check valid scan result
        val scanResult = secondary as ScanResult?
        if (scanResult == null) {
            return
        }

        // filter device
        val customPrefix = fragment.arguments
            ?.getString("adapterScanFilterNamePrefix")
            ?.takeIf { it.isNotBlank() }
        if (customPrefix != null) {
            // filtering against names which starts with prefix
            if (scanResult.device.name?.startsWith(customPrefix) != true) {
                return
            }
        } else if (fragment.sensorTypeId == DeviceType.QSTARZ.id) {
            // filtering against [QSTARZ]
            if (scanResult.device.name?.startsWith("QSTARZ") != true) {
                return
            }
        }

        // The scan state is cleared for every result that passes the name filters, before the
        // duplicate check, so repeat adverts from a known device still clear it.
        ScanStates.clear(fragment.getScanState(), null)

        // check if we already have this device in a list
        val address = scanResult.device.address
        if (fragment.foundDevices.firstOrNull {
                it.address == address
            } != null) {
            return
        }

        // create a name and add device
        val byteArray = scanResult.scanRecord
            ?.bytes ?: ByteArray(0)
        // Built from the raw advertisement bytes, or from an empty array when the result has no
        // scan record; its results are read only for the debug log.
        val uuidServices = Processor(byteArray)
        // advertisingSid, periodicAdvertisingInterval, isLegacy and isConnectable exist on
        // ScanResult only from Android 8.0, hence the separate log branch.
        if (BuildFlags.IS_OREO) {
            val category = LogCategories.BLE
            if (category.minPriority.value <= 3) {
                val logger = KmpLogger.instance ?: LoggerDefault
                val tag = KmpLogger.createTag(category, null)
                val name = scanResult.device.name
                val services = uuidServices.results.joinToString { it.toString() }
                val advertisingSid = scanResult.advertisingSid
                val periodicAdvertisingInterval = scanResult.periodicAdvertisingInterval
                val isLegacy = scanResult.isLegacy
                val isConnectable = scanResult.isConnectable
                logger.debug(
                    tag,
                    " new device detected, name: $name, uuidServices: $services, " +
                            "advertisingSid: $advertisingSid, " +
                            "periodicAdvertisingInterval: $periodicAdvertisingInterval, " +
                            "isLegacy: $isLegacy, isConnectable: $isConnectable",
                    null
                )
            }
        } else {
            val category = LogCategories.BLE
            if (category.minPriority.value <= 3) {
                val logger = KmpLogger.instance ?: LoggerDefault
                val tag = KmpLogger.createTag(category, null)
                val name = scanResult.device.name
                logger.debug(
                    tag,
                    " new device detected, name: $name, uuidServices: " +
                            uuidServices.results.joinToString { it.toString() },
                    null
                )
            }
        }
        // The list entry falls back to the unknown-device string when the device has no name;
        // connectable is set only on Android 8.0 and later.
        val device = ItemListParams(0L).apply {
            setName(scanResult.device.name ?: Strings.getString(R.string.unknown_device))
            type = ConnectionType.BLUETOOTH_4.code
            this.address = address
            this.scanResult = scanResult
            if (BuildFlags.IS_OREO) {
                connectable = scanResult.isConnectable
            }
        }
        fragment.foundDevices.add(device)
        // notifyDataSetChanged redraws the whole list after each added device.
        fragment.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun connectToDevice(connection: BleConnection) {
        val scanResult = secondary as ScanResult
        val category = LogCategories.BLE
        if (category.minPriority.value <= 3) {
            (KmpLogger.instance ?: LoggerDefault).debug(
                KmpLogger.createTag(category, null),
                "onDeviceScanned($scanResult), connectGatt",
                null
            )
        }
        // The callback is created and stored before connectGatt so the same instance is handed to
        // the system and kept on the connection.
        connection.gattCallback = GattCallback(connection)
        // autoConnect is true, and the resulting BluetoothGatt is stored on the connection.
        connection.gatt = scanResult.device.connectGatt(
            AppContext.app, true,
            connection.gattCallback, 2
        )
    }

    /**
     * Sets the exporter to loading, then uploads. Any exception is logged and turned into an
     * ErrorInfo with code 0 and empty texts, and the method returns; on success the task itself
     * becomes the exporter's success value.
     */
    private fun finishAndReport(viewModel: ProcessViewModel) {
        viewModel.exporter.loading()
        try {
            (secondary as FinishableTask).uploadExport()
        } catch (e: Exception) {
            val task = secondary as FinishableTask
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (KmpLogger.instance ?: LoggerDefault).error(
                    KmpLogger.createTag(category, null),
                    "finish($task)",
                    e
                )
            }
            val info = ErrorInfo(0, 4, null, Logger.callerTag()).apply {
                title = ""
                message = ""
                action = null
            }
            FormStateHolder.dispatch(viewModel.exporter, info)
            return
        }
        viewModel.exporter.setSuccess(secondary as FinishableTask)
    }

    /**
     * Only NavigateEvent is acted on; its target is passed to the tolerance fragment.
     */
    private fun forwardCommand(value: UiEvent) {
        if (value is NavigateEvent) {
            (secondary as ToleranceFragment).navigate(value.target)
        }
    }

    /**
     * A location is added only while fewer than minimumObservations are held, and only while
     * recording or when it lies within tolerance. For example, with a minimum of 5 and 5 already
     * collected, further locations are ignored.
     */
    private fun addObservation(pair: Pair<*, *>) {
        val tolerance = pair.first as Tolerance
        val location = pair.second as Location

        val viewModel = secondary as ToleranceViewModel
        val observations = viewModel.observations
        // add location as an observation while recording or while it is within the tolerance
        if ((viewModel.isRecording.value || !tolerance.isExceeded(location)) &&
            observations.value.size < tolerance.minimumObservations
        ) {
            // Assigning a new list, rather than mutating the old one, is what lets the observable
            // register a change.
            observations.value = observations.value + location
        }
    }

    /**
     * The velocity is computed with Float.MAX_VALUE limits on both axes, and a separate fling job
     * is launched for each axis whose component is non-zero, so both may run at once in the scope.
     */
    private fun applyScrollDelta(scope: CoroutineScope) {
        val state = secondary as FlingState
        val velocity = state.velocityMeter.computeVelocity(
            VelocityFactory.create(Float.MAX_VALUE, Float.MAX_VALUE)
        )
        if (VelocityValue.getX(velocity) != 0F) {
            scope.launch(block = FlingJob(state, velocity, null, 2))
        }
        if (VelocityValue.getY(velocity) != 0F) {
            scope.launch(block = FlingJob(state, velocity, null, 3))
        }
    }

    /**
     * Runs once per flag: the float value is set to 1 and the flag is raised, so later calls leave
     * it alone.
     */
    private fun startAnimation(state: ObservableValue<Boolean>) {
        if (!state.value) {
            (secondary as FloatValue).set(1F)
            state.value = true
        }
    }

    /**
     * Passes the project action to the project wrapped in an ActionCallback.
     */
    private fun attachProjectItem(project: Project) {
        project.runAction(ActionCallback(secondary as ProjectAction, 19))
    }

    /**
     * Collapses the selection to the end of the text, for example (3, 3) for "abc", keeping the
     * rest of the value, then requests focus.
     */
    private fun moveCursorToEnd() {
        val textState = secondary as ObservableValue<EditValue>
        val current = textState.value
        val length = textState.value.content.text.length
        textState.value = current.copy(selection = TextRanges.create(length, length))
        (primary as FocusHandle).request()
    }

    /**
     * Collects matching items from every root section, starting each with an empty path. An empty
     * result becomes an ErrorInfo with the no-results title and an illustration icon; otherwise
     * the matches are published as an array.
     */
    private fun searchSettings(viewModel: SettingsSearchViewModel) {
        val settings = ArrayList<SettingsItem>()
        val query = secondary as String
        for (section in viewModel.rootSettings) {
            SettingsSearchViewModel.collectMatching(
                query, settings, arrayOf<CharSequence>(), section
            )
        }
        val state = viewModel.searchResults
        if (settings.isEmpty()) {
            val text = Strings.getString(R.string.no_search_results)
            val info = ErrorInfo(-1, 4, null, Logger.callerTag()).apply {
                title = text
                message = ""
                action = null
                icon = R.drawable.ill_empty
            }
            FormStateHolder.dispatch(state, info)
        } else {
            state.setSuccess(settings.toTypedArray())
        }
    }

    /**
     * Themes are read from the file reference's path and appended while holding the target list's
     * own monitor, so other writers that also lock the list cannot interleave with the addAll.
     */
    private fun showSearchResults() {
        val themes = MapThemes.getThemes2((primary as FileRef).path().toString(), true)
        val target = secondary as ArrayList<Any?>
        synchronized(target) {
            target.addAll(themes)
        }
    }

    /**
     * Focus is requested only when the editor view model has no edited item.
     */
    private fun appendSearchMatches(fragment: EditorFragment) {
        if (fragment.viewModel.editedItem == null) {
            (secondary as FocusHandle).request()
        }
    }

    /**
     * Prepares the theme, which returns a flag and a folder, then checks the files referenced from
     * the theme's XML. A non-empty missing list gives a message such as the file-missing text, a
     * colon, then each name on its own indented line, and the method returns. Themes with big
     * images get a message that includes a formatted size; only a theme passing these checks gets
     * the OK string as success.
     */
    private fun validateMapTheme(viewModel: ThemeCheckViewModel) {
        val state = viewModel.state
        val theme = primary as MapTheme
        val result = MapThemes.prepare(theme, true)
        if (!(result.first as Boolean)) {
            val text = Strings.getString(R.string.unknown_problem)
            val info = ErrorInfo(-1, 4, null, Logger.callerTag()).apply {
                title = text
                message = ""
                action = null
            }
            FormStateHolder.dispatch(state, info)
        }
        val folder = result.second as File
        val missingFiles = MapThemes.checkFiles(
            FileRef(File(folder, theme.xmlFileName))
        ).second as List<String>
        if (missingFiles.isNotEmpty()) {
            val sbError = StringBuilder()
            sbError.append(Strings.getString(R.string.file_missing))
            sbError.append(":")
            for (missingFile in missingFiles) {
                sbError.append("\n  ")
                sbError.append(missingFile)
            }
            val info = ErrorInfo(-1, 4, null, Logger.callerTag()).apply {
                title = ""
                message = sbError
                action = null
            }
            FormStateHolder.dispatch(state, info)
            return
        }
        if (theme.hasBigImages) {
            val text = Strings.getString(
                R.string.map_theme_problem_big_images_desc_X,
                SizeFormatter.format(51200L)
            )
            val info = ErrorInfo(-1, 4, null, Logger.callerTag()).apply {
                title = ""
                message = text
                action = null
            }
            FormStateHolder.dispatch(state, info)
            return
        }
        state.setSuccess(Strings.getString(R.string.map_theme_validate_ok))
    }

    /**
     * True only for a StableVersion whose number does not exceed the captured version's number;
     * for example 5 against 7 gives true, and any non-stable version gives false.
     */
    private fun isOlderOrSame(version: Version): Boolean {
        return version is StableVersion && version.number <= (secondary as Version).number
    }

    /**
     * Pending is cleared first, then the same list becomes both the items and the content of a new
     * ListState.
     */
    private fun setAndNotifyList(viewModel: ListViewModel) {
        viewModel.pending = null
        val rows = secondary as List<Nothing>
        viewModel.items = rows
        viewModel.state.value = ListState(rows)
    }

    private fun notifyValueChanged() {
        (primary as StateStore).flow.value = secondary as ScreenState
    }

    /**
     * The write is attempted only when the task has bytes; a failed put is logged as a warning. In
     * every case the task is marked done and its data released.
     */
    private fun saveToCache(task: CacheTask) {
        val key = task.key
        val bytes = task.data?.bytes
        if (bytes != null && !(secondary as DiskCache).put(key, bytes)) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (KmpLogger.instance ?: LoggerDefault).warn(
                    KmpLogger.createTag(category, null),
                    "putToCache($task), problem with saving!",
                    null
                )
            }
        }
        task.done = true
        task.data = null
    }

    /**
     * Only ItemSelectedEvent is forwarded, with its item, to the items fragment; other events are
     * ignored.
     */
    private fun forwardItemEvent(value: UiEvent) {
        if (value is ItemSelectedEvent) {
            (secondary as ItemsFragment).onItemSelected(value.item)
        }
    }
}
