/*
 * Bundles many unrelated UI and data actions into one callable object: the integer opcode picks a
 * branch of invoke(), and the two untyped operands are cast to the types that branch needs. Each
 * call runs exactly one branch and returns its result, which is mostly Unit, though a few branches
 * return a built object, a list or a flag. Several branches create further opcode-driven lambdas
 * (ActionsLambda, DispatchLambda, ResultListenerLambda, ActivityActionLambda, ValidatorLambda,
 * InputValidatorLambda) and hand them to dialogs, listeners or validators as callbacks. The object
 * keeps no state beyond its three constructor values. Any opcode outside 0 to 28 falls into the
 * final else branch.
 */
package app.export5

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.FragmentActivity
import app.accessibility.AccessibilityApi33
import app.accessibility.AccessibilityStateListener
import app.accessibility.ListenerCasts
import app.actions.ActionsLambda
import app.ant.AntUtils
import app.animation.VisibilityAnimation
import app.attachments.AttachmentsPanel
import app.sheet.AttachmentsPanelBuilder
import app.attribute.AttributeValues
import app.attributetable.AttributeTableFragment
import app.bluetooth.DeviceChooserFragment
import app.colors.ColorPalette
import app.columns.ColumnPanel
import app.compose.PopupState
import androidx.compose.material3.TimePickerState as TimeState
import app.common.AppContext
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.ui4.DialogType
import app.ui4.FragmentLifecycleTracker
import app.dialogs.MessageDialogBuilder
import app.dispatch5.DispatchLambda
import app.dispatch5.OneDriveStorage
import app.enumeration.EnumerationsSelectionFragment
import app.events.ItemsChangedEvent
import app.holder.ValueHolder
import app.export4.ExportManager
import app.data.FeatureOrderByParam
import app.data.SortOrder
import app.startup2.FileManagerStartChecker
import app.filewatch.FileWatchListener
import app.filewatch.WatcherRegistry
import app.filters.ActiveFiltersFragment
import app.forms.InputValidatorLambda
import app.fragments.FragmentHelper
import app.fragments.ProjectsManager2
import org.locationtech.jts.geom.Geometry as GeometryData
import app.geometry.GeometryUtils
import app.gnss.stonex.BtDeviceChooserFragment
import app.navigation2.ChannelHolder
import app.nogo.NoGoManager
import ids.IdGenerator
import app.importer.TrackImporter
import app.items.SelectedItem
import app.layers.SelectLayerDialog
import app.layout2.CachedLayout
import app.lazy.LazyContent
import app.layout2.LazyItemsWrapper
import app.license.ui.FileSystemStep
import app.links.ActivityActionLambda
import getlocation.GetMyLocationFragment
import app.map.MapScreen
import app.midpoint.MiddlePointFragment
import app.parallellines.ParallelLinesFragment
import app.quanomex.OffsetQuanoMexFragment
import app.notify.BasePreference
import app.notify.ListenerEntry
import app.project.ProjectProvider
import app.project2.ProjectsManager
import audio.BundleResultCallback as ResultListenerLambda
import app.dirs.RootDir
import app.sensors.SensorConnector
import app.sensors3.SensorType2
import app.gps.NetSensorPicked
import app.sensors.setup.ConnectSensorFragment
import app.sensors.storage.SensorStorage
import app.sensors.usb.UsbDeviceChooserFragment
import app.ui7.StyledText
import app.store.ui.StoreScreenState
import app.store.ui2.StoreMapFragment3
import app.store3.StoreItemViewModel
import app.store5.StoreRequest
import app.strings.hasText as isFilled
import app.intent.AppUtils
import app.text.TextResource
import timepicker.TimePickerFragment
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.dialog.BaseDialogFragment
import app.util5.AppHelper
import app.coordinate.RootDirectoryManager
import app.validators.ValidatorLambda
import app.views.setVisibilityAnimated
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.androidCore.settings.values.update
import com.dradenia.android.library.logger.Logger as LegacyLogger
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.layers.LayerDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Track
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Collections
import java.util.regex.Pattern

