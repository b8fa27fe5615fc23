/*
 * Routes one input value to one of many small handlers, chosen by the integer kind fixed at
 * construction, with captured holding the object that handler works on. Each invoke casts captured
 * and the input to the types its branch expects, then changes UI, preference or list state, or
 * builds and returns a value. Branches that only act return Unit. List-item click branches return
 * true. A few branches return a computed value: an array, a string or a task result. Kind 8 opens
 * a list dialog whose selection callback is a new dispatcher of kind 9, so those two branches run
 * in that order.
 */
package app

import app.about.AboutScreenKt
import about.ContributorsHolder
import actions.ActionScope
import app.list.ItemAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.common.AppFormatter
import app.common.ResourceStrings
import app.gis.GisUtils
import app.features.DispatchLambda
import callbacks.ItemActionHolder
import chooser.showChooser
import chunks.ChunkHolder
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm.BroadcastObject
import com.dradenia.android.wsLibrary.data.network.model.ResponseTags
import com.dradenia.android.wsLibrary.data.network.model.WsTag
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore
import com.dradenia.locus.gui.activities.AltitudeManagerActivity
import com.dradenia.locus.gui.activities.PressureValueUpdater
import com.dradenia.locus.maps.services.wms.objects.WmsCapa
import com.dradenia.locus.maps.services.wms.objects.WmsCrs
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.dialogs.PrefMapShading
import com.dradenia.locus.settings.dialogs.PrefTrackRecNewName
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.storage.p_2
import badge.util.CommonUtils
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import config.Logger2
import app.crashreport.ReportSummary
import app.crs2.CrsUtils
import app.dashboard3.DashboardMetrics
import app.dialog.DialogBuilder
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as Canvas2D
import drawing.DrawingScope
import elevation.AltitudeComputeTask
import elevation.ElevationProcessor
import app.dialogs2.ElevationDialogFragment
import app.logging.EventParams
import focus.Animated2
import focus.Animated2Impl
import app.helper.FragmentHelper
import app.bluetooth.DispatchFunction
import location.LocationService as GpsState
import app.location2.LocationState
import graphics.CanvasBridge
import app.ui.delegate.Color2
import app.icons.ChooseIconFragment
import app.icons.SourceIcon
import immutablemaps.MapBase
import itemsetup.ListItemInitializer
import layoutevents.SizeChangeEvent
import androidx.compose.foundation.lazy.LazyListScope as ComposeNodeHost
import app.gis.actions.ItemRowContent
import app.gis.actions.ListItemAccessor
import app.actions2.ActionListener
import listeners.NavHelper
import app.listitem.RecyclerViewBuilder as ListItemAdapterHost
import app.listitem.ListItemParams
import locks.LockOwner
import locks.ResourceLock
import locus.api.objects.extra.Location
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Track
import app.account3.EmailLoginValidator
import app.map.screen.MapItemsSelectedFragment
import app.terrain.ElevationHolder
import measures.AppMeasure
import menus.MenuHolder
import metriclookup.MetricLookup
import app.map.util.Notification2
import app.panel.BaseOverlayController
import app.panel.ComposePanel
import app.notify.BasePreference
import prefs.ItemAdapterHelper
import app.task4.TaskProgressDialog
import app.export7.ProjectExportViewModel
import app.projects.ProjectsFragment
import projects.ProjectsHelper
import app.util.loadRecentlyUsedIcons
import richtext.ListItemParams2
import selecteditems.SelectedItemsFragment
import app.coordinate.ServiceHelpers
import app.settings2.Animated
import sliders.SliderListener
import app.mapsettings.SpinnerSelectionListener
import app.store.items.StoreItemContent
import search2.ServiceTag
import app.tasks5.TaskFinishAction
import tasks.BlockingRunner
import app.track.TrackOps
import app.ui4.DialogBuilder as DialogBuilderV
import app.ui4.DialogType
import app.ui4.ViewUtils2
import app.ui7.DotAlignment
import app.ui7.SizedSpec
import app.ui7.StyledText
import app.ui7.AnnotatedTextBuilder as TextBuilder
import app.strings.Strings
import app.geometry.validation.GeometryValidator
import views.ViewUtils
import io.filepath.FileMetadata
import wms.WmsProvider
import java.util.ArrayList
import java.util.Objects
import androidx.lifecycle.viewModelScope

