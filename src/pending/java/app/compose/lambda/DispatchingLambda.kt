/*
 * Maps an integer kind to one of many small callbacks, each reading its two stored arguments back
 * by casting them to the types that kind expects, so whoever creates an instance must pair each
 * kind with matching arguments or the cast throws ClassCastException. Most branches hand the work
 * to a view model, fragment, registry or helper and then fall through to return Unit; only kinds 0
 * and 11 return a computed value. Several branches open a fragment through FragmentNavigator with
 * a newly built Bundle, and kind 18 writes edited sensor settings back and restarts the sensor if
 * it is active. Any kind outside 0..28 reaches the else branch, which unregisters a global layout
 * listener.
 */
package app.compose.lambda

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView

import app.attributes.AttributeItem
import app.attributes.action.AttributeAction
import app.attributes.adapter.AttrItemDroidAdapterStraightLayer
import dialogs.DialogConfig
import app.attributes.selection.SelectionHandler
import app.bundle.BundleHelper
import app.callback.ActionCallback
import app.chat.ChatFragment
import app.common.AppContext
import app.core.Dimens
import app.common.ScreenMetrics
import app.common.ResourceStrings as Res
import app.edit.base.EditBaseDoUVM
import app.edit.location.EditLocationVM
import app.edit.perform.PerformEditVM
import app.emission.EmissionEvents
import app.json.JsonHelper
import app.layer.LayerWritableFileVM
import app.layer.WritableFileUpdateAttributeValuesF
import app.lifecycle.LifecycleHelper
import app.link.UriHandler
import app.location.AltitudeResolver
import app.location.NavigationService
import app.measure.Measure2PointVM
import app.measure.picker.MeasurementPickerVM
import app.http.HttpHelper
import app.net.request.RequestCallback
import app.toast.ToastDuration as NotifyDuration
import app.notify.NotifyMessage
import app.toast.NotificationLevel as NotifyType
import app.notify.center.NotifyCenterActionHandler
import app.notify.handling.MtCenterActionHandling
import app.ntrip.PreferenceMenuVM
import app.ntrip.edit.NtripCasterEditF
import app.photo.PhotoDirsChooser
import app.sensors3.SensorType
import app.layout2.ScreenCallback
import app.sensors3.SensorManager2
import app.sensors3.SensorType as ConnectionType
import app.sensors3.SensorType2
import app.sensors.connections.ConnectionsVM
import app.settings.WpPreferenceFragment
import app.settings.prefs.DefaultPrefs
import app.common.Registry
import app.ui.activity.ActivityFinder
import app.ui.dialog.DialogLauncher
import app.ui.dimens.DialogSizes
import app.ui.fragment.FragmentNavigator
import app.ui.picker.PickerDialog
import app.ui.task.ActivityRunnable
import config.LicenseSection

import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.tasksQueue.actions.AAction
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadHgt
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction

import locus.api.objects.extra.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Runs one of several small actions, selected by [kind], with the two stored arguments.
 */
class DispatchingLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * Branches that do not return explicitly all end at the final return Unit, so callers get Unit
     * rather than null from them.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 returns whatever k0.d1_2 yields for the two arguments and an empty map,
                // unchanged.
                val stateHolder = first as x1.e_2
                val wrappedHolder = second as x1.b_2
                return k0.d1_2(stateHolder, emptyMap(), wrappedHolder)
            }

            1 -> {
                val ee = first as EmissionEvents
                val onVisible = second as k1.j1_2

                // The stored callback runs only when the value read through ee.visible equals 0;
                // any other value leaves it uncalled.
                if ((ee.visible as u1.a_2).get() == 0) {
                    onVisible.invoke()
                }
            }

            2 -> {
                val enableEmission = first as v.i0_2<*>
                val current = second as k1.q_2

                /* walk all groups of the set and pass every occupied slot to the target */
                run {
                    val snapshotKeys = enableEmission.b
                    val states: LongArray = enableEmission.a
                    // length is the index of the last word visited. With 3 words it is 1, so words
                    // 0 and 1 are read and word 2 never is. With 2 words only word 0 is read, and
                    // with fewer than 2 the value is negative and the walk is skipped.
                    val length = states.size - 2
                    if (length >= 0) {
                        var slot = 0
                        while (true) {
                            var state = states[slot]
                            // Each Long packs eight one-byte entries; only words that pass this
                            // masked test have their bytes inspected, otherwise the loop moves
                            // straight on to the next word.
                            if (state.inv() shl 7 and state and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // Gives 8 for every word before the last and 7 for the word at
                                // index length. When slot < length, (slot - length).inv() is
                                // non-negative, so ushr 31 yields 0; when slot == length it is -1,
                                // so ushr 31 yields 1.
                                val bitCount = 8 - ((slot - length).inv() ushr 31)
                                for (i in 0 until bitCount) {
                                    // Reads the lowest byte of the word; when it is below 128 (top
                                    // bit clear), the key at index slot * 8 + i is passed to
                                    // current.z. For example, slot 1 and i 3 read key 11.
                                    val value = 0xFFL and state
                                    if (value < 128L) {
                                        val snapshotKey = snapshotKeys[(slot shl 3) + i]
                                        current.z(snapshotKey)
                                    }
                                    // Moves the next byte into the low position for the following
                                    // iteration.
                                    state = state shr 8
                                }
                                // A count of 7 occurs only at slot == length, so this exit ends
                                // the walk just as the check below would.
                                if (bitCount != 8)
                                    break
                            }
                            if (slot == length)
                                break
                            slot++
                        }
                    }
                }
            }

            3 -> {
                val context = first as Context
                val pair = second as Pair<*, *>
                // Kind 3 uses only the second component of the pair, which must be a String, and
                // opens it through the registry's dispatcher; the first component is ignored.
                Registry.dispatcher.openUri(context, pair.second as String)
            }

            4 -> {
                val asset = first as LicenseSection
                val context = second as Context

                val htmlUri = asset.htmlUri
                val loadedContent: String? = try {
                    // Strips one leading and one trailing slash so the asset manager gets a path
                    // relative to the asset root, e.g. "/licenses/a.html/" becomes
                    // "licenses/a.html".
                    val trimmedStart = if (htmlUri.startsWith("/", false)) {
                        htmlUri.substring(1)
                    } else {
                        htmlUri
                    }
                    val path = if (trimmedStart.endsWith("/", false)) trimmedStart.dropLast(1) else trimmedStart
                    // Reads the whole asset as text using Kotlin's default UTF-8 reader; use
                    // closes the stream even when reading throws.
                    AppContext.app.assets.open(path).use { stream ->
                        stream.reader().readText()
                    }
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    // Any failure, such as a missing asset, is logged as a warning only when the
                    // category's minimum priority value is at most 5; either way the content
                    // becomes null.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault)
                            .logWarning(Logger.buildTag(category, null), "loadString($htmlUri)", e)
                    }
                    null
                }

                // Applies each injectData replacement in iteration order, so later keys also match
                // text inserted by earlier values. Null content skips this step entirely.
                val fileContent = loadedContent?.let {
                    var mutableContent = it
                    asset.injectData.forEach { inject ->
                        mutableContent = mutableContent.replace(inject.key, inject.value, false)
                    }
                    mutableContent
                }

                // With no activity found nothing is shown. With an activity, a failed load still
                // shows an empty string instead of aborting.
                val activity = ActivityFinder.findActivity(context, true)
                if (activity != null) {
                    val title = asset.title
                    // runOnUiThread runs the runnable immediately when already on the main thread
                    // and posts it otherwise.
                    activity.runOnUiThread(ActivityRunnable(activity, fileContent ?: "", null, title, 2))
                }
            }

            5 -> {
                val onDismiss = first as (() -> Any?)?
                val screenShared = second as MeasurementPickerVM

                /* on dismiss */
                if (onDismiss != null) {
                    // Kind 5 calls the optional dismiss callback when present; without one it
                    // navigates back through NavigationService.backToState(0L).
                    onDismiss.invoke()
                } else {
                    NavigationService.backToState(0L)
                }
            }

            6 -> {
                val activity = first as PreferenceMenuVM
                val prefState = second as State<PrefString?>

                val host = activity.hostActivity()

                /* construct fragment */
                val category = listOfNotNull(DefaultPrefs.get(), prefState.value).toTypedArray()
                val fragment = WpPreferenceFragment()
                val bundle = Bundle()
                // The array holds DefaultPrefs.get() followed by the current PrefString.
                // listOfNotNull drops either one if null, so the fragment may receive 0, 1 or 2
                // entries under "preferences".
                bundle.putSerializable("preferences", category)
                fragment.setArguments(bundle)

                /* push fragment */
                FragmentNavigator.showFragment(fragment, host)
            }

            7 -> {
                val activity = first as PreferenceMenuVM
                val caster = second as NtripCasterParams

                /* open fragment for create / edit */
                val host = activity.hostActivity()
                val casterUuid = activity.screenData().uuid
                val fragment = NtripCasterEditF()
                val bundle = Bundle()
                // The caster is sent as a JSON string under "caster", and the uuid from the menu's
                // screen data goes under "parent_uuid", so the edit fragment can rebuild both from
                // its arguments.
                bundle.putString(
                    "caster",
                    JsonHelper.create(arrayOf<Any?>(), null, 6).a(NtripCasterParams::class.java).d(caster),
                )
                bundle.putString("parent_uuid", casterUuid)
                fragment.setArguments(bundle)
                FragmentNavigator.showFragment(fragment, host)
            }

            8 -> {
                val activity = first as LayerWritableFileVM
                val newState = second as State<Int>

                // A value of 0 calls N0 on the view model; any other value n stores n - 1 into
                // eventEditOn, so 3 becomes 2.
                if (newState.value == 0) {
                    activity.N0()
                } else {
                    activity.screenData().eventEditOn.value = newState.value - 1
                }
            }

            9 -> {
                val activity = first as LayerWritableFileVM
                val defaultValues = second as MutableState<List<*>>

                val host = activity.hostActivity()
                val values = defaultValues.value

                /* dialog fragment to update list of values */
                val fragment = WritableFileUpdateAttributeValuesF()
                val bundle = Bundle()
                // The list read from the state at this moment is put into the bundle through
                // BundleHelper before the dialog fragment is shown.
                BundleHelper.putBundleParcelableList(bundle, values)
                fragment.setArguments(bundle)
                FragmentNavigator.showFragment(fragment, host)
            }

            10 -> {
                val fragment = first as WritableFileUpdateAttributeValuesF
                val databaseItemId = second as String

                /* remove items with the given id from the list */
                val sd = fragment.screenData()
                val liveDataPhotos = sd.liveDataPhotos
                // filterNot drops every pair whose first component equals the id, so all
                // duplicates go at once; if none match, an equal new list is still assigned.
                val newList = liveDataPhotos.value.filterNot {
                    it.first == databaseItemId
                }

                /* set list of displayed items */
                liveDataPhotos.value = newList
            }

            11 -> {
                val providerState = first as k1.y_2<*>
                val listState = second as l0.x_2
                // Kind 11 builds androidx.compose.foundation.lazy.layout.c_2 from the provider and
                // a value read through listState.d.f. It then returns the l0.p_2 constructed from
                // listState, the provider and that object.
                val provider = providerState.value as l0.o_2
                val keyIndexMap = androidx.compose.foundation.lazy.layout.c_2(
                    (listState.d.f as k0.o0_2<*>).value as o50.f_2,
                    provider,
                )
                return l0.p_2(listState, provider, keyIndexMap)
            }

            12 -> {
                val parent = first as ViewGroup
                val child = second as ComposeView

                // post defers the addView until the parent's queue handles it. The child then
                // fills the parent in both directions through FrameLayout params.
                parent.post {
                    parent.addView(
                        child,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                        ),
                    )
                }
            }

            13 -> {
                val block = first as ScreenCallback
                val mscreen = second as MeasurementPickerVM

                // The screen callback receives the picker view model and null as its second
                // argument.
                block.invoke(mscreen, null)
            }

            14 -> {
                val uriString = first as String
                val vm = second as EditBaseDoUVM

                /* resolve redirect of the short URI */
                val builder = HttpHelper.requestBuilder(uriString)
                // Only a redirect response is used: its Location header, or an empty string when
                // the header is absent, goes to UriHandler along with the view model.
                val response = HttpHelper.executeOrDefault(builder.build(), RequestCallback(10), 4)
                if (response.isRedirect) {
                    /* extract address from the redirect */
                    val addressFull = response.header("Location")
                    UriHandler.saveUriForFinalAddress(vm, addressFull ?: "")

                } else {
                    /* problem with getting redirected URL, fire log entry */
                    val category = LogCategory.DEFAULT
                    // Any non-redirect response is only logged, under the same priority threshold
                    // as above, and nothing is saved.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault)
                            .logWarning(
                                Logger.createTag(category, null),
                                "handleOpenStreetMapShortUri($uriString), problem with getting redirected url",
                                null,
                            )
                    }
                }
            }

            15 -> {
                val oldValue = first as PerformEditVM
                val value = second as MutableState<Boolean>

                // The state flips to true only when the edited item's layer permissions allow
                // deleting attributes. Otherwise a short warning with a localized text is shown
                // and the state stays unchanged.
                if (oldValue.pointsLive.value.item.permissions.attributesDeleting) {
                    value.value = true
                } else {
                    val duration = NotifyDuration.SHORT
                    val text = Res.getString(R.string.attribute_cannot_be_deleted_in_this_layer)
                    val message = NotifyMessage(NotifyType.WARNING, duration, null)
                    message.message = text
                    message.show(0L)
                }
            }

            16 -> {
                val loc = first as Location
                val source = second as app.location.permission.LocationSource

                // Forwards the location, together with its source's provider type, to
                // LocationState.
                location.LocationState.onNewLocation(loc, source.getProviderType())
            }

            17 -> {
                val screenConnections = first as ConnectionsVM
                val item = second as AttributeItem

                // Shows an AttributeAction dialog for the item over the connections screen's host
                // activity.
                DialogLauncher.show(screenConnections.hostActivity(), AttributeAction(item, 28))
            }

            18 -> {
                val nav = first as ConnectionsVM
                val onFinished = second as () -> Any?

                val data = nav.screenData()
                // Every setting below is written as a string parameter onto the sensor info object
                // held by the screen data.
                val sensor = data.sensorInfo
                val defaultName = sensor.defaultName()
                val nameState = data.name

                /* an unchanged default name is stored as empty */
                if (defaultName == nameState.value) {
                    // Plain string equality is used, so a name differing from the default only by
                    // case or spacing is kept as a user name.
                    sensor.setParam("name_user", "")
                } else {
                    sensor.setParam("name_user", nameState.value)
                }

                /* store parameters supported by the sensor, stop at first missing value */
                run {
                    // Each return@run stops saving later parameters but still reaches the restart
                    // and onFinished below. If the circumference fails to parse, the offset,
                    // network, USB and APRS values are not written either, while parameters
                    // written earlier stay set.
                    if (sensor.type.supportsCircumference) {
                        val circumference = data.circumference.parsedValue() ?: return@run
                        val type = sensor.type
                        if (!type.supportsCircumference) {
                            throw UnsupportedOperationException(
                                "Current sensor " + type + " does not support circumference"
                            )
                        }
                        sensor.setParam("circumference", circumference.toString())
                    }
                    if (sensor.type.supportsAntennaOffset) {
                        val offset = data.antennaOffset.parsedValue() ?: return@run
                        // The offset is stored in its Float string form, e.g. 1.5 is written as
                        // "1.5".
                        sensor.setParam("gnssAntennaPhaseCenterOffset", offset.toFloat().toString())
                    }
                    if (sensor.type.supportsAltReduction) {
                        // Boolean flags are stored as "1" for true and "0" for false.
                        sensor.setParam("gisReduceAltByMeasurement", if (data.reduceAltByMeasurement.value) "1" else "0")
                    }
                    if (sensor.type.supportsVariaNotify) {
                        sensor.setParam("garVarLowNotify", if (data.varLowNotify.value) "1" else "0")
                        sensor.setParam("garVarLowScreenOn", if (data.varLowScreenOn.value) "1" else "0")
                        sensor.setParam("garVarHighNotify", if (data.varHighNotify.value) "1" else "0")
                        sensor.setParam("garVarHighScreenOn", if (data.varHighScreenOn.value) "1" else "0")
                        sensor.setParam("garVarClearNotify", if (data.varClearNotify.value) "1" else "0")
                    }
                    if (sensor.type.connection == ConnectionType.NETWORK) {
                        val address = data.netAddress.parsedValue() ?: return@run
                        // The address is written before the port is parsed, so an unparsable port
                        // leaves the new address saved without a new port.
                        sensor.setParam("netAddress", address)
                        val port = data.netPort.parsedValue() ?: return@run
                        sensor.setParam("netPort", port.toString())
                    }
                    val type = sensor.type
                    // Serial settings are saved only for USB sensors that are not preconfigured,
                    // taken straight from state without parsing.
                    if (type.connection == ConnectionType.USB && !type.isPreconfigured()) {
                        sensor.setParam("usbBaudRate", data.usbBaudRate.value.toString())
                        sensor.setParam("usbDataBits", data.usbDataBits.value.toString())
                        sensor.setParam("usbStopBits", data.usbStopBits.value.toString())
                        sensor.setParam("usbParity", data.usbParity.value.toString())
                    }
                    if (sensor.type == SensorType2.APRS) {
                        val icon = data.aprsIcon.value
                        // A null or blank icon is stored as null rather than as an empty string.
                        sensor.setParam("aprsIcon", if (icon != null && !icon.isBlank()) icon else null)
                    }
                }

                /* restart running sensor so it uses new parameters */
                if (SensorManager2.isActive(nav.screenData().sensorInfo)) {
                    SensorManager2.stopSensor2(nav.screenData().sensorInfo)
                    SensorManager2.startSensor3(nav.screenData().sensorInfo)
                }
                // onFinished runs whether or not saving stopped early above.
                onFinished.invoke()
            }

            19 -> {
                val actionKey = first as String
                val actionHandling = second as MtCenterActionHandling

                // The outer check skips locking once an instance exists; the inner check under the
                // lock keeps two threads that both saw null from each creating one.
                if (NotifyCenterActionHandler.instance == null) {
                    synchronized(NotifyCenterActionHandler.lock) {
                        if (NotifyCenterActionHandler.instance == null) {
                            NotifyCenterActionHandler.instance = NotifyCenterActionHandler()
                        }
                    }
                }
                val actionHandler = NotifyCenterActionHandler.instance!!
                val items = actionHandling.centerData.items

                /* task for downloading of HGT data */
                val task = TaskAction()
                task.title = Res.getString(R.string.notify_center_task_hgt_download)
                task.actionKey = actionKey
                task.iconRes = R.drawable.ic_download
                // The action gets the centerData items. Action and task are linked both ways
                // before addTask receives the task.
                val action: AAction = ActionDownloadHgt(items)
                action.task = task
                task.action = action
                actionHandler.addTask(task, true, true)
            }

            20 -> {
                val nav = first as MeasurementPickerVM
                val editVM = second as MutableState<*>

                // An empty result Bundle is sent under "smc.measurementPicker.result" for the
                // picker's content, and then the given state is cleared to null.
                app.fragment.FragmentUtils.setFragmentResult(nav.content, "smc.measurementPicker.result", Bundle())
                (editVM as MutableState<Any?>).value = null
            }

            21 -> {
                val layerAdd = first as AttrItemDroidAdapterStraightLayer
                val dialogConfig = second as DialogConfig

                (layerAdd.actionCallback as ActionCallback).onDialogConfirmed(dialogConfig)
            }

            22 -> {
                // Same delegation as kind 21, with the same cast requirement.
                val layerAdd = first as AttrItemDroidAdapterStraightLayer
                val dialogConfig = second as DialogConfig

                (layerAdd.actionCallback as ActionCallback).onDialogConfirmed(dialogConfig)
            }

            23 -> {
                val view = first as View
                val item = second as NotifyMessage

                // The background is replaced with var_empty before the margins are adjusted.
                view.setBackgroundResource(R.drawable.var_empty)
                val lp: ViewGroup.LayoutParams = view.layoutParams
                // Only FrameLayout params are changed; with any other params the view keeps its
                // position.
                if (lp is FrameLayout.LayoutParams) {
                    /* horizontal shift that centers content within the dialog width */
                    var screenWidth = 0
                    val dialogWidth = DialogSizes.MEASUREMENT_DIALOG_WIDTH
                    // Example: a view 1000 px wide and a dialog width of 600 px add (1000 - 600) /
                    // 2 = 200 px to both the left and right margins. A view no wider than the
                    // dialog width adds nothing.
                    if (view.width > dialogWidth) {
                        screenWidth =
                            (view.width - dialogWidth) / 2
                    }

                    /* change parameters based on position */
                    val vfp = lp
                    // TOP gravity is set on the params and the top margin grows by triple padding
                    // plus toolbar height. Any other gravity keeps the params' gravity and adds 72
                    // dp, converted to pixels, to the bottom margin.
                    when (val gravity = item.level.gravity) {
                        Gravity.TOP -> {
                            vfp.gravity =
                                gravity
                            vfp.setMargins(
                                vfp.leftMargin + screenWidth,
                                Res.getDimensionPixelSize(R.dimen.component_padding_triple)
                                        + (Res.getDimensionPixelSize(R.dimen.toolbar_default_height)
                                        + vfp.topMargin),
                                vfp.rightMargin + screenWidth,
                                vfp.bottomMargin
                            )
                        }

                        else -> vfp.setMargins(
                            vfp.leftMargin + screenWidth,
                            vfp.topMargin,
                            vfp.rightMargin + screenWidth,
                            (ScreenMetrics.dpToPx(72.0f) + vfp.bottomMargin.toFloat())
                                .toInt()
                        )
                    }
                    // Assigning layoutParams again makes the view request a new layout with the
                    // changed margins.
                    view.layoutParams = lp
                }
            }

            24 -> {
                val chooser = first as PhotoDirsChooser
                val c = second as Context
                // Kind 24 hands the chooser and context to PhotoDirsChooser.chooseParental.
                PhotoDirsChooser.chooseParental(chooser, c)
            }

            25 -> {
                val screen = first as ChatFragment
                val itemId = second as State<String>

                // Kind 25 opens the detail for the id currently held in the state.
                screen.openDetail(itemId.value)
            }

            26 -> {
                val activity = first as Measure2PointVM
                val two = second as State<Int>

                // When Measure2PointVM.stateValue(two) is non-zero and the screen has no layer,
                // two.value - 1 goes into pointIndex, e.g. 2 becomes 1; otherwise N0 is called.
                if (Measure2PointVM.stateValue(two) != 0 && activity.screenData().layer == null) {
                    activity.screenData().pointIndex.value = two.value - 1
                } else {
                    activity.N0()
                }
            }

            27 -> {
                val activity = first as Measure2PointVM
                val layerDDB = second as AttributeItem

                // The picker opens preselected with the item's current selection, and a
                // SelectionHandler for the item is set as onSelected before show.
                val dialog = PickerDialog(activity.hostActivity(), layerDDB.selection.value)
                dialog.onSelected = SelectionHandler(layerDDB, 6)
                dialog.show()
            }

            28 -> {
                val oldValue = first as z2.z1_2?
                val activity = second as Measure2PointVM

                // A null previous value skips this call; a non-null one must be a z2.d1_2 or the
                // cast throws. The points are updated in both cases.
                oldValue?.let {
                    (it as z2.d1_2).a()
                }

                /* update measurement points */
                activity.screenData().updatePoints()
            }

            else -> {
                // Every kind not listed, including negative values, lands here and unregisters the
                // listener from the view's current ViewTreeObserver.
                val view = first as View
                val listener = second as ViewTreeObserver.OnGlobalLayoutListener
                run {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }
        }

        return Unit
    }
}