class ActionLambda(
    @JvmField val opcode: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any? {

    /**
     * Runs the branch for opcode and returns its value. Opcodes 1, 2, 7, 15 and 24 return
     * something other than Unit (a panel, the exists2 result, a one-element list, true and a
     * LazyItemsWrapper); all other branches return Unit.
     */
    override fun invoke(): Any? {
        return when (opcode) {
            // Attaches the ExportManager to the PointBuffer, always with the flag set to true.
            0  -> {
                (first as PointBuffer).attach(second as ExportManager, true)
                Unit
            }
            1  -> {
                val builder = first as AttachmentsPanelBuilder
                val view = second as View
                // Builds a new AttachmentsPanel on the builder's host and binds it to the given
                // view. The panel is returned so the caller receives the new instance.
                val panel = AttachmentsPanel(builder.host)
                panel.view = view
                panel
            }
            // Returns whatever exists2 reports for the given String on the OneDrive storage.
            2  -> { (first as OneDriveStorage).exists2(second as String) }
            3  -> {
                val oStart = first as StartScreen
                val choosed = second as MutableState<*>
                // With no RootDir chosen, the elvis gives false and setRootDirectory is never
                // called. With a chosen dir, its return value decides whether the directory was
                // accepted.
                val fIsValid =
                    (choosed.value as RootDir?)?.let { RootDirectoryManager.setRootDirectory(it.dir) } ?: false
                val category = LogCategory.START
                // The debug line is built and logged only when the START category allows priority
                // 3 or lower, so the string is not formatted otherwise.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "setBottomPanel(), handled, valid: $fIsValid, root: ${choosed.value as RootDir?}")
                }
                // On success the data-migration flag is cleared and the absolute path is stored as
                // the previous root before the view model confirms. The confirmation therefore
                // comes after both preferences are updated.
                if (fIsValid) {
                    FileManagerStartChecker.userLeftAppDuringDataMigration.update(false)
                    FileSystemStep.previousRootDirPref.update((choosed.value as RootDir).dir.absolutePath)
                    oStart.viewModel.confirmRootDirectory()
                } else {
                    // On failure nothing is stored, and a short alert toast is shown at once
                    // (delay 0L).
                    val duration = ToastDuration.SHORT
                    val message = ResourceStrings.getString(R.string.problem_with_working_directory)
                    val toast = ToastPresenter(NotificationLevel.ALERT, duration, null)
                    toast.text = message
                    toast.show(0L)
                }
                Unit
            }
            4  -> {
                val fragment = first as ActiveFiltersFragment
                val layer = second as LayerDb
                val activity = fragment.requireActivity()
                val layerId = layer.id
                // The handler that runs when the layer dialog returns a result; it carries the
                // fragment and layer into DispatchLambda opcode 5.
                val onResult = DispatchLambda(5, fragment, layer)
                val requestKey = IdGenerator.generate()
                // A fresh request key is generated for each tap, and the listener is registered
                // before the dialog is shown so no result can arrive unheard. Its lifetime is
                // bound to the activity.
                activity.supportFragmentManager.setFragmentResultListener(
                    requestKey,
                    activity,
                    ResultListenerLambda(onResult, activity, requestKey, 2)
                )
                val dialog = SelectLayerDialog()
                val bundle = Bundle()
                // The dialog reads its request key under "request_key" and the current layer id
                // under "location".
                bundle.putString("request_key", requestKey)
                bundle.putString("location", layerId)
                dialog.arguments = bundle
                FragmentHelper.showFragment(dialog, activity)
                Unit
            }
            5  -> {
                (first as () -> Any?).invoke()
                // Shakes each ColumnPanel, taken as the second value of every Pair in the list.
                // The view moves 0 to 10 px horizontally under CycleInterpolator(7F), giving 7
                // back-and-forth swings within 1000 ms. An empty list skips the shake but still
                // runs the action.
                for (j in second as ArrayList<*>) {
                    val it2 = j as Pair<*, *>
                    val view = (it2.second as ColumnPanel).getView()
                    val anim: Animation = TranslateAnimation(0F, 10F, 0F, 0F)
                    anim.duration = 1000
                    anim.interpolator = CycleInterpolator(7F)
                    view.startAnimation(anim)
                }
                Unit
            }
            6  -> {
                val activity = first as ItemDbDetailsActivity
                val doWork = second as () -> Any?
                activity.lock(false)
                doWork.invoke()
                Unit
            }
            // Wraps the two operands as a single Pair and returns it in a one-element list.
            7  -> { listOf(Pair(first as ChannelHolder, second as ProjectsManager2)) }
            8  -> {
                (first as BasePreference).listeners.remove(second as ListenerEntry)
                Unit
            }
            9  -> {
                val fragment = first as TimePickerFragment
                val entry = second as TimeState
                // Forwards only the hour and minute from the picker state to the fragment.
                fragment.sendResult(entry.hour, entry.minute)
                Unit
            }
            10 -> {
                val sb = first as SpannableStringBuilder
                val callback = second as StyledText
                val activity = AppContext.activity
                // Without a current activity no dialog can be shown, and the call silently does
                // nothing.
                if (activity != null) {
                    val text = ResourceStrings.getString(
                        R.string.map_X_is_charged_proceed_to_store,
                        AppUtils.formatSpannable(sb, ColorPalette.highlight, 51)
                    )
                    // The dialog message is treated as HTML, so every newline is turned into a
                    // line break tag. For example, "a\nb" becomes "a<br />b".
                    val pattern = Pattern.compile("\n")
                    val html = pattern.matcher(text).replaceAll("<br />")
                    val builder = MessageDialogBuilder(activity, DialogType.QUESTION, null)
                    builder.message = html
                    // Purchase goes to ActionsLambda opcode 11 with the activity and the
                    // styled-text callback, while cancel uses the shared close action.
                    val purchaseAction = ActionsLambda(11, activity, callback)
                    builder.positiveTextRes = R.string.purchase
                    builder.positiveAction = purchaseAction
                    val cancelAction = SidePanelDialog.CLOSE_ACTION
                    builder.negativeTextRes = R.string.cancel
                    builder.negativeAction = cancelAction
                    MessageDialogBuilder.show(builder)
                }
                Unit
            }
            11 -> {
                val layerId = first as String
                val track = second as Track
                val project = ProjectsManager.getInstance().getActiveProject()
                if (project != null) {
                    var layer: LayerDb? = null
                    // An unknown layer id throws IllegalArgumentException, which is caught here.
                    // layer then stays null and is handled by the check below.
                    try {
                        layer = project.getLayerDb(layerId)
                    } catch (e: IllegalArgumentException) {
                    }
                    // This early return also skips the task-queue and map refresh at the end of
                    // the branch.
                    if (layer == null) {
                        LegacyLogger.logE("Failed to get layer saveTrackFinal() id: " + project.projectId + "/" + layerId)
                        ToastUtils.showProcessUnsuccessful()
                        return Unit
                    }
                    // The threshold splits on point count: a track of 999 points goes to the
                    // drawing controller, while one of 1000 or more is bulk-imported.
                    if (track.points.size < 1000) {
                        // short tracks are drawn directly as a new item
                        val drawingController = (AppContext.mainActivity as MainActivityGis).presenter
                        drawingController.startCreating(layerId, layer.scheme!!.geometryType, track.points, true)
                    } else {
                        // The active project is looked up again here, and the import uses this
                        // value rather than project.
                        val project1 = ProjectsManager.getInstance().getActiveProject()
                        val activity = AppContext.activity
                        if (activity == null) {
                            ToastUtils.showProcessUnsuccessful()
                            return Unit
                        }
                        TrackImporter.importGeometries(
                            project1,
                            activity,
                            layer.id,
                            GeometryUtils.toGeometries(track.points),
                            track.points,
                            ArrayList(Collections.nCopies(track.points.size, "")),
                            true,
                            HashMap(),
                            false,
                            false,
                            null
                        )
                    }
                }
                // Reached both after a successful draw or import and when no project is active. In
                // either case the main task queue and the map are refreshed.
                app.coordinate.ServiceHelpers.getMainTaskQueue().refresh()
                // If no MapScreen instance exists yet, one is created so that refresh has a
                // target.
                val mapScreen = MapScreen.instance ?: AppHelper.createMapScreen()
                mapScreen.refresh()
                Unit
            }
            12 -> {
                val fragment = first as EnumerationsSelectionFragment
                val enumItem = second as Enumeration
                val viewModel = fragment.viewModel
                val id = enumItem.id
                val OPEN_ENUMERATION_ID = viewModel.selectedIdsState
                // In single-choice mode the tapped id replaces the whole selection, and the result
                // is emitted immediately.
                if (!viewModel.multipleChoice) {
                    OPEN_ENUMERATION_ID.value = listOf(id)
                    viewModel.emitResult()
                } else if (id != "last_used_enumeration_id" && id != "not_specified_enumeration_id") {
                    val items = OPEN_ENUMERATION_ID.value.toMutableList()
                    items.remove("last_used_enumeration_id")
                    items.remove("not_specified_enumeration_id")
                    if (!items.remove(id)) items.add(id)
                    OPEN_ENUMERATION_ID.value = items
                } else {
                    OPEN_ENUMERATION_ID.value = listOf(id)
                }
                Unit
            }
            13 -> {
                val activity = first as FragmentActivity
                val onDone = second as () -> Any?
                AppHelper.getInstance().getPermissions().request(activity, 203)
                onDone.invoke()
                Unit
            }
            14 -> {
                val listener = first as AccessibilityStateListener
                val m = second as AccessibilityManager
                // The accessibility-state listener is always removed. The touch-exploration
                // listener is removed only if set, and the services listener only if set and only
                // on API 33 or newer.
                m.removeAccessibilityStateChangeListener(listener)
                listener.touchExplorationListener?.let { m.removeTouchExplorationStateChangeListener(it) }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listener.servicesListener?.let {
                        AccessibilityApi33.removeServicesStateChangeListener(m, ListenerCasts.asServicesListener(it))
                    }
                }
                Unit
            }
            15 -> {
                val scope = first as CoroutineScope
                val popupState = second as PopupState
                // Returns true at once. The popup is shown inside a coroutine launched in the
                // given scope, so it may open after this call returns.
                scope.launch { popupState.show() }
                true
            }
            16 -> {
                val tmpAction = (first as DialogBuilder).onShow
                val dialog = second as SidePanelDialog
                // If the builder has no onShow callback, showing the dialog does nothing extra.
                if (tmpAction != null) tmpAction.invoke(dialog)
                Unit
            }
            17 -> {
                (first as androidx.fragment.app.d_2).j0(second as FragmentLifecycleTracker)
                Unit
            }
            18 -> {
                val fragment = first as AttributeTableFragment
                val myNewSortColId = second as String
                val viewModel = fragment.viewModel
                val MY_SORT_COL_ID = viewModel.sortState
                // Clicking a column toggles its order. For example, "name" ASC becomes "name"
                // DESC, and "name" DESC becomes "name" ASC. Clicking any other column starts that
                // column at ASC.
                when {
                    MY_SORT_COL_ID.value.column == myNewSortColId &&
                            MY_SORT_COL_ID.value.order == SortOrder.ASC -> {
                        // same column, order ASC -> make it DESC
                        MY_SORT_COL_ID.value = FeatureOrderByParam(myNewSortColId, SortOrder.DESC)
                    }
                    MY_SORT_COL_ID.value.column == myNewSortColId &&
                            MY_SORT_COL_ID.value.order == SortOrder.DESC -> {
                        // same column, order DESC -> make it ASC
                        MY_SORT_COL_ID.value = FeatureOrderByParam(myNewSortColId, SortOrder.ASC)
                    }
                    else -> {
                        // default
                        MY_SORT_COL_ID.value = FeatureOrderByParam(myNewSortColId, SortOrder.ASC)
                    }
                }
                Unit
            }
            19 -> {
                val fragment = first as ConnectSensorFragment
                val sensorType = second as SensorType2
                val connectionType = sensorType.connectionType
                val sensorTypeId = sensorType.id
                // The branch chosen depends on the connection type's ordinal. Ordinal 0 connects
                // directly after a library check, 1 and 2 open Bluetooth chooser dialogs, 3 posts
                // an event and 4 opens a USB chooser. Any other ordinal throws.
                when (connectionType.ordinal) {
                    0 -> {
                        val context: Context = fragment.requireActivity()
                        var canConnect = true
                        // ANT radio library or ANT service must be installed
                        var contains = context.packageManager.systemSharedLibraryNames.asList()
                            .contains("com.dsi.ant.antradio_library")
                        if (!contains) {
                            // If the library is not listed, any queried service that AntUtils
                            // accepts also counts. An IllegalArgumentException from the check is
                            // swallowed, and the loop moves on to the next service.
                            for (info in context.packageManager
                                .queryIntentServices(Intent("com.dsi.ant.intent.request.SERVICE_INFO"), 128)) {
                                try {
                                    if (AntUtils.isAntService(info.serviceInfo)) {
                                        contains = true
                                        break
                                    }
                                } catch (e: IllegalArgumentException) {
                                }
                            }
                        }
                        if (!contains) {
                            // This loop sets found on the first queried service that the check
                            // rejects without throwing. Services the check accepts, or that throw,
                            // are skipped. With no services at all, found stays false.
                            var found = false
                            for (info in context.packageManager
                                .queryIntentServices(Intent("com.dsi.ant.intent.request.SERVICE_INFO"), 128)) {
                                try {
                                    if (AntUtils.isAntService(info.serviceInfo)) {
                                        continue
                                    }
                                    found = true
                                } catch (e: IllegalArgumentException) {
                                    continue
                                }
                                break
                            }
                            // When found is false, a download prompt opens through
                            // ActivityActionLambda opcode 20 if a live activity exists; otherwise
                            // a no-activity toast is shown. Either way the sensor is not
                            // connected.
                            if (!found) {
                                val activity = AppContext.activity
                                if (activity != null && !activity.isFinishing) {
                                    val builder = MessageDialogBuilder(activity, DialogType.QUESTION, null)
                                    builder.message = ResourceStrings.getString(R.string.sen_ant_usb_lib_missing)
                                    val downloadAction = ActivityActionLambda(activity, 20)
                                    builder.positiveTextRes = R.string.download
                                    builder.positiveAction = downloadAction
                                    MessageDialogBuilder.show(builder)
                                } else {
                                    ToastUtils.showNoActivity()
                                }
                                canConnect = false
                            }
                        }
                        // The sensor is added to storage before connect is called, so it is stored
                        // when the connection starts.
                        if (canConnect) {
                            val info = SensorInfo()
                            info.sensorType = sensorType
                            (AppContext.sensors() as SensorStorage).add(info)
                            SensorConnector.connect(info)
                        }
                    }
                    1 -> {
                        val activity = fragment.requireActivity()
                        val dialog = BtDeviceChooserFragment()
                        val bundle = Bundle()
                        // Each chooser dialog receives the sensor type id as a Long under
                        // "sensorTypeId" and is shown under its own tag.
                        bundle.putLong("sensorTypeId", sensorTypeId)
                        dialog.arguments = bundle
                        FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_CHOOSE_BT3_DEVICE")
                    }
                    2 -> {
                        val activity = fragment.requireActivity()
                        val dialog = DeviceChooserFragment()
                        val bundle = Bundle()
                        bundle.putLong("sensorTypeId", sensorTypeId)
                        dialog.arguments = bundle
                        FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_CHOOSE_BT4_DEVICE")
                    }
                    3 -> {
                        // Network sensors open no dialog. Instead a NetSensorPicked event with a
                        // fresh id is posted on the default EventBus.
                        EventBus.getDefault().post(NetSensorPicked(IdGenerator.generate(), sensorTypeId))
                    }
                    4 -> {
                        val activity = fragment.requireActivity()
                        val dialog = UsbDeviceChooserFragment()
                        val bundle = Bundle()
                        bundle.putLong("sensorTypeId", sensorTypeId)
                        dialog.arguments = bundle
                        FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_CHOOSE_USB_DEVICE")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The connect fragment is dismissed after every ordinal branch, including when the
                // connection was refused above.
                fragment.dismiss()
                Unit
            }
            20 -> {
                (first as NoGoManager).onEvent(ValueHolder(second as ChannelHolder))
                Unit
            }
            21 -> {
                (first as StoreItemViewModel).loadPage(second as StoreRequest, null)
                Unit
            }
            22 -> {
                val state = first as StoreScreenState
                val viewModel = second as StoreItemViewModel
                val request = state.locationFilter
                // request the next page
                val nextRequest = request.copy()
                // The next request advances by one page. For example, offset 40 with limit 20
                // becomes offset 60.
                nextRequest.offset += nextRequest.limit
                viewModel.executeRequest(nextRequest, state)
                Unit
            }
            23 -> {
                val keyboard = first as SoftwareKeyboardController?
                val fragment = second as ParallelLinesFragment
                // The keyboard is hidden first when a controller is present; a null controller is
                // ignored.
                keyboard?.hide()
                val viewModel = fragment.viewModel
                val distanceField = viewModel.offsetInput
                // Validates the distance text with ValidatorLambda 25. When it fails, the field
                // shows the "not valid" message and nothing below runs.
                val isValid = distanceField.compareAndSetAll(
                    Pair(TextResource(R.string.field_value_is_not_valid), ValidatorLambda(25))
                )
                if (isValid) {
                    viewModel.finishEditing()
                    val attributes = viewModel.workingGeometry
                    val geometryFlow = viewModel.geometry
                    val layer = viewModel.layerDb
                    // With copy enabled, a new attribute set takes the new geometry from the flow
                    // plus every other attribute from the working item. Without it, the working
                    // item itself receives the new geometry and is inserted.
                    if (viewModel.copyAttributesState.value as Boolean) {
                        val values = AttributeValues(layer.scheme!!)
                        for (index in 0 until layer.scheme!!.count) {
                            // The attachments column is never copied; the geometry column takes
                            // the new offset geometry.
                            if (index == layer.scheme!!.attachmentsIndex) continue
                            if (index == layer.scheme!!.geometryIndex) {
                                values.setGeometry(geometryFlow.value as GeometryData)
                                continue
                            }
                            values.setValue(index, attributes.getValue(index))
                        }
                        ProjectProvider.current().itemsDao.insertItem(layer, values, 4326)
                    } else {
                        val project = ProjectProvider.current()
                        attributes.setGeometry(geometryFlow.value as GeometryData)
                        project.itemsDao.insertItem(layer, attributes, 4326)
                        // ItemsChangedEvent is posted only on this non-copy path.
                        EventBus.getDefault().post(ItemsChangedEvent)
                    }
                    // The distance is stored as a Float only after the item is inserted.
                    viewModel.offsetDistance.update((distanceField.state.value as String).toFloat())
                    ToastUtils.showMessage(R.string.process_successful)
                    // refresh() closes the screen: BaseComposeFragment removes it on the RefreshState.
                    viewModel.refresh()
                }
                Unit
            }
            24 -> {
                // The lazy content is read from the state at the moment of the call.
                val content = (first as State<*>).value as LazyContent
                val layout = second as CachedLayout
                val keyIndexMap = androidx.compose.foundation.lazy.layout.c_2(
                    layout.scrollPosition.nearestRange.value as IntRange,
                    content
                )
                // Returns a wrapper built from the layout, the content and a key map over the
                // layout's nearest visible range.
                LazyItemsWrapper(layout, content, keyIndexMap)
            }
            25 -> {
                val file = first as File
                val listener = second as FileWatchListener
                // Only the first watcher whose directory equals the file gets the subscription. If
                // none matches, nothing happens.
                WatcherRegistry.watchers.firstOrNull { it.directory == file }?.subscribe(file, listener, true)
                Unit
            }
            26 -> {
                val text = first as CharSequence
                val it = second as StoreMapFragment3

                // Non-empty text fills the info line and fades the card in; otherwise the card
                // fades out to GONE.
                if (text.isFilled()) {
                    it.tvTopInfo.text = text
                    it.cardView.setVisibilityAnimated(View.VISIBLE, VisibilityAnimation.ALPHA)
                } else {
                    it.cardView.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)
                }
                Unit
            }
            27 -> {
                (first as MiddlePointFragment).submitPoint((second as State<*>).value as Location)
                Unit
            }
            28 -> {
                val oMain = first as MiddlePointFragment
                val requestKey = second as String
                val activity = oMain.requireActivity()
                val dialog = GetMyLocationFragment()
                val bundle = Bundle()
                bundle.putString("request_key", requestKey)
                // The location dialog answers on the given request key, and return_from_any_source
                // is set to false.
                bundle.putBoolean("return_from_any_source", false)
                dialog.arguments = bundle
                FragmentHelper.showFragment(dialog, activity)
                Unit
            }
            else -> {
                // Default branch for every other opcode. It applies the offset edit from
                // OffsetQuanoMexFragment, following the same shape as opcode 23.
                val keyboard = first as SoftwareKeyboardController?
                val fragment = second as OffsetQuanoMexFragment
                keyboard?.hide()
                val viewModel = fragment.viewModel
                val keepAllAttributes = viewModel.keepAllAttributes
                val distanceField = viewModel.offsetText
                // Both fields are validated in separate statements, so one tap flags errors on the
                // distance and the count together.
                val distanceValid = distanceField.compareAndSetAll(
                    Pair(TextResource(R.string.field_value_is_not_valid), InputValidatorLambda(20))
                )
                val countField = viewModel.countField
                val countValid = countField.validate(
                    Pair(TextResource(R.string.field_value_is_not_valid), InputValidatorLambda(21))
                )
                if (distanceValid && countValid) {
                    viewModel.finishEditing()
                    val layer = viewModel.layer
                    // Inserts one new item per generated geometry, each with its own attribute set
                    // built from the view model's feature.
                    for (geometry in viewModel.geometries.value as Iterable<GeometryData>) {
                        val values = AttributeValues(layer.scheme!!)
                        for (index in 0 until layer.scheme!!.count) {
                            if (index == layer.scheme!!.attachmentsIndex) continue
                            if (index == layer.scheme!!.geometryIndex) {
                                values.setGeometry(geometry)
                                continue
                            }
                            // without "keep all", only required attributes are copied
                            if (!(keepAllAttributes.value as Boolean) && !layer.scheme!!.isRequired(index)) continue
                            values.setValue(index, viewModel.feature.getValue(index))
                        }
                        ProjectProvider.current().itemsDao.insertItem(layer, values, 4326)
                    }
                    // The side, distance, count and keep-all choices are saved as preferences only
                    // after every item has been inserted.
                    viewModel.sidePref.update(viewModel.side.value.ordinal)
                    viewModel.offsetDistance.update((distanceField.state.value as String).toFloat())
                    viewModel.countPref.update((countField.text.value as String).toInt())
                    viewModel.keepAllAttributesPref.update(keepAllAttributes.value)
                    ToastUtils.showMessage(R.string.process_successful)
                    // refresh() closes the screen: BaseComposeFragment removes it on the RefreshState.
                    viewModel.refresh()
                }
                Unit
            }
        }
    }
}
