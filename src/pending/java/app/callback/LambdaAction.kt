/*
 * Bundles many unrelated zero-argument callbacks into one Function0 class: the kind number picks a
 * branch in invoke, and target is cast to the type that branch expects, so a mismatched target and
 * kind fails with a ClassCastException when invoked. Most branches act on the target, for example
 * by showing a dialog, starting or cancelling work, refreshing a view model or moving the map, and
 * then return Unit. Some branches return a value instead: the target itself, a held value, a cache
 * directory, a view model, an inflated view, a USB vendor/product list or a combined memory cache.
 * No state is kept between calls beyond the two constructor values.
 */
package app.callback

import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext
import app.common.ResourceStrings
import attachments.AttachmentsPanelViewModel
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.dispatch.MultiTypeCallback
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.attachments.presentation.feature.panel.AttachmentsPanelView
import com.dradenia.android.library.notifications.data.local.NotificationsDatabase_Impl
import com.dradenia.android.library.belveRex.BelveRexActivity
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.skyplotScreen.GpsCompassActivity
import com.dradenia.locus.gis.gui.itemDetail.ItemFileDetailsActivity
import com.dradenia.locus.gis.project.layers.LayerMap
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.settings.gui.SettingsCategoryId
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.compass.CompassFragment
import app.sensor.DeviceSearchFragment
import dialogactions.PositiveClickHandler
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import app.export5.ExportFilesFragment
import app.export5.export
import app.filter.FilterSettingsFragment
import formstate.startLoading
import app.context.ContextHolder
import app.gis.imports2.IconMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import labels.LabelViews
import app.map.layer2.ItemOverlay
import app.map.layer.PointLayer as MapItem
import app.map.layer.TrackItem
import app.dispatch.MapTaskCoroutine
import memorycache.CombinedCache
import app.model4.FileAnalysis
import dialogactions.ActionClickHandler
import app.ui4.CheckedChangeListener
import app.ui4.DialogBuilder as MessageDialogParams
import app.state.ScreenState
import app.toast.NotificationLevel
import app.toast.ToastPresenter
import app.converters.EnumConverters
import app.overlay.MapOverlayLayer
import app.permissions.PermissionsFragment
import providers.LazyValueHolder
import app.coordinate.ServiceHelpers
import compat.SearchScreen
import settingsnav.SettingsCategoryOpener
import startup.StartScreenHost
import app.store.ui.StoreGridItemHolder
import app.ui7.StyledText
import tasks.TaskHandle
import tasks.TaskRunner
import app.util5.AppHelper as TextChecks
import app.util5.AppHelper
import timepicker.TimePickerFragment
import app.helper.FragmentHelper as DialogUtils
import usbadapters.AdapterRegistry
import app.sensors.usb.UsbDeviceChooserFragment
import app.state.UsbDescriptor
import weakcache.WeakEntryCache
import wms.WmsProvider
import app.common2.DismissHandler
import wmslayers.WmsLayersBinder
import app.wms.layers.WmsMapProvider
import java.util.Objects
import app.geometry.GeoRect
import app.ui7.LabelSpec

/**
 * The target and kind are fixed at construction, so every invocation of one instance runs the same
 * branch against the same object.
 */
