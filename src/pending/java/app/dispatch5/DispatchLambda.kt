/*
 * Routes many unrelated callbacks through one Function1 class. caseIndex, fixed when the object is
 * built, picks the branch of invoke that runs. Each branch casts the two captured values and the
 * call argument to the types it expects. The branches cover file-entry mapping, dialog setup,
 * Compose list building, layout placement, drawing, preference range checks, accessibility
 * listener registration, and SQLite schema creation and upgrade. Cases 17 and 18 work as a pair:
 * 17 builds the outline once and hands a case-18 instance to the draw phase. Apart from the
 * MutableState, views and database passed in, no state is shared between calls.
 */
package app.dispatch5

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.AutoCompleteTextView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.accessibility.AccessibilityBridge
import app.accessibility.DataStoreState
import app.adapter.ListLambda
import app.adapter.SuspendTask
import app.animation.AnimatedValue
import app.async.ContentLambda
import app.attributetable.AttributeTableFragment
import app.attributetable.LookupLambda
import app.collections2.ListUtils

import app.common.FeatureFlags
import app.common.ResourceStrings
import app.compose.ReceiverHost
import app.coordinate.CoordUtils
import app.coordinate.ServiceHelpers
import app.coroutines.DelayedRunner
import app.dashboard.DispatchFunction
import app.db.tracks.DatabaseHandle
import app.delegate.DelegateWrapper
import app.delegate.DelegatingCallback
import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.dispatch.ComposeLambda
import app.file.LocusFile
import app.filebrowser.MapsImportDialog
import app.filters.ActiveFiltersFragment
import app.filters.ActiveFiltersViewModel
import app.focus.KeyedState
import app.functions2.FeatureViewModel
import androidx.compose.ui.geometry.Offset as PackedOffset
import app.gis.actions.ItemRowContent
import app.gis.actions.ListItemAccessor
import app.intent2.TimeCalculator
import app.layout.LayerOffsetParams
import app.layout.OverlayParams
import app.layout.ScopeHolder
import app.layout.TileParams
import app.layout2.ColorSwatch
import app.license.ui.FileSystemStep
import app.license.ui.LogoStep
import app.list.ListController
import app.list.PointBuffer
import app.listitem.ListItemParams
import app.locus.DeferredStateAction
import app.mapmanager.BackgroundTask
import app.mapmanager.ImportTask
import app.model.FileEntry
import app.net.HtmlTableBuilder
import app.net.HtmlTableBuilderHolder
import wms.HtmlRowAppender
import app.nogo.NoGoSettingsFragment
import app.project.events.OnLayerFilterChanged
import app.range.LambdaDispatcher
import app.sensors.setup.Category
import app.sensors.setup.ConnectSensorFragment
import app.startscreen.ScreenContentLambda
import app.tasks.SuspendTaskRunner
import app.ui.ComposeContent
import app.ui.ExpandableState
import app.ui.ScaleOwner
import app.ui.actions.LocusAppActions
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui8.RemoteFileSuggester
import app.util4.AppUtils
import app.util5.AppHelper
import app.notify.ValueSource
import app.wire.ColorPickerHost
import app.wire.ColorValue
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.androidCore.settings.values.PrefFloat
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.data.dataStorage.oneDrive.entity.DriveItemEntity
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity
import com.dradenia.locus.gis.project.layers.Filter
import com.dradenia.locus.gis.project.layers.LayerDb
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Holds a branch selector and up to two captured values, and acts as a one-argument function.
 * caseIndex must match the types stored in firstCaptured and secondCaptured. If it doesn't, the
 * casts in invoke throw ClassCastException when the function is first called, not when it is
 * built. Any index not listed in invoke, 29 for example, falls into the else branch, so an unknown
 * index is read as the color-swatch case.
 */
class DispatchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val firstCaptured: Any?,
    @JvmField val secondCaptured: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds the case-21 instance. colorPickerHost is accepted but not stored, so only the text
     * view and the suggester reach invoke.
     */
    internal constructor(
        autoCompleteTextView: AutoCompleteTextView,
        colorPickerHost: ColorPickerHost,
        remoteFileSuggester: RemoteFileSuggester
    ) : this(21, autoCompleteTextView, remoteFileSuggester)

    /**
     * Builds the case-19 instance. scaleOwner is dropped, and animatedValue becomes the State read
     * as the scale factor, so animatedValue must expose a numeric value.
     */
    constructor(
        scaleOwner: ScaleOwner,
        animatedValue: AnimatedValue,
        offsetState: MutableState<*>
    ) : this(19, animatedValue, offsetState)

    /**
     * Each branch returns its own result type: Unit, a Boolean, a DrawResult, a list, or an object
     * built from the captured values. Callers must know which case they hold to read the return
     * value.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Copies a OneDrive item onto a FileEntry. Every nullable source field falls back to
            // the entry's current value, so a partial response never blanks out data the entry
            // already has.
            0 -> {
                val varI0 = firstCaptured as DriveItemEntity
                val varI1 = secondCaptured as FileEntry
                val fileEntry = p1 as FileEntry
                fileEntry.id = varI0.id ?: fileEntry.id
                fileEntry.title = varI0.name ?: fileEntry.title
                fileEntry.length = varI0.size ?: fileEntry.length
                // The timestamp is parsed only when present; if lastModifiedDateTime is null, the
                // old lastModified stays.
                fileEntry.lastModified = varI0.lastModifiedDateTime?.let { CoordUtils.parseTimestamp(it) } ?: fileEntry.lastModified
                // folder is checked before file, so an item carrying both is treated as a
                // directory and keeps its old mimeType. If an item has neither, isDirectory is
                // left unchanged.
                if (varI0.folder != null) {
                    fileEntry.isDirectory = true
                } else if (varI0.file != null) {
                    fileEntry.isDirectory = false
                    fileEntry.mimeType = varI0.file!!.mimeType
                }
                // The parent id and the parent reference are both set from the captured entry, so
                // the two stay in step.
                fileEntry.parentId = varI1.id
                fileEntry.setParent(varI1)
                return Unit
            }

            // The Int argument is checked only by the cast and otherwise ignored. The call only
            // wires the activity as the actions listener.
            1 -> {
                val varI0 = firstCaptured as LocusAppActions
                val varI1 = secondCaptured as FileBrowserActivity
                p1 as Int
                varI0.setListener(varI1)

                // Returns false in every case, whatever the argument.
                return false
            }

            // Fills in a geonames import confirmation dialog. The message is formatted with the
            // file name, and the positive button runs an ImportTask built from the captured
            // ObjectRef and the file.
            2 -> {
                val varI0 = firstCaptured as LocusFile
                val varI1 = secondCaptured as ObjectRef<*>
                val dialogBuilder = p1 as DialogBuilder
                dialogBuilder.message = ResourceStrings.getString(R.string.do_you_want_to_import_geonames_X, *arrayOf(varI0.name))
                // The task is built before the button text is set, but nothing runs until the user
                // presses the positive button.
                val button0 = ImportTask(10, varI1, varI0)
                dialogBuilder.positiveTextRes = R.string.import_data
                dialogBuilder.positiveAction = button0
                return Unit
            }

            // Runs only when the Boolean argument is true. A false argument returns Unit without
            // touching the screen.
            3 -> {
                val varI0 = firstCaptured as FileSystemStep
                val varI1 = secondCaptured as StartScreen
                if (p1 as Boolean) {
                    // validateRootDirectory receives the two feature-flag values. The start
                    // screen's view model is refreshed only when validation fails. A passing
                    // check, or a false argument, leaves the screen as it is.
                    if (!varI0.validateRootDirectory(
                            (FeatureFlags.getPrefPrimary().getValue() as Boolean),
                            (FeatureFlags.getPrefSecondary().getValue() as Boolean)
                        )
                    ) {
                        varI1.viewModel.refresh()
                    }
                }

                return Unit
            }

            // Launches SuspendTaskRunner in the captured scope with the ReceiverHost argument. The
            // coroutine's lifetime is tied to that scope, and the call returns right after
            // launching.
            4 -> {
                val varI0 = firstCaptured as CoroutineScope
                val varI1 = secondCaptured as LogoStep
                val taskRunner = p1 as ReceiverHost
                varI0.launch(block = SuspendTaskRunner(varI1, taskRunner, null, 28))

                return Unit
            }

            // Applies a chosen filter to one layer. A null filter means no choice was made and the
            // call does nothing.
            5 -> {
                val varI1 = (firstCaptured as ActiveFiltersFragment).viewModelDelegate
                val layerDb = secondCaptured as LayerDb
                p1 as Filter?
                if (p1 != null) {
                    val viewModel = varI1.value as ActiveFiltersViewModel
                    val id = layerDb.id
                    // The project may be absent. In that case no filter is stored and no event is
                    // posted, but updateLayers below still runs.
                    val project = viewModel.projectHolder.getProject()
                    if (project != null) {
                        // The layer is looked up again by id in the current project rather than
                        // using the captured LayerDb directly. The !! throws if the project no
                        // longer holds a layer with that id.
                        val db = project.getLayerDb(id)
                        db!!.filter = p1
                        // The OnLayerFilterChanged event carries the project's own LayerDb
                        // instance, so subscribers see the object whose filter was just set. The
                        // view model's layer list is refreshed after the event is posted.
                        EventBus.getDefault().post(OnLayerFilterChanged(db))
                    }
                    (varI1.value as ActiveFiltersViewModel).updateLayers()
                }

                return Unit
            }

            // Adds one lazy-list item per element of the list held in the captured State. The
            // State is read once here, so the count and the lambdas all see the same list
            // snapshot.
            6 -> {
                val varI0 = firstCaptured as State<*>
                val varI1 = secondCaptured as ActiveFiltersFragment
                p1 as LazyListScope
                val ll0 = varI0.value as List<*>
                val structure0 = DispatchFunction(19)
                val count0 = ll0.size
                // ListLambda with DispatchFunction(19) serves as the key function and
                // ListItemAccessor as the content-type function. Both index into the same list,
                // ll0.
                val function1 = ListLambda(5, structure0, ll0)
                val lambdaModel0 = ListItemAccessor(3, ll0)
                val lambdaModel1 = ItemRowContent(ll0, varI1, ll0, 1)
                // The fixed key and tracked = true must stay the same between compositions so
                // Compose can match this composable lambda's group. ItemRowContent receives the
                // list twice, plus the fragment.
                val composableLambdaImpl0 = composableLambdaInstance(2039820996, true, lambdaModel1)
                p1.items(
                    count0,
                    function1,
                    lambdaModel0,
                    composableLambdaImpl0 as (@Composable LazyItemScope.(Int) -> Unit)
                )
                return Unit
            }

            // Writes one HTML table per element of arrayList into the builder's StringBuilder.
            // Each element must be a List, and the captured arrayList2 is shared by every row
            // appender.
            7 -> {
                val arrayList = firstCaptured as ArrayList<*>
                val arrayList2 = secondCaptured as ArrayList<Any?>
                val builder = p1 as HtmlTableBuilder
                val sb0 = builder.html
                // pos keeps the 0-based index and increment moves on to the 1-based number. For
                // three elements the headings read #1, #2, #3.
                var increment = 0
                arrayList.forEach { element ->
                    val pos = increment++
                    element as List<*>
                    // Headings appear only when there are at least two elements, so a single table
                    // comes out without a number.
                    if (arrayList.size > 1) {
                        builder.addHeading("#$increment", "#0099cc")
                    }

                    val rowAppender = HtmlRowAppender(arrayList2, element)
                    builder.startTable(null, 2)
                    rowAppender.invoke(HtmlTableBuilderHolder(builder))
                    // Closes the table opened by startTable together with its wrapping cell and
                    // row. columnCount is then reset so the next table starts counting afresh.
                    sb0.append("</table></td></tr>")
                    builder.columnCount = 0
                    // A line break goes between tables but not after the last one. With three
                    // elements, breaks follow pos 0 and 1 only.
                    if (pos < arrayList.size - 1) {
                        builder.startBodyIfNeeded()
                        sb0.append("<br />")
                    }
                }

                return Unit
            }

            // Places the measured child at offsets given in density-independent units, rounded to
            // whole pixels inside the placement scope.
            8 -> {
                val varI0 = firstCaptured as OverlayParams
                val mapRenderer = secondCaptured as Placeable
                val mapPosition = p1 as Placeable.PlacementScope
                val varB0 = varI0.relative
                val varFR0 = varI0.offsetX
                val varFR1 = varI0.offsetY
                // placeRelative mirrors the x offset in right-to-left layouts, while place uses
                // the offset as given with zIndex 0.
                if (varB0) {
                    with(mapPosition) {
                        mapRenderer.placeRelative(varFR0.roundToPx(), varFR1.roundToPx())
                    }
                } else {
                    with(mapPosition) {
                        mapRenderer.place(varFR0.roundToPx(), varFR1.roundToPx(), 0.0f)
                    }
                }

                return Unit
            }

            // The offset is a function evaluated inside the placement scope, so it is read at
            // placement time. Both paths place the child on a graphics layer.
            9 -> {
                val varI0 = firstCaptured as LayerOffsetParams
                val mapRenderer = secondCaptured as Placeable
                val mapPosition = p1 as Placeable.PlacementScope
                // The result is cast to IntOffset. ut0.x and ut0.y are pixels already and are used
                // without rounding.
                val ut0 = varI0.offset.invoke(mapPosition) as IntOffset
                if (varI0.relative) {
                    with(mapPosition) {
                        mapRenderer.placeRelativeWithLayer(ut0.x, ut0.y)
                    }
                } else {
                    with(mapPosition) {
                        mapRenderer.placeWithLayer(ut0.x, ut0.y)
                    }
                }

                return Unit
            }

            // Same placement as case 8, but reads the offsets and the relative flag from
            // TileParams.
            10 -> {
                val varI0 = firstCaptured as TileParams
                val mapRenderer = secondCaptured as Placeable
                val mapPosition = p1 as Placeable.PlacementScope
                val varB0 = varI0.relative
                val varFR0 = varI0.offsetX
                val varFR1 = varI0.offsetY
                if (varB0) {
                    with(mapPosition) {
                        mapRenderer.placeRelative(varFR0.roundToPx(), varFR1.roundToPx())
                    }
                } else {
                    with(mapPosition) {
                        mapRenderer.place(varFR0.roundToPx(), varFR1.roundToPx(), 0.0f)
                    }
                }

                return Unit
            }

            // Attaches the holder to the view first and then returns a DeferredStateAction that
            // captures both. The attach must happen before the returned object is used.
            11 -> {
                val varI0 = firstCaptured as ScopeHolder
                val mapView = secondCaptured as View
                varI0.attach(mapView)
                val structure1 = DeferredStateAction(3, varI0, mapView)
                // The returned object is the result of invoke, so the caller must keep it rather
                // than expecting Unit.
                return structure1
            }

            // Checks a float preference value against its inclusive bounds and returns the
            // Boolean. For example, with bounds 0..10, the value 10 passes and 10.5 fails.
            12 -> {
                val varI0 = firstCaptured as PrefFloat
                val stringPref = secondCaptured as String
                val varFR0 = p1 as Float
                // Both bounds are inclusive. A NaN value compares false on both sides, so it is
                // reported as out of range.
                val preferenceState = varFR0 >= varI0.minValue && varFR0 <= varI0.maxValue
                if (!preferenceState) {
                    // The warning is built only when the default category allows priority 5. Below
                    // that threshold an out-of-range value is still rejected, but silently.
                    if (LogCategory.DEFAULT.minPriority.value <= 5) {
                        val logger = Logger.logger ?: LoggerDefault
                        val xd0 = "Value $varFR0 out of range ${varI0.minValue}..${varI0.maxValue}, pref: $stringPref"
                        logger.logWarning(Logger.buildTag2(LogCategory.DEFAULT, null), xd0, null)
                    }
                }

                // The Boolean is boxed to Any because invoke returns Any?.
                return ((preferenceState) as Any)
            }

            // Integer version of the range check. Inclusive bounds, a warning only when priority 5
            // is enabled, and a boxed Boolean result.
            13 -> {
                val varI0 = firstCaptured as PrefInteger
                val stringPref = secondCaptured as String
                val varI1 = p1 as Int
                val preferenceState = varI1 >= varI0.minValue && varI1 <= varI0.maxValue
                if (!preferenceState) {
                    if (LogCategory.DEFAULT.minPriority.value <= 5) {
                        val logger = Logger.logger ?: LoggerDefault
                        StringBuilder().also { sb1 ->
                            sb1.append("Value ").append(varI1).append(" out of range ")
                            sb1.append(varI0.minValue).append("..").append(varI0.maxValue)
                            sb1.append(", pref: ").append(stringPref)

                            logger.logWarning(Logger.buildTag2(LogCategory.DEFAULT, null), sb1.toString(), null)
                        }
                    }
                }

                return ((preferenceState) as Any)
            }

            // Long version of the same check. The message carries the value, both bounds and the
            // preference key.
            14 -> {
                val varI0 = firstCaptured as PrefLong
                val stringPref = secondCaptured as String
                val varL = p1 as Long
                val preferenceState = varL >= varI0.minValue && varL <= varI0.maxValue
                if (!preferenceState) {
                    if (LogCategory.DEFAULT.minPriority.value <= 5) {
                        val logger = Logger.logger ?: LoggerDefault
                        val sb1 = StringBuilder("Value $varL out of range ").apply {
                            append(varI0.minValue)
                            append("..")
                            append(varI0.maxValue)
                            append(", pref: ")
                        }

                        sb1.append(stringPref)
                        logger.logWarning(Logger.buildTag2(LogCategory.DEFAULT, null), sb1.toString(), null)
                    }
                }

                return ((preferenceState) as Any)
            }

            // Reacts to lifecycle events. Only ON_RESUME does anything; every other event returns
            // Unit without registering or reading state.
            15 -> {
                val varI0 = firstCaptured as DataStoreState
                val accessibilityManager = secondCaptured as AccessibilityManager
                val event = p1 as Lifecycle.Event
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Each state is loaded from the manager before its listener is added, so the
                    // stored value is current even if no change arrives later.
                    varI0.accessibilityEnabled.value = accessibilityManager.isEnabled
                    accessibilityManager.addAccessibilityStateChangeListener(varI0)
                    // The touch-exploration listener is optional. When it is null, its state is
                    // neither read nor registered.
                    varI0.touchExplorationListener?.also {
                        it.enabled.value = accessibilityManager.isTouchExplorationEnabled
                        accessibilityManager.addTouchExplorationStateChangeListener(it)
                    }

                    // The services listener is set up only on API 33 and newer, and only when it
                    // exists. Both service flags are read before the wrapped listener is added.
                    if (Build.VERSION.SDK_INT >= 33) {
                        varI0.servicesListener?.also {
                            it.primaryEnabled.value = DataStoreState.isPrimaryServiceEnabled(accessibilityManager)
                            it.secondaryEnabled.value = DataStoreState.isSecondaryServiceEnabled(accessibilityManager)
                            AccessibilityBridge.addServicesListener(accessibilityManager, DelegateWrapper.wrap(it))
                        }
                    }
                }

                return Unit
            }

            // Launches ValueSource in the captured scope with the KeyedState argument and the
            // ExpandableState. The call returns right after launching.
            16 -> {
                val varI0 = firstCaptured as CoroutineScope
                val scrollState = secondCaptured as ExpandableState
                val colorState = p1 as KeyedState
                varI0.launch(block = ValueSource(colorState, scrollState, null, 1))

                return Unit
            }

            // Runs in the draw-cache phase. The outline is computed from the cache's size and
            // layout direction, so it is rebuilt only when the cache is invalidated, not on every
            // frame.
            17 -> {
                val varI0 = firstCaptured as Shape
                val composableLambdaImpl1 = secondCaptured as ComposeContent
                val measureScope = p1 as CacheDrawScope
                val mt0 = measureScope.size
                val lt0 = measureScope.layoutDirection
                val colorMath = varI0.createOutline(mt0, lt0, measureScope)
                // The outline and the color source are handed to a case-18 instance. Each draw
                // then reuses the cached outline and reads only the color.
                val lambdaPc0 = DispatchLambda(18, colorMath, composableLambdaImpl1)

                val structure2 = ContentLambda(lambdaPc0, 5)

                // Returns the DrawResult of onDrawWithContent, which Compose requires as the
                // result of the cache block.
                return measureScope.onDrawWithContent(structure2)
            }

            // Draws the cached outline in the color that currentColor returns at draw time, so a
            // color change redraws without rebuilding the outline.
            18 -> {
                val colorMath = firstCaptured as Outline
                val composableLambdaImpl1 = secondCaptured as ComposeContent
                val ds0 = p1 as DrawScope
                ds0.drawOutline(colorMath, composableLambdaImpl1.currentColor())
                return Unit
            }

            // Scales an incoming offset by the numeric value of the captured State and stores the
            // result.
            19 -> {
                val varI0 = firstCaptured as State<*>
                val varI1 = secondCaptured as MutableState<Any?>
                val px0 = p1 as PackedOffset
                // For example, a factor of 2.0 and an offset of (10, 5) give (20, 10).
                val screenDensity = (varI0.value as Number).toFloat()
                val f0 = px0.x * screenDensity
                val f1 = px0.y * screenDensity
                val pxPrev = varI1.value as PackedOffset
                // The state is written only when a coordinate changes. Repeating the same scaled
                // offset causes no state write, so readers of the state are not recomposed.
                if (pxPrev.x != f0 || pxPrev.y != f1) {
                    varI1.value = PackedOffset(
                        f0, f1
                    )
                }

                return Unit
            }

            // Forwards the Int argument to the button action together with its dialog and returns
            // whatever onClick returns.
            20 -> {
                val varI0 = firstCaptured as ButtonAction
                val sidePanelDialog = secondCaptured as SidePanelDialog
                val varI1 = p1 as Int
                return varI0.onClick(sidePanelDialog, varI1)
            }

            // Handles menu items for the remote-file field. Id 1 clears the text, id 2 acts on the
            // stored suggestions key, and other ids do nothing.
            21 -> {
                val autoCompleteTextView = firstCaptured as AutoCompleteTextView
                val remoteFileSuggester = secondCaptured as RemoteFileSuggester
                p1 as ListItemParams
                val id0 = p1.itemId
                if (id0 == 1L) {
                    autoCompleteTextView.setText("")

                } else if (id0 == 2L) {
                    // When hasValue reports a value for the key, the empty string and the key are
                    // passed to y8_2.prim.Y0. The suggester is refreshed for id 2 whether or not a
                    // value was found.
                    AppHelper.hasValue("KEY_S_IMPORT_REMOTE_FILE").also { suggestions ->
                        if (suggestions) {
                            y8_2.prim.Y0("", "KEY_S_IMPORT_REMOTE_FILE")
                        }

                        remoteFileSuggester.refreshSuggestions()
                    }
                }

                // Returns true for every item id, including ones that match no branch.
                return true
            }

            22 -> {
                val databaseHandle = firstCaptured as DatabaseHandle
                val db1 = secondCaptured as SQLiteDatabase
                // a fresh database gets its tables created first
                if (databaseHandle.created) {
                    // The debug line is built only when priority 3 is enabled. Table creation
                    // below happens either way.
                    if (LogCategory.DEFAULT.minPriority.value <= 3) {
                        val logger = Logger.logger ?: LoggerDefault
                        logger.logDebug(
                            Logger.buildTag2(LogCategory.DEFAULT, null),
                            "updateDatabase($db1), new DB, creating, path: ${databaseHandle.path}")
                    }

                    // flags 0 selects the waypoints schema, and any other value selects the tracks
                    // and locations schema. Both schemas include the categories table.
                    when (databaseHandle.flags.toInt()) {
                        0 -> {
                            db1.execSQL("PRAGMA auto_vacuum = INCREMENTAL")
                            db1.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,icon TEXT,extra_style BYTE);")
                            db1.execSQL("CREATE TABLE waypoints (_id INTEGER PRIMARY KEY AUTOINCREMENT, parent_id INTEGER, track_id INTEGER, rw_mode TEXT, name TEXT, name_testing TEXT, extra_data BYTE, extra_icon TEXT, extra_style BYTE, extra_gc_simple BYTE, extra_gc BYTE, longitude INTEGER, latitude INTEGER, time_created INTEGER, time INTEGER, elevation FLOAT, speed FLOAT, bearing FLOAT, accuracy FLOAT, privacy TEXT, uuid BYTE);")
                        }

                        else -> {
                            db1.execSQL("PRAGMA auto_vacuum = INCREMENTAL")
                            db1.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,icon TEXT,extra_style BYTE);")
                            db1.execSQL("CREATE TABLE tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, parent_id INTEGER, rw_mode TEXT, name TEXT, time_created INTEGER, time_updated INTEGER, activity_type INTEGER,statistics BYTE, extra_data BYTE, extra_style BYTE, use_category_style INTEGER,trackpoints BYTE, breaks BYTE,store_item_id INTEGER,store_version_id INTEGER, privacy TEXT, uuid BYTE);")
                            db1.execSQL("CREATE TABLE locations (_id INTEGER PRIMARY KEY AUTOINCREMENT, provider TEXT, longitude FLOAT, latitude FLOAT, time INTEGER, elevation FLOAT, speed FLOAT, bearing FLOAT, accuracy FLOAT, parent_id INTEGER, previous_id INTEGER, sensor_heart_rate INTEGER, sensor_cadence INTEGER, sensor_speed FLOAT, sensor_power FLOAT, sensor_strides INTEGER, sensor_battery INTEGER, sensor_temperature FLOAT);")
                        }
                    }
                }

                // older schemas are upgraded step by step
                if (databaseHandle.version > db1.version) {
                    // Upgrade steps run in ascending order, and each step covers every stored
                    // version below its number. A waypoints file at version 12 aiming for 14 runs
                    // only the steps for 13 and 14.
                    if (LogCategory.DEFAULT.minPriority.value <= 3) {
                        val logger = Logger.logger ?: LoggerDefault
                        logger.logDebug(
                            Logger.buildTag2(LogCategory.DEFAULT, null),
                            "updateDatabase($db1), ${db1.version} > ${databaseHandle.version}, path: ${databaseHandle.path}")
                    }

                    when (databaseHandle.flags.toInt()) {
                        0 -> {
                            // On a new file SQLite reports version 0, so every step here also runs
                            // after the CREATE TABLEs above. The hasColumn, hasTable and IF NOT
                            // EXISTS guards stop them from adding a column or index that already
                            // exists.
                            if (db1.version < 2) {
                                db1.execSQL("CREATE INDEX IF NOT EXISTS waypoints_id ON waypoints (_id)")
                                db1.execSQL("CREATE INDEX IF NOT EXISTS waypoints_query_exists ON waypoints (name_testing, parent_id)")
                            }

                            if (db1.version < 3) {
                                if (!AppUtils.hasColumn(db1, "categories", "extra_style")) {
                                    db1.execSQL("ALTER TABLE categories ADD extra_style BYTE;")
                                }
                            }

                            if (db1.version < 4) {
                                if (!AppUtils.hasColumn(db1, "waypoints", "time_created")) {
                                    db1.execSQL("ALTER TABLE waypoints ADD time_created INTEGER;")
                                }
                            }

                            if (db1.version < 5) {
                                db1.execSQL("CREATE TABLE IF NOT EXISTS folder_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);")
                                if (!AppUtils.hasColumn(db1, "categories", "group_id")) {
                                    db1.execSQL("ALTER TABLE categories ADD group_id INTEGER;")
                                }
                            }

                            if (db1.version < 6) {
                                if (!AppUtils.hasColumn(db1, "categories", "labels_mode")) {
                                    db1.execSQL("ALTER TABLE categories ADD labels_mode INTEGER;")
                                }
                            }

                            if (db1.version < 7) {
                                if (!AppUtils.hasColumn(db1, "waypoints", "rw_mode")) {
                                    db1.execSQL("ALTER TABLE waypoints ADD rw_mode TEXT;")
                                }
                            }

                            // The groups table is created through LambdaDispatcher(15) inside a
                            // transaction, and only when hasTable finds no such table.
                            if (db1.version < 8) {
                                if (!AppUtils.hasTable(db1, "groups")) {
                                    AppUtils.runInTransaction(db1, LambdaDispatcher(15))
                                }
                            }

                            if (db1.version < 10) {
                                if (!AppUtils.hasColumn(db1, "groups", "time_created")) {
                                    db1.execSQL("ALTER TABLE groups ADD time_created INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "groups", "time_updated")) {
                                    db1.execSQL("ALTER TABLE groups ADD time_updated INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "groups", "uuid")) {
                                    db1.execSQL("ALTER TABLE groups ADD uuid BYTE;")
                                }
                                if (!AppUtils.hasTable(db1, "items_deleted")) {
                                    db1.execSQL("CREATE TABLE items_deleted (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, time_deleted INTEGER, uuid BYTE);")
                                }
                            }

                            if (db1.version < 11) {
                                if (!AppUtils.hasColumn(db1, "waypoints", "privacy")) {
                                    db1.execSQL("ALTER TABLE waypoints ADD privacy TEXT;")
                                }
                            }

                            if (db1.version < 12) {
                                if (!AppUtils.hasColumn(db1, "waypoints", "uuid")) {
                                    db1.execSQL("ALTER TABLE waypoints ADD uuid BYTE;")
                                }
                                db1.execSQL("CREATE INDEX IF NOT EXISTS waypoints_uuid ON waypoints (uuid)")
                            }

                            if (db1.version < 13) {
                                db1.execSQL("CREATE INDEX IF NOT EXISTS waypoints_time_created ON waypoints (time_created)")
                                db1.execSQL("CREATE INDEX IF NOT EXISTS waypoints_time_updated ON waypoints (time)")
                                db1.execSQL("CREATE INDEX IF NOT EXISTS waypoints_track_id ON waypoints (track_id)")
                            }

                            if (db1.version < 14) {
                                db1.execSQL("CREATE INDEX IF NOT EXISTS waypoints_parent_id ON waypoints (parent_id)")
                            }
                        }

                        else -> {
                            // Steps for the tracks and locations file. Its version numbers are
                            // counted separately from the waypoints branch, so the same number
                            // means different changes in each branch.
                            if (db1.version < 2) {
                                db1.execSQL("CREATE INDEX IF NOT EXISTS locations_parent_id ON locations (parent_id)")
                            }

                            if (db1.version < 3) {
                                if (!AppUtils.hasColumn(db1, "locations", "sensor_heart_rate")) {
                                    db1.execSQL("ALTER TABLE locations ADD sensor_heart_rate INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "locations", "sensor_cadence")) {
                                    db1.execSQL("ALTER TABLE locations ADD sensor_cadence INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "locations", "sensor_speed")) {
                                    db1.execSQL("ALTER TABLE locations ADD sensor_speed FLOAT;")
                                }
                                if (!AppUtils.hasColumn(db1, "locations", "sensor_power")) {
                                    db1.execSQL("ALTER TABLE locations ADD sensor_power FLOAT;")
                                }
                            }

                            if (db1.version < 4) {
                                if (!AppUtils.hasColumn(db1, "locations", "sensor_strides")) {
                                    db1.execSQL("ALTER TABLE locations ADD sensor_strides INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "locations", "sensor_battery")) {
                                    db1.execSQL("ALTER TABLE locations ADD sensor_battery INTEGER;")
                                }
                            }

                            if (db1.version < 5) {
                                if (!AppUtils.hasColumn(db1, "categories", "extra_style")) {
                                    db1.execSQL("ALTER TABLE categories ADD extra_style BYTE;")
                                }
                                if (!AppUtils.hasColumn(db1, "tracks", "use_category_style")) {
                                    db1.execSQL("ALTER TABLE tracks ADD use_category_style INTEGER;")
                                }
                            }

                            if (db1.version < 6) {
                                if (!AppUtils.hasColumn(db1, "locations", "sensor_temperature")) {
                                    db1.execSQL("ALTER TABLE locations ADD sensor_temperature FLOAT;")
                                }
                            }

                            if (db1.version < 7) {
                                db1.execSQL("CREATE TABLE IF NOT EXISTS folder_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);")
                                if (!AppUtils.hasColumn(db1, "categories", "group_id")) {
                                    db1.execSQL("ALTER TABLE categories ADD group_id INTEGER;")
                                }
                            }

                            if (db1.version < 8) {
                                if (!AppUtils.hasColumn(db1, "tracks", "overview_image")) {
                                    db1.execSQL("ALTER TABLE tracks ADD overview_image BYTE;")
                                }
                            }

                            if (db1.version < 9) {
                                if (!AppUtils.hasColumn(db1, "categories", "labels_mode")) {
                                    db1.execSQL("ALTER TABLE categories ADD labels_mode INTEGER;")
                                }
                            }

                            if (db1.version < 10) {
                                if (!AppUtils.hasColumn(db1, "tracks", "activity_type")) {
                                    db1.execSQL("ALTER TABLE tracks ADD activity_type INTEGER;")
                                }

                                if (!AppUtils.hasColumn(db1, "tracks", "statistics")) {
                                    db1.execSQL("ALTER TABLE tracks ADD statistics BYTE;")
                                }
                            }

                            if (db1.version < 11) {
                                if (!AppUtils.hasColumn(db1, "tracks", "time_created")) {
                                    db1.execSQL("ALTER TABLE tracks ADD time_created INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "tracks", "time_updated")) {
                                    db1.execSQL("ALTER TABLE tracks ADD time_updated INTEGER;")
                                }
                            }

                            if (db1.version < 12) {
                                db1.execSQL("CREATE INDEX IF NOT EXISTS locations_previous_id ON locations (previous_id)")
                            }

                            if (db1.version < 13) {
                                if (!AppUtils.hasColumn(db1, "tracks", "rw_mode")) {
                                    db1.execSQL("ALTER TABLE tracks ADD rw_mode TEXT;")
                                }
                                if (!AppUtils.hasColumn(db1, "tracks", "trackpoints")) {
                                    db1.execSQL("ALTER TABLE tracks ADD trackpoints BYTE;")
                                }
                            }

                            if (db1.version < 14) {
                                if (!AppUtils.hasColumn(db1, "tracks", "store_item_id")) {
                                    db1.execSQL("ALTER TABLE tracks ADD store_item_id INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "tracks", "store_version_id")) {
                                    db1.execSQL("ALTER TABLE tracks ADD store_version_id INTEGER;")
                                }
                            }

                            // This step uses the same guarded groups creation as step 8 of the
                            // waypoints branch.
                            if (db1.version < 15) {
                                if (!AppUtils.hasTable(db1, "groups")) {
                                    AppUtils.runInTransaction(db1, LambdaDispatcher(15))
                                }
                            }

                            if (db1.version < 17) {
                                if (!AppUtils.hasColumn(db1, "groups", "time_created")) {
                                    db1.execSQL("ALTER TABLE groups ADD time_created INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "groups", "time_updated")) {
                                    db1.execSQL("ALTER TABLE groups ADD time_updated INTEGER;")
                                }
                                if (!AppUtils.hasColumn(db1, "groups", "uuid")) {
                                    db1.execSQL("ALTER TABLE groups ADD uuid BYTE;")
                                }
                                if (!AppUtils.hasTable(db1, "items_deleted")) {
                                    db1.execSQL("CREATE TABLE items_deleted (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, time_deleted INTEGER, uuid BYTE);")
                                }
                            }

                            if (db1.version < 18) {
                                if (!AppUtils.hasColumn(db1, "tracks", "privacy")) {
                                    db1.execSQL("ALTER TABLE tracks ADD privacy TEXT;")
                                }
                            }

                            if (db1.version < 19) {
                                if (!AppUtils.hasColumn(db1, "tracks", "uuid")) {
                                    db1.execSQL("ALTER TABLE tracks ADD uuid BYTE;")
                                }
                                db1.execSQL("CREATE INDEX IF NOT EXISTS tracks_uuid ON tracks (uuid)")
                            }

                            if (db1.version < 20) {
                                db1.execSQL("CREATE INDEX IF NOT EXISTS tracks_time_created ON tracks (time_created)")
                                db1.execSQL("CREATE INDEX IF NOT EXISTS tracks_time_updated ON tracks (time_updated)")
                            }

                            if (db1.version < 21) {
                                db1.execSQL("CREATE INDEX IF NOT EXISTS tracks_parent_id ON tracks (parent_id)")
                            }
                        }
                    }
                }

                // The stored version is set to databaseHandle.version on every call, after
                // creation and upgrade, whether or not any step ran.
                db1.version = databaseHandle.version
                return Unit
            }

            // Starts a map import. The loading text is shown first, then SuspendTask runs on the
            // IO dispatcher in the view model's scope, so the work ends if the view model is
            // cleared.
            23 -> {
                val mapsImportDialog = firstCaptured as MapsImportDialog
                val localFile = secondCaptured as LocusFile
                p1 as Int
                val viewModel = mapsImportDialog.model
                viewModel.extraMaps.showLoading(
                    loadingText0 = ResourceStrings.getString(R.string.importing)
                )

                val viewModelScope = viewModel.viewModelScope
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = SuspendTask(viewModel, localFile, null, 19)
                )

                // Returns true as soon as the task is launched, before the import finishes.
                return true
            }

            // Builds the attribute-table rows from the current PointBuffer. The count is read
            // once, so rows added later appear only after this lambda runs again.
            24 -> {
                val listController = firstCaptured as ListController
                val attributeTableFragment = secondCaptured as AttributeTableFragment
                p1 as LazyListScope
                val pointBuffer = listController.state.value as PointBuffer
                val count0 = pointBuffer.count()
                // LookupLambda provides the key for each index, and the row content comes from
                // ScreenContentLambda over the fragment and the controller.
                val lookupLambda = LookupLambda(listController, 0)
                val screenContentLambda = ScreenContentLambda(2, attributeTableFragment, listController)

                val tracked = true
                val key = 417229502
                val screenContentLambda2 = composableLambdaInstance(key, tracked, screenContentLambda)

                p1.items(
                    count0,
                    lookupLambda as (Int) -> Any,
                    itemContent = screenContentLambda2 as (@Composable LazyItemScope.(Int) -> Unit)
                )

                return Unit
            }

            // Returns true when the captured string does not name an existing segment. For
            // example, "abc", or "3" with two segments, gives true, while "1" gives false when
            // segment 1 is not null.
            25 -> {
                val filterPredicate = firstCaptured as String
                val featureViewModel = secondCaptured as FeatureViewModel
                // A non-numeric string gives null here, which is treated the same as an index out
                // of range.
                val intRes = filterPredicate.toIntOrNull()
                return (
                    if (intRes != null) {
                        featureViewModel.segments.getOrNull(intRes)
                    } else {
                        null
                    }
                ) == null
            }

            // Removes every pending post of the background task from the runner's handler. A task
            // that is already running is not stopped.
            26 -> {
                val delayedRunner = firstCaptured as DelayedRunner
                val backgroundTask = secondCaptured as BackgroundTask
                delayedRunner.handler.removeCallbacks(backgroundTask)
                return Unit
            }

            // Adds one lazy-list item for each item of the category held in the State. Every item
            // shares the same composable key and is told apart by the captured item.
            27 -> {
                val state = firstCaptured as State<*>
                val fragment = secondCaptured as ConnectSensorFragment
                p1 as LazyListScope
                val category = (state.value as Category)
                category.items.forEach { item ->
                    val composeLambda = ComposeLambda(17, fragment, item)
                    val tracked = true
                    val key = 554105401
                    val composableLambdaImpl = composableLambdaInstance(key, tracked, composeLambda)

                    p1.item(content = composableLambdaImpl as (@Composable LazyItemScope.() -> Unit))
                }

                return Unit
            }

            // Handles the no-go settings menu. Id 1 opens a delete confirmation, and id 1365 opens
            // navigation with the argument 14.
            28 -> {
                val noGoSettingsFragment = firstCaptured as NoGoSettingsFragment
                val listItemView = secondCaptured as ListItemView
                p1 as ListItemParams
                val id1 = p1.itemId
                if (id1 == 1L) {
                    val dialogBuilder = DialogBuilder(
                        noGoSettingsFragment.requireContext(),
                        DialogType.DELETE,
                        null
                    )

                    dialogBuilder.setItemName(ResourceStrings.getString(R.string.nogo_place))
                    dialogBuilder.positiveAction = DelegatingCallback(noGoSettingsFragment, 21)
                    // invokePositive is called on the builder right after the item name and the
                    // DelegatingCallback are set, so those must be in place before the call.
                    DialogBuilder.invokePositive(dialogBuilder)

                } else if (id1 == 1365L) {
                    // The navigation state comes from the ServiceHelpers singleton and is opened
                    // with the list view's context rather than the fragment's.
                    val navigateState = ServiceHelpers.getInstance().getNavigation()
                    val ct0 = listItemView.context
                    navigateState.open(ct0, 14)
                }

                return true
            }

            else -> {
                // Maps the color spec for the given index to pairs of an item index and a computed
                // color value. The item index starts at firstIndex, and each swatch's length moves
                // the start offset on.
                val colorPickerHost1 = firstCaptured as ColorPickerHost
                val timeCalculator = secondCaptured as TimeCalculator
                val colorSpec = colorPickerHost1.getSpec(p1 as Int)
                var itemIndex = colorSpec.firstIndex
                val swatches = colorSpec.swatches
                val result = ArrayList<Pair<Int, ColorValue>>(swatches.size)
                // start0 is the running total of the lengths before each swatch. For lengths 3 and
                // 2 with firstIndex 5, the calls are compute(0, 3) for index 5 and compute(3, 2)
                // for index 6.
                var start0 = 0
                for (i in 0 until swatches.size) {
                    val swatch = (swatches[i] as ColorSwatch)
                    // packedValue is narrowed to Int and used as that swatch's length. The same
                    // value advances start0 for the next swatch.
                    val length0 = (swatch.packedValue.toInt())
                    val image = timeCalculator.compute(start0, length0)
                    result.add(Pair(itemIndex, ColorValue(image)))
                    itemIndex++
                    start0 += length0
                }
                return result
            }
        }
    }
}