/**
 * Holds only the two constructor values, so one instance can be invoked any number of times.
 * captured must have the exact type that the chosen kind casts it to, or invoke throws
 * ClassCastException. The kind is not checked when the object is built.
 */
class ActionDispatcher(
    val captured: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds a kind 2 dispatcher around the given lock. Invoking it with a Throwable then closes
     * the lock's resource.
     */
    constructor(lock: ResourceLock, owner: LockOwner) : this(lock, 2)

    /**
     * Reads captured once into target, then selects a branch by kind. Any kind outside 0 to 28
     * falls through to the click-listener branch at the end.
     */
    override fun invoke(input: Any?): Any? {
        // Shared return value for every branch that has no result of its own.
        val unitResult = Unit
        val target = captured
        when (kind) {
            // Handles a pick in the map shading colour list. The item's tag must be a String, and
            // it becomes the fragment's colour source. The shared ElevationHolder.profile is then
            // reset to null if one is set. Returns true to report the pick as handled.
            0 -> {
                val fragment = target as PrefMapShading.ShadingPrefFragment
                val item = input as ListItemParams
                val tag = item.tag
                fragment.setColorSource(tag as String)
                if (ElevationHolder.profile != null) {
                    ElevationHolder.profile = null
                }
                return true
            }

            // Inserts the picked token into the track-name format field. A tag that is not a
            // String is skipped, but the branch still returns true. A layout with no EditText is
            // also left untouched.
            1 -> {
                val fragment = target as PrefTrackRecNewName.PrefFragment
                val item = input as ListItemParams
                val tag = item.tag
                val text = tag as? String
                if (text != null) {
                    val layout: TextInputLayout = fragment.itlFormatBase
                    val editText: EditText? = layout.editText
                    if (editText != null) {
                        // A selectionStart of -1 means the field has no cursor. The token is
                        // placed at the cursor only when the field is focused and has one;
                        // otherwise it goes at the end of the text.
                        if (editText.selectionStart != -1 && editText.isFocused()) {
                            // An empty selection gets the token inserted at the cursor. A selected
                            // range is replaced by the token instead. The min and max calls handle
                            // backward selections: with start 7 and end 3, characters 3 to 7 are
                            // replaced.
                            if (editText.selectionStart == editText.selectionEnd) {
                                editText.text.insert(editText.selectionStart, text)
                            } else editText.text.replace(
                                minOf(editText.selectionStart, editText.selectionEnd),
                                maxOf(editText.selectionStart, editText.selectionEnd),
                                text,
                                0,
                                text.length
                            )
                        } else {
                            editText.text.append(text)
                        }
                    }
                }
                return true
            }

            // Closes the captured lock's resource with null. The input only has to be a Throwable
            // for the cast to succeed.
            2 -> {
                val lock = target as ResourceLock
                val error = input as Throwable
                lock.closeResource(null)
                return unitResult
            }

            // Stores a new layout size into the captured Animated object. Nothing happens when
            // that object is null.
            3 -> {
                val animated = target as Animated?
                val event = input as SizeChangeEvent
                val dimensions = event.layout.size
                if (animated != null) {
                    val width = dimensions.width()
                    val height = dimensions.height()
                    var packed: Long
                    // Packs both floats into one Long: the raw bits of the width fill the high 32
                    // bits and the height's bits fill the low 32. The 4294967295L mask keeps a
                    // negative height's sign extension out of the width half. For example, width
                    // 1.0f with bits 0x3F800000 ends up as 0x3F800000 in the upper word.
                    packed = (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                        height
                    ).toLong() and 4294967295L)
                    // both halves NaN: no size
                    if (packed == 9205357640488583168L) {
                        packed = 0L
                    }
                    animated.size = packed
                    // Runs after the size is assigned, so the redraw it requests sees the new
                    // packed value.
                    animated.invalidate()
                }
                return unitResult
            }

            // Draws the wrapped content, then draws a circle in the cutout colour over it. The
            // circle's centre is at the right edge, at the top when the shape is TOP and at the
            // bottom otherwise. The radius is half the dot size plus 2, both converted with toPx.
            // For example, a dot converting to 8 px with toPx(2.0f) giving 4 yields a radius of 8.
            4 -> {
                val spec = target as SizedSpec
                val content = input as Canvas2D
                val scope = content.canvasScope
                val canvas: Canvas =
                    CanvasBridge.nativeCanvas(scope.context.canvas())
                // Drawing between saveLayer and restoreToCount goes into a separate layer, which
                // is composited back when restored. The count returned here must be passed to
                // restoreToCount to balance the save.
                val saveLayer: Int = canvas.saveLayer(null, null)
                content.drawContent()
                val color = Color2.cutoutColor
                val halfSize = content.toPx(spec.dotSize) / 2.0f
                val radius = content.toPx(2.0f) + halfSize
                // The upper 32 bits of the packed size hold the width's float bits, so the centre
                // sits on the right edge. The lower 32 bits, read for the non-TOP case, hold the
                // height.
                val centerX = java.lang.Float.intBitsToFloat((scope.size() shr 32).toInt())
                val centerY: Float
                if (spec.shape === DotAlignment.TOP) {
                    centerY = 0.0f
                } else {
                    centerY = java.lang.Float.intBitsToFloat((scope.size() and 4294967295L).toInt())
                }
                DrawingScope.drawCircle(
                    content,
                    color,
                    radius,
                    (java.lang.Float.floatToRawIntBits(centerX)
                        .toLong() shl 32) or (java.lang.Float.floatToRawIntBits(centerY)
                        .toLong() and 4294967295L),
                    null,
                    0,
                    56
                )
                canvas.restoreToCount(saveLayer)
                return unitResult
            }

            // The ActionScope input is only cast, never read. captured must actually be an
            // Animated2Impl, because performAction(6, true) is called on that implementation type.
            5 -> {
                val animated = target as Animated2
                input as ActionScope
                (animated as Animated2Impl).performAction(6, true)
                return unitResult
            }

            // Inside its own layer, fills the whole drawing area from offset 0 with the base
            // colour at 80% alpha. It then draws a rectangle in the cutout colour at the chunk's
            // offset and size, over the fill.
            6 -> {
                val chunk = target as ChunkHolder
                val scope = input as DrawingScope
                val canvas: Canvas =
                    CanvasBridge.nativeCanvas(scope.drawContext().canvas())
                val saveLayer: Int = canvas.saveLayer(null, null)
                DrawingScope.drawRect(
                    scope,
                    Color2.baseColor.copy(alpha = 0.8f),
                    0L,
                    scope.size(),
                    0.0f,
                    null,
                    122
                )
                DrawingScope.drawRect(scope, Color2.cutoutColor, chunk.offset(), chunk.size(), 0.0f, null, 56)
                canvas.restoreToCount(saveLayer)
                return unitResult
            }

            // Adds the validator's current email to the event parameters under the key "email".
            // The value is read at the time of the call.
            7 -> {
                val validator = target as EmailLoginValidator
                val params = input as EventParams
                val email = validator.email
                params.putString("email", email)
                return unitResult
            }

            // Opens a value picker for one of the three configurable slots. The picker is not
            // shown when the changed preference is one of the two fixed slots.
            8 -> {
                val fixedPrefs = arrayOfNulls<PrefInteger>(2)
                val holder = target as MenuHolder
                val changedPref = input as PrefInteger
                fixedPrefs[0] = holder.fixedSlotFirst.value as PrefInteger
                fixedPrefs[1] = holder.fixedSlotSecond.value as PrefInteger
                // Both fixed-slot preferences are collected first. A change to either of them
                // returns Unit without showing any dialog.
                if (!GisUtils.asList(fixedPrefs).contains(changedPref)) {
                    // Builds eight candidate items in a fixed order, and that order is the order
                    // shown in the dialog.
                    val items = ArrayList<ListItemParams>()
                    items.add(
                        DashboardMetrics.primaryItem.toListItem()
                    )
                    items.add(
                        DashboardMetrics.secondaryItem.toListItem()
                    )
                    items.add(
                        DashboardMetrics.tertiaryItem.toListItem()
                    )
                    items.add(
                        AppMeasure.mainMeasure.toListItem()
                    )
                    // The registered entry is looked up by its id. When no metric matches, a
                    // default item is built with ListItemInitializer on a fresh ListItemParams
                    // that carries that id.
                    val registeredId = DashboardMetrics.registeredItem.id
                    val metric = MetricLookup.find(registeredId)
                    val registeredItem: ListItemParams
                    if (metric != null) {
                        registeredItem = metric.toListItem()
                    } else {
                        // nothing registered for the id: build a default item
                        val initializer = ListItemInitializer(registeredId, 16)
                        registeredItem = ListItemParams(registeredId.toLong())
                        initializer.invoke(registeredItem)
                    }
                    items.add(registeredItem)
                    items.add(
                        DashboardMetrics.additionalItem.toListItem()
                    )
                    items.add(
                        AppMeasure.sideMeasure.toListItem()
                    )
                    items.add(
                        AppMeasure.extraMeasure.toListItem()
                    )
                    // The item whose id equals the changed preference's current value is marked
                    // selected and skips the slot check. Any other item whose id is held by one of
                    // the three slots is disabled. For example, with slotSecond at 5 and the
                    // changed preference at 3, item 3 is selected and item 5 is greyed out.
                    for (item in items) {
                        if (item.id.toInt() == (changedPref.get() as Number).toInt()) {
                            item.selected = true
                            continue
                        }
                        var match: PrefInteger? = null
                        val iterator = GisUtils.asList(
                            arrayOf(
                                holder.slotFirst.value as PrefInteger,
                                holder.slotSecond.value as PrefInteger,
                                holder.slotThird.value as PrefInteger
                            )
                        ).iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next() as PrefInteger
                            if ((next.get() as Number).toInt() == item.id.toInt()) {
                                match = next
                                break
                            }
                        }
                        // values used by other slots can't be picked
                        if (match != null) {
                            item.enabled = false
                        }
                    }
                    val host = holder.host
                    // The selection callback is a kind 9 dispatcher that captures the changed
                    // preference. Picking an item therefore writes that item's id into the
                    // preference.
                    val dialog = DialogBuilder(host, true)
                    app.listdialog.ListDialogs.showList(dialog, items, ActionDispatcher(changedPref, kind = 9))
                }
                return unitResult
            }

            // Stores the picked item's id, converted to Int, into the captured integer preference.
            // Returns true to report the pick as handled.
            9 -> {
                val integer = target as PrefInteger
                val item = input as ListItemParams
                BasePreference.setValueChecked(integer, item.id.toInt(), false, false, 14)
                return true
            }

            // Adds one lazy-list row per project in the repository's current value. The list is
            // read once, so the row count, key accessor and row content all use the same snapshot.
            // An empty list adds no rows.
            10 -> {
                val helper = target as ProjectsHelper
                val scope = input as ComposeNodeHost
                val repository = ServiceHelpers.projects()
                val value = repository.projects.value as List<*>
                val size = value.size
                val accessor = ListItemAccessor(17, value)
                val rowContent = ItemRowContent(value, helper, value, 5)
                scope.items(size, null, accessor, composableLambdaInstance(2039820996, true, rowContent) as @Composable LazyItemScope.(Int) -> Unit)
                return unitResult
            }

            // Handles the two altitude actions from the pressure sensor menu. Both need a GPS fix.
            // The branch always returns true, even when only an info dialog is shown.
            11 -> {
                val fragment = target as AltitudeManagerActivity.PressureSensorFragment
                val item = input as ListItemParams
                val handled = true
                val action: Int = item.itemId.toInt()
                val result: Pair<Location?, String>
                // Resolves a location or an error message first. GPS off gives a message with no
                // location. A missing or invalid last location gives a second message. Otherwise
                // the location is paired with an empty message.
                if (!GpsState.isEnabled()) {
                    val message = ResourceStrings.getString(R.string.function_require_gps_on)
                    result = Pair(null, message)
                } else {
                    val location = LocationState.lastLocation(3)
                    if (location == null || !location.isValid()) {
                        val message = ResourceStrings.getString(R.string.gps_signal_not_yet_available)
                        result = Pair(null, message)
                    } else {
                        result = Pair(location, "")
                    }
                }
                val foundLocation = result.first
                // Without a location, the message from the step above is shown in an INFO dialog
                // and neither action runs.
                if (foundLocation == null) {
                    val activity = fragment.activity
                    val notice = DialogBuilderV(activity, DialogType.INFO)
                    val message = result.second as CharSequence
                    notice.message = message
                    DialogBuilderV.show(notice)
                } else {
                    val location = foundLocation
                    // Action 1 formats a value taken from the location and writes it into the
                    // altitude field. Action 2 computes an elevation for a list holding just this
                    // location. Any other action id does nothing.
                    if (action == 1) {
                        val view: TextView = fragment.altitudeEdit
                        view.setText(AppFormatter.formatNumber(1, 3, location.b(10.toByte()).toDouble()))
                    } else if (action == 2) {
                        val list = ArrayList<Location>()
                        list.add(location)
                        val activity = fragment.activity
                        val updater = PressureValueUpdater(fragment, location)
                        val processor = ElevationProcessor(list)
                        // When the Logger2 option is enabled and the processor has no valid areas,
                        // the elevation is computed here. Otherwise the elevation dialog below is
                        // shown.
                        if (Logger2.option.isEnabled() && processor.validAreas.isEmpty()) {
                            // Fewer than 100 locations are processed inline. Larger sets run as an
                            // AltitudeComputeTask inside a progress dialog tagged
                            // DIALOG_TAG_COMPUTE_ALTITUDE.
                            if (processor.locations.size < 100) {
                                updater.setEnabledState(processor.processElevations2(null))
                            } else {
                                val progressDialog = TaskProgressDialog()
                                progressDialog.setTaskInfo(AltitudeComputeTask(processor, updater))
                                FragmentHelper.showDialog(activity, progressDialog, "DIALOG_TAG_COMPUTE_ALTITUDE")
                            }
                        } else {
                            // The dialog gets the processor, the one-location list and the
                            // updater, which carries the fragment and location back to the result
                            // handling.
                            val dialog = ElevationDialogFragment()
                            dialog.altitudeData = processor
                            dialog.selectedTracks = list
                            dialog.activity = updater
                            FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_FILL_ALTITUDE")
                        }
                    }
                }
                return handled
            }

            // Sets the captured styled text as the item's label.
            12 -> {
                val text = target as StyledText
                val item = input as ListItemParams2
                item.label = text
                return unitResult
            }

            // Copies a tilt-compensated position into the given Location. Latitude, longitude and
            // height go through the single-letter setters, and D gets the current time from
            // ServiceHelpers.
            13 -> {
                val obj = target as BroadcastObject.TiltCompensatedPositionObject
                val location = input as Location
                location.z(obj.pos.lat)
                location.A(obj.pos.lon)
                location.l(obj.pos.h.toDouble())
                // The value passed to j is the Euclidean length of the acc e and n components. For
                // example, e = 3 and n = 4 give sqrt(9 + 16) = 5.
                val pow = Math.pow(obj.acc.n.toDouble(), 2.0)
                location.j(Math.sqrt(Math.pow(obj.acc.e.toDouble(), 2.0) + pow).toFloat())
                location.k(obj.acc.u)
                location.D = ServiceHelpers.currentTime()
                return unitResult
            }

            // Converts each tag of the captured response into a ServiceTag, keeping the original
            // order and count. Each icon URL is joined onto the response's iconBaseUrl. An empty
            // tag array yields an empty array.
            14 -> {
                val tags = target as ResponseTags
                val response = input as ResponseTags
                val wsTags: Array<WsTag> = tags.tags
                val list = ArrayList<ServiceTag>(wsTags.size)
                for (tag in wsTags) {
                    val id = tag.id
                    val resource = tag.resource
                    val iconUrl = Strings.joinUrl(tags.iconBaseUrl, tag.icon)
                    val category = tag.category
                    val serviceTag = ServiceTag(id, resource, iconUrl, category)
                    list.add(serviceTag)
                }
                return list.toTypedArray()
            }

            // Starts ItemAdapterHelper work for the notification through BlockingRunner in the
            // injected view model's viewModelScope. That ties the work to the view model's
            // lifetime, because viewModelScope is cancelled when the view model is cleared.
            15 -> {
                val controller: BaseOverlayController = target as ComposePanel
                val notification = input as Notification2
                val viewModel = controller.host.injectedViewModel
                BlockingRunner.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    ItemAdapterHelper(viewModel, notification, null, 9),
                    3
                )
                return unitResult
            }

            // Writes the typed name into the view model's updateProjectName state, so collectors
            // of that state see each edit.
            16 -> {
                val fragment = target as ProjectsFragment
                val text = input as String
                val state = fragment.viewModel.updateProjectName
                state.value = text
                return unitResult
            }

            // Fills the selected map items list. Items are sorted relative to a reference location
            // held in adapter.source.
            17 -> {
                val fragment = target as MapItemsSelectedFragment
                val host = input as ListItemAdapterHost
                val list = fragment.items
                val context = host.context
                val adapter = ItemAdapter(Objects.requireNonNull(context), list)
                val sortMode = Prefs.dataSortMode
                var location: Location?
                if ((sortMode.value as PrefList).selectedValue() == ResourceStrings.getInteger(R.integer.VALUE_DATA_SORT_BY_FIXED_GPS)) {
                    location = LocationState.fixedLocation()
                    if (location == null) {
                        location = ServiceHelpers.mapContent().mapCamera.getLocation()
                    }
                } else {
                    location = ServiceHelpers.mapContent().mapCamera.getLocation()
                }
                // The source is assigned before reload, so the reload runs with this reference
                // location.
                adapter.source = location
                host.adapter = adapter
                adapter.reload(false)
                var secondLocation: Location?
                if ((sortMode.value as PrefList).selectedValue() == ResourceStrings.getInteger(R.integer.VALUE_DATA_SORT_BY_FIXED_GPS)) {
                    secondLocation = LocationState.fixedLocation()
                    if (secondLocation == null) {
                        secondLocation = ServiceHelpers.mapContent().mapCamera.getLocation()
                    }
                } else {
                    secondLocation = ServiceHelpers.mapContent().mapCamera.getLocation()
                }
                adapter.source = secondLocation
                // Item clicks are routed to the fragment through NavHelper. prepare and update
                // then run after the adapter and handlers are in place.
                host.onItemClick = NavHelper(fragment, 14)
                host.prepare()
                host.update()
                return unitResult
            }

            // Enables the captured track through TrackOps. The item input is only cast, and true
            // is returned to report the click as handled.
            18 -> {
                val data: GeoData = target as Track
                (input as ListItemParams)
                TrackOps.setEnabled(data.a, true)
                return true
            }

            // Builds the WMS layer list from the file metadata and wires click and long-click
            // handlers. When settings are requested, it also adds a top panel with opacity and CRS
            // controls.
            19 -> {
                val metadata = target as FileMetadata
                val host = input as ListItemAdapterHost
                val block = ListItemAdapterHost.addItems(host, metadata.layers as ArrayList<*>, 0, false, 0, 12)
                // The header is cleared and the list refreshed before the click handlers are
                // attached.
                host.header = null
                host.update()
                host.onItemClick = GeometryValidator(metadata, 6)
                host.onItemLongClick = ActionListener(metadata, 17)
                if (metadata.showSettings) {
                    val view = View.inflate(
                        metadata.activity as Activity,
                        R.layout.map_wms_settings_top,
                        null
                    )
                    // The opacity slider is set up with 100 as its maximum and starts from the
                    // provider's opacity. Changes go to SliderListener.
                    val slider = view.findViewById<Slider>(R.id.slider_opacity)
                    val provider = metadata.provider as WmsProvider
                    ViewUtils.setupSlider(
                        slider,
                        provider.opacity,
                        100.0f,
                        SliderListener(metadata, 4)
                    )
                    val spinner = view.findViewById<Spinner>(R.id.spinner_crs)
                    val crsFunction = DispatchFunction(metadata, 17)
                    val list = ArrayList<WmsCrs>()
                    val capabilities: WmsCapa = provider.capabilities
                    // collectCrs fills the list from the capabilities' layer. The codes are added
                    // in that same order, so spinner position i corresponds to list[i] in the
                    // selection listener.
                    capabilities.layer.collectCrs(0, list)
                    val codes = ArrayList<String>(list.size)
                    for (crs in list) {
                        codes.add(crs.text)
                    }
                    val sequences = codes.toTypedArray<CharSequence>()
                    // The provider's current CRS text is passed in, so that entry is shown as
                    // selected.
                    val selectedCrs: WmsCrs = provider.crs
                    ViewUtils2.setupSpinner(
                        spinner,
                        sequences,
                        selectedCrs.text,
                        SpinnerSelectionListener(list, provider, crsFunction, 2)
                    )
                    // Outside advanced mode, both subheaders are hidden and only the controls
                    // remain visible.
                    if (!metadata.advanced) {
                        val settingsHeader = view.findViewById<View>(R.id.subheader_settings)
                        ViewUtils.hide(settingsHeader, null)
                        val layersHeader = view.findViewById<View>(R.id.subheader_layers)
                        ViewUtils.hide(layersHeader, null)
                    }
                    block.setTopView(view)
                }
                return unitResult
            }

            // Emits the contributors screen in a fixed order: the primary header, a row per
            // primary entry, the secondary header, a row per secondary entry, then the footer.
            // Either list may be empty, in which case only its header appears.
            20 -> {
                val holder = target as ContributorsHolder
                val scope = input as ComposeNodeHost
                scope.item(null, null, AboutScreenKt.headerPrimary)
                val primary = holder.primaryEntries
                val primarySize = primary.size
                val primaryAccessor = ListItemAccessor(22, primary)
                val primaryContent = StoreItemContent(primary, primary, 4)
                scope.items(primarySize, null, primaryAccessor, composableLambdaInstance(2039820996, true, primaryContent) as @Composable LazyItemScope.(Int) -> Unit)
                scope.item(null, null, AboutScreenKt.headerSecondary)
                val list = holder.secondaryEntries
                val secondarySize = list.size
                val secondaryAccessor = ListItemAccessor(23, list)
                val secondaryContent = StoreItemContent(list, list, 5)
                scope.items(secondarySize, null, secondaryAccessor, composableLambdaInstance(2039820996, true, secondaryContent) as @Composable LazyItemScope.(Int) -> Unit)
                scope.item(null, null, AboutScreenKt.footer)
                return unitResult
            }

            // Builds the crash report summary. The file count and the formatted total size fill
            // the summary resource's arguments, in that order. When a heap dump is included, a
            // bullet separator and the heap dump note are appended.
            21 -> {
                val summary = target as ReportSummary
                val builder = input as TextBuilder
                val countText = summary.fileCount.toString()
                val first = StyledText(countText, 0)
                val sizeText = AppFormatter.formatSize(AppFormatter.shared, summary.totalSizeBytes, 6)
                val parts = arrayOf(first, StyledText(sizeText, 0))
                TextBuilder.appendResource(builder, R.string.crash_report_contents_summary_X, parts, 0L, null, 508)
                if (summary.hasHeapDump) {
                    TextBuilder.appendText(builder, " • ", 0L, 0L, null, 510)
                    TextBuilder.appendResource(
                        builder,
                        R.string.crash_report_contents_includes_heap_dump,
                        arrayOf<StyledText>(),
                        0L,
                        null,
                        508
                    )
                }
                return unitResult
            }

            // Passes snapshot.b and snapshot.c.m to the captured callback.
            22 -> {
                val callback = target as DispatchLambda
                val snapshot = input as p_2
                callback.invoke(snapshot.b, snapshot.c.m)
                return unitResult
            }

            // Hands the finished task result to ActionDownloadStore.handleResult and returns
            // whatever it returns.
            23 -> return ActionDownloadStore.handleResult(target as ItemActionHolder, input as TaskFinishAction)
            // Reads the "result" int extra from the returned intent, which defaults to -1 when it
            // is absent. The matching coordinate system is then looked up by SRID.
            24 -> {
                val viewModel = target as ProjectExportViewModel
                val intent = input as Intent
                val resultId = intent.getIntExtra("result", -1)
                val system = CrsUtils.getCrsDatabase().getDao().findBySrid(resultId)
                // Only a found system is pushed into statusFlow. An unknown or missing id leaves
                // the current state unchanged.
                if (system != null) {
                    val state = viewModel.statusFlow
                    state.value = system
                }
                return unitResult
            }

            // Builds a sectioned adapter from the fragment's items. After prepare, item clicks are
            // sent back to the fragment through ActionListener.
            25 -> {
                val fragment = target as SelectedItemsFragment
                val host = input as ListItemAdapterHost
                ListItemAdapterHost.createSectionedAdapter(host, fragment.items, 0, true, 0, 26)
                host.prepare()
                host.onItemClick = ActionListener(fragment, 20)
                return unitResult
            }

            // Reports the chosen icon to the fragment's listener and records it in the recently
            // used list for the current icon pack. The dialog is then dismissed.
            26 -> {
                val fragment = target as ChooseIconFragment
                val icon = input as SourceIcon
                val listener = fragment.listener
                listener.onIconSelected(icon)
                val pref = fragment.iconPackPref
                val key = pref.key
                val recent = loadRecentlyUsedIcons(key)
                val others = ArrayList<SourceIcon>()
                // Drops any earlier entry with the same name. Matching is by name only, so an
                // entry with a different source but the same name is removed too.
                for (entry in recent) {
                    if ((entry as SourceIcon).name != icon.name) {
                        others.add(entry)
                    }
                }
                // chosen icon goes first, list is capped
                val updated = ArrayList<SourceIcon>(others)
                updated.add(0, icon)
                // Keeps at most 40 entries. For example, a recent list of [A, B, C] with B chosen
                // becomes [B, A, C].
                val limited = updated.subList(0, Math.min(updated.size, 40))
                // The storage key is derived from the hash code of the icon pack preference's key,
                // so each pack keeps its own list.
                val prefKey = CommonUtils.concatLongString(key.hashCode().toLong(), "PREF_RECENTLY_USED_ICON2_")
                val stored = PrefString(prefKey, "")
                val entries = ArrayList<String?>(limited.size)
                for (item in limited) {
                    val source = item.source
                    val name = item.name
                    // Each entry is stored as source|name, and entries are joined with semicolons
                    // into one string preference.
                    entries.add("$source|$name")
                }
                BasePreference.setValueChecked(
                    stored,
                    entries.joinToString(";"),
                    false,
                    false,
                    14
                )
                val dialog: Dialog = fragment.dialog
                dialog.dismiss()
                return unitResult
            }

            // Renders one element for a collection's toString. An element that is the collection
            // itself becomes "(this Collection)", which avoids endless recursion. A null element
            // renders as "null".
            27 -> return if (input === (target as AbstractCollection<*>)) "(this Collection)" else input.toString()
            // Renders one map entry as key=value. A key or value that is the map itself becomes
            // "(this Map)", and null renders as "null".
            28 -> {
                val map = target as MapBase<*, *>
                val entry = input as Map.Entry<*, *>
                val builder = StringBuilder()
                var key = entry.key
                if (key === map) {
                    key = "(this Map)"
                }
                val keyPart = builder.append(key.toString()).append('=')
                var value = entry.value
                if (value === map) {
                    value = "(this Map)"
                }
                return keyPart.append(value.toString()).toString()
            }

            else -> {
                // Every kind without its own branch forwards the view to the captured click
                // listener.
                val listener = target as View.OnClickListener
                val view = input as View
                listener.onClick(view)
                return unitResult
            }
        }
    }
}