class LambdaAction(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Kinds 0 to 28 have their own branches; any other value, including negatives, falls to the
     * last branch, which expects a StoreGridItemHolder.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val instance = target as WslSearchDialog
                val searchViewModel = instance.viewModel
                // The tags value is read at call time, so onContentChanged receives whatever the
                // view model holds at that moment.
                val tags = searchViewModel.tags.value
                instance.onContentChanged(tags)
                return Unit
            }

            1 -> {
                (target as ShareServiceDialog).loadData()
                return Unit
            }

            2 -> {
                val instance = target as ProviderSimple
                val activity = AppContext.currentActivity
                // The dialog is shown only when a current activity exists and is not finishing;
                // otherwise nothing is shown and only a warning may be logged.
                if (activity != null && !activity.isFinishing()) {
                    val fragment = ShareServiceDialog()
                    val bundle = android.os.Bundle()
                    // The provider reaches the dialog as a byte array stored in its arguments
                    // under the key "service".
                    bundle.putByteArray(
                        "service",
                        instance.asBytes
                    )
                    fragment.arguments = bundle
                    DialogUtils.showDialog(
                        activity,
                        fragment,
                        "DIALOG_TAG_SHARE_SERVICE"
                    )
                } else {
                    // The warning is built and written only when the default category's minimum
                    // priority value is at most 5, and LoggerDefault is used when Logger.logger is
                    // null.
                    if (LogCategory.DEFAULT.minPriority.value <= 5) {
                        val logger: ILogger? = Logger.logger
                        (logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(
                                LogCategory.DEFAULT,
                                null
                            ),
                            "onSuccess(), activity is not valid",
                            null
                        )
                    }
                }
                return Unit
            }

            // returns the captured value itself
            3 ->
                return target

            4 -> {
                (target as TaskRunner).start()
                return Unit
            }

            5 -> {
                val instance = target as PermissionsFragment
                instance.removeFromHost()
                return Unit
            }

            6 -> {
                val fragment = target as UsbDeviceChooserFragment
                val args = fragment.arguments
                // Both argument strings must be present and the probe must yield a UsbDescriptor
                // as its second element; in every other case the initial empty list is returned.
                val pkg = args?.getString("adapterPackage")
                var detail: List<Any?>? = emptyList<Any?>()
                if (pkg != null) {
                    val arguments2 = fragment.arguments
                    val cls = arguments2?.getString("adapterDeviceTypeId")
                    if (cls != null) {
                        val pair = AdapterRegistry.probeAdapter(fragment.requireContext(), pkg, cls)
                        val descriptor = pair?.second as? UsbDescriptor
                        if (descriptor != null) {
                            // Example: a descriptor with vendorId 1027 and productId 24577
                            // produces a one-element list holding Pair(1027, 24577).
                            detail = listOf(Pair(descriptor.vendorId, descriptor.productId))
                        }
                    }
                }
                return detail
            }

            7 -> {
                val instance = target as SearchScreen
                val first = instance.content.fileCache.items().firstOrNull()
                // If the first cached item is missing, is not a ScreenState, or reports not
                // loaded, createViewModel is called and a NullPointerException is then thrown to
                // the caller; only a loaded ScreenState lets the branch return Unit.
                if (first as? ScreenState == null || !(first as ScreenState).isLoaded()) {
                    instance.createViewModel()
                    throw NullPointerException()
                }
                return Unit
            }

            8 ->
                return (target as LazyValueHolder).value.get()

            9 ->
                return (target as MapTaskCoroutine).items()

            10 ->
                return CacheFileHelper.getDirectory(
                    target as DirType
                )

            11 -> {
                // The !! throws when the view is not attached under a ViewModelStoreOwner;
                // ViewModelProvider returns the owner's existing AttachmentsPanelViewModel if one
                // was already created, otherwise a new one.
                val owner = (target as AttachmentsPanelView).findViewTreeViewModelStoreOwner()!!
                return ViewModelProvider(owner)[AttachmentsPanelViewModel::class.java]
            }

            12 ->
                return EnumConverters(
                    target as NotificationsDatabase_Impl
                )

            13 -> {
                val instance = target as BelveRexActivity
                instance.finish()
                return Unit
            }

            14 -> {
                (target as CompassFragment).updateDashboard()
                return Unit
            }

            15 -> {
                val instance = target as GpsCompassActivity
                val pager = instance.viewPager
                // The pager's current position is passed back to onTabSelected with false, so the
                // selection handling runs again for the tab already showing.
                val iCurrentItem = pager.getCurrentItem()
                instance.onTabSelected(iCurrentItem, false)
                return Unit
            }

            16 -> {
                val instance = target as ExportFilesFragment
                val exportViewModel = instance.createViewModel()
                val nameField = exportViewModel.defaultName
                val fromResource = StyledText(R.string.field_cannot_be_empty)
                // a blank name sets the error, a filled one clears it
                val error = nameField.error.updateAndGet {
                    if (nameField.text.value.isBlank()) fromResource else null
                }
                // updateAndGet returns the value it just stored, so export starts only for a
                // non-blank name; startLoading on fileSource runs before the coroutine launches,
                // so the loading state is set before export begins on the IO dispatcher.
                if (error == null) {
                    startLoading(exportViewModel.fileSource)
                    exportViewModel.viewModelScope.launch(Dispatchers.IO) {
                        exportViewModel.export()
                    }
                }
                return Unit
            }

            17 ->
                return View.inflate(
                    (target as StartScreenHost).screen as StartScreen,
                    R.layout.splash_screen_view,
                    null
                ) as ViewGroup

            18 -> {
                (target as TaskHandle).cancel()
                return Unit
            }

            19 -> {
                val activity = target as ItemFileDetailsActivity
                val mapViewFragment = activity.mapViewFrag
                val mapContent = mapViewFragment.mapContent
                val controller = mapContent.mapNavigator
                val point = activity.point
                // A point takes precedence over a track; if both are null nothing is added and the
                // map is not moved, but mapContent.onStop still runs.
                if (point != null) {
                    val mapItemFeature = MapItem(-16776961)
                    mapItemFeature.addPoint(point)
                    mapItemFeature.visible = false
                    // The hidden feature is registered under the fixed key
                    // "MAP_ITEM_SINGLE_FEATURE" with its own zoom level, and the controller is
                    // then asked to show the point's single location.
                    ServiceHelpers.getSyncHandler().addItem(
                        "MAP_ITEM_SINGLE_FEATURE",
                        mapItemFeature,
                        mapItemFeature.zoomLevel
                    )
                    val location = point.location
                    val locations = Array(1) {
                        location
                    }
                    controller.showLocations(locations, true)
                } else if (activity.track != null) {
                    val mapItemFeature2 = TrackItem(activity.track!!, true)
                    mapItemFeature2.visible = false
                    ServiceHelpers.getSyncHandler().addItem(
                        "MAP_ITEM_SINGLE_FEATURE",
                        mapItemFeature2,
                        mapItemFeature2.zoomLevel
                    )
                    // The track's bounds are reordered into a GeoRect as minX, maxY, maxX, minY
                    // before being passed, together with the controller and 4, to c0_2.r.
                    c0_2.r(controller, mapItemFeature2.bounds.let { GeoRect(it.minX, it.maxY, it.maxX, it.minY) }, 4)
                }
                // onStop is called on every path through this branch, after any feature has been
                // added and the map positioned.
                mapContent.onStop()
                return Unit
            }

            20 -> {
                val context = (target as ContextHolder).context as Context
                // The cache budget starts at 20% of the app's memory class and drops to 15% on
                // low-RAM devices; any exception while querying the ActivityManager leaves the 20%
                // default.
                var percent = 0.2

                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (unused: Exception) {
                }

                // percent is 0.2 or 0.15 at this point, both inside the accepted range.
                if (percent in 0.0..1.0) {
                    val weakCache = WeakEntryCache()
                    var memoryClass: Int

                    try {
                        val activityManager2 = context.getSystemService(ActivityManager::class.java)
                        // When the application-info flag bit 1048576 is set the large memory class
                        // is used, otherwise the standard one; if either query throws, 256 is
                        // assumed.
                        memoryClass = if ((context.applicationInfo.flags and 1048576) != 0) {
                            activityManager2.largeMemoryClass
                        } else {
                            activityManager2.memoryClass
                        }
                    } catch (unused2: Exception) {
                        memoryClass = 256
                    }

                    // memoryClass is in megabytes, so it is scaled to bytes before the percentage
                    // applies: 0.2 × 256 × 1048576 = 53687091.2, truncated to 53687091 bytes; at
                    // 15% the same class gives 40265318.
                    val maxSize = (percent * (memoryClass * 1048576L)).toLong()
                    // The strong cache is sized by maxSize and receives the weak cache, and the
                    // returned CombinedCache holds both, sharing the single WeakEntryCache
                    // instance.
                    val strongCache = FileAnalysis(maxSize, weakCache)
                    return CombinedCache(strongCache, weakCache)
                }
                throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
            }

            21 -> {
                val instance = target as TimePickerFragment
                // Reports a result in which both values are null.
                instance.sendResult(null, null)
                return Unit
            }

            22 -> {
                val layer = target as MapOverlayLayer

                val nonNullSessionInfo = layer.sessionInfo

                // A layer without session info makes this branch throw a NullPointerException
                // instead of returning.
                if (nonNullSessionInfo == null) {
                    val nPE: java.lang.NullPointerException =
                        java.lang.NullPointerException()
                    throw nPE
                }

                val iconMode: IconMode = nonNullSessionInfo.mode
                val counts = layer.bounds

                // The summary toast appears only in SIMPLE icon mode and only when at least one
                // point or track was counted; otherwise the branch returns Unit without showing
                // anything.
                if (iconMode == IconMode.SIMPLE && (counts.points > 0 || counts.tracks > 0)) {
                    val sNTooltipView =
                        ToastPresenter(NotificationLevel.INFO)
                    val str: String? = ResourceStrings.getString(R.string.imported)
                    val sb: java.lang.StringBuilder = java.lang.StringBuilder()
                    // hasPoints records whether a points section was written, so the tracks
                    // section is preceded by a blank line only when something comes before it.
                    var hasPoints = true

                    if (counts.points > 0) {
                        val strAppend: StringBuilder = sb.append("** ")
                        val str2l: String? = ResourceStrings.getString(R.string.points)
                        val appended: StringBuilder = sb.append(str2l)
                        val appended2: StringBuilder = sb.append(" **<br />")
                        val appended3: StringBuilder = sb.append(str)
                        val appended4: StringBuilder = sb.append(": ")
                        val pointsCount: Int = counts.points
                        val appendedPoints: StringBuilder = sb.append(pointsCount)

                        // Geocache details are added inside the points section only when geocaches
                        // were counted; the waypoint line is then written even when its count is
                        // zero.
                        if (counts.geocaches > 0) {
                            val appended6: StringBuilder = sb.append("<br /><br />** ")
                            val str3l: String? = ResourceStrings.getString(R.string.details)
                            val appendedStr3: StringBuilder = sb.append(str3l)
                            val appended7: StringBuilder = sb.append(" **<br />")

                            val str4l: String? = ResourceStrings.getString(R.string.geocache)
                            val appendedStr4: StringBuilder = sb.append(str4l)
                            val appended8: StringBuilder = sb.append(": ")
                            val geocachesCount: Int = counts.geocaches
                            val appendedGeocaches: StringBuilder = sb.append(geocachesCount)
                            val appended9: StringBuilder = sb.append("<br />")

                            val str5l: String? = ResourceStrings.getString(R.string.waypoints)
                            val appendedStr5: StringBuilder = sb.append(str5l)

                            val appended10: StringBuilder = sb.append(": ")
                            val waypointsCount: Int = counts.waypoints
                            val appendedWaypoints: StringBuilder = sb.append(waypointsCount)
                        }
                    } else {
                        hasPoints = false
                    }

                    // Example: points 3, geocaches 0, tracks 2 builds "** [points] **<br
                    // />[imported]: 3<br /><br />** [tracks] **<br />[imported]: 2", where the
                    // bracketed parts are the localized strings.
                    if (counts.tracks > 0) {
                        if (hasPoints) {
                            val appended16: StringBuilder = sb.append("<br /><br />")
                        }
                        val appended17: StringBuilder = sb.append("** ")
                        val str7l: String? = ResourceStrings.getString(R.string.tracks)
                        val appendedStr6: StringBuilder = sb.append(str7l)
                        val appended18: StringBuilder = sb.append(" **<br />")
                        val appended19: StringBuilder = sb.append(str)
                        val appended20: StringBuilder = sb.append(": ")
                        val tracksCount: Int = counts.tracks
                        val appendedTracks: StringBuilder = sb.append(tracksCount)
                    }
                    // The accumulated text contains <br /> tags and ** markers and is converted to
                    // a Spanned by HtmlTextUtils before being set on the toast.
                    sNTooltipView.text = app.net.HtmlTextUtils.toSpanned(
                        sb.toString()
                    )

                    sNTooltipView.setStartIcon(R.drawable.ic_info)
                    sNTooltipView.show(0L)
                }
                return Unit
            }

            23 -> {
                // Continues only when the layer's map layer is an ItemOverlay whose items are a
                // WmsMapProvider and an activity is current; otherwise nothing is shown.
                val instance = (target as LayerMap).mapLayer as? ItemOverlay
                val overlay = if (instance == null) null else if (instance.items is WmsMapProvider) instance else null
                if (overlay != null) {
                    val currentActivity = AppContext.currentActivity
                    if (currentActivity != null) {
                        val wmsService = (overlay.items as WmsMapProvider).decorator.provider
                        val inflate = View.inflate(
                            currentActivity,
                            R.layout.view_recycler_view,
                            null
                        ) as RecyclerView
                        // The binder gets the inflated list, the WMS provider and the overlay, and
                        // no reference to it is kept here; the dialog's dismiss listener is built
                        // from the same provider.
                        WmsLayersBinder(currentActivity, inflate, wmsService, overlay)
                        val dialogBuilder = DialogBuilder(currentActivity, true)
                        dialogBuilder.setTitle(R.string.wms_layers, null)
                        dialogBuilder.setCustomView(inflate)
                        dialogBuilder.dismissListener = DismissHandler(wmsService, 0)
                        dialogBuilder.setNegative(R.string.close, MultiTypeCallback(6))
                        DialogBuilder.show(dialogBuilder)
                    }
                }
                return Unit
            }

            24 -> {
                (target as SettingsCategoryOpener).invoke(
                    SettingsCategoryId(40L)
                )
                return Unit
            }

            25 -> {
                (target as FilterSettingsFragment).createViewModel().refresh()
                return Unit
            }

            26 -> {
                val params = target as MessageDialogParams
                // "don't ask again" was confirmed before, run the positive action directly
                if (TextChecks.isNotBlankText(params.itemId) && (y8_2.prim.M0(
                        false,
                        params.itemId!!
                    ) as Boolean)
                ) {
                    val action = params.positiveAction
                    // The preset CLOSE_ACTION is skipped (no dialog to close), but the dialog still stays
                    // hidden.
                    if (action != SidePanelDialog.CLOSE_ACTION) {
                        action.onClick(null, -1)
                    }
                    return Unit
                }
                // When the shortcut above does not apply, the dialog is built from params: the
                // title only if it is not blank, the message and the quick panel always.
                val dialogBuilder = DialogBuilder(
                    params.context,
                    params.cancelable
                )
                if (!params.title.isBlank()) {
                    dialogBuilder.setContent(LabelSpec(params.title), null)
                }
                dialogBuilder.setText(params.message, null)
                dialogBuilder.quickPanel = params.quickPanel
                dialogBuilder.quickPanelSeparator = true
                var checkBox: CheckBox? = null
                // The don't-ask-again panel replaces any quick panel from params only when itemId
                // is not blank; the same checkbox, or null, is handed to the positive handler
                // together with params.
                if (TextChecks.isNotBlankText(params.itemId)) {
                    val strL = ResourceStrings.getString(R.string.dont_ask_again)
                    val inflate = View.inflate(
                        params.context,
                        R.layout.view_dialog_dont_ask_settings,
                        null
                    )
                    checkBox = inflate.findViewById(R.id.checkbox_dont_ask) as CheckBox
                    checkBox.setText(strL)
                    dialogBuilder.quickPanel = inflate
                    dialogBuilder.quickPanelSeparator = true
                }

                dialogBuilder.setPositive(params.positiveText, PositiveClickHandler(13, checkBox, params))
                if (params.positiveColor != 0) {
                    dialogBuilder.positiveColor = params.positiveColor
                }
                // The negative button needs both a non-zero text resource and an action, and the
                // neutral button needs non-blank text and an action; each uses an
                // ActionClickHandler over params, with 0 for negative and 1 for neutral.
                if (params.negativeText != 0 && params.negativeAction != null) {
                    dialogBuilder.setNegative(
                        params.negativeText,
                        ActionClickHandler(
                            params,
                            0
                        )
                    )
                }
                if (!params.extraText.isBlank() && params.extraAction != null) {
                    dialogBuilder.neutralText = params.extraText
                    dialogBuilder.neutralAction = ActionClickHandler(
                        params,
                        1
                    )
                }
                // Any quick panel, including the checkbox panel, forces DialogSize.MIDDLE;
                // otherwise the builder's own size is used.
                val sidePanel = if (params.quickPanel != null) {
                    dialogBuilder.build(DialogSize.MIDDLE)
                } else {
                    dialogBuilder.build(dialogBuilder.size)
                }
                sidePanel.show()
                if (checkBox != null) {
                    val checkBox2 = checkBox
                    // The listener is attached only after show, so it receives the built dialog
                    // that is already showing.
                    checkBox2.setOnCheckedChangeListener(
                        CheckedChangeListener(
                            sidePanel,
                            0
                        )
                    )
                    // toggle the box so the listener receives the initial state
                    if (!checkBox2.isChecked) {
                        checkBox2.setChecked(true)
                    }
                    checkBox2.setChecked(false)
                }
                return Unit
            }

            27 -> {
                val window = target as Window
                // Passing null removes any insets listener previously set on the window's decor
                // view.
                ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
                return Unit
            }

            28 -> {
                val instance = target as DeviceSearchFragment
                instance.loadData(false, false)
                return Unit
            }

            else -> {
                // Clears the holder's labels by passing null to LabelViews.setLabels.
                val dropMasks = (target as StoreGridItemHolder).labelsContainer
                LabelViews.setLabels(dropMasks, null)
                return Unit
            }
        }
    }
}
