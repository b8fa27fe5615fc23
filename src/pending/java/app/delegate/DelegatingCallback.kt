/*
 * Routes many unrelated listener, callback and continuation interfaces through one class. Each
 * instance holds an untyped target and an integer kind. Each overridden method casts the target to
 * the type it expects, and where several behaviours share one interface method it switches on kind
 * to pick one. A caller must pair target and kind consistently, because a mismatched target fails
 * with a ClassCastException at the cast. The results go into the target's own methods: dashboard
 * selection, map-service action panels, fragment results, preference editing, NoGo places, store
 * subscriptions, an HTTP transport request, IME content insertion, window insets and Task
 * continuations.
 */
package app.delegate

import app.sheet.AttachmentsPanelBuilder as ActionPanel
import actions.ProviderActionCallback
import actions.TimeResultHandler
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.preference.Preference
import app.intent.AppUtils
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPreference
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v1.client.ClientItemRequest
import com.dradenia.locus.api.v2.server.data.StoreItemSubscription
import com.dradenia.locus.features.getLocation.GetLocationValue
import com.dradenia.locus.gui.screens.getString.GetStringResult
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.services.Type
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.storage.StorageRegistrar
import com.google.firebase.storage.g_2
import components.DependencyContainer
import config.ConfigResult
import config.ConfigSource
import configcomponent.ConfigComponent
import androidx.core.view.inputmethod.InputContentInfoCompat as ContentInfoImpl
import app.common.AppContext
import app.common.AppFormatter
import core.AppServices
import app.common.ResourceStrings
import app.dashboard.DashboardChooserDialog
import app.dashboard.DashboardPagerAdapter
import deferred.ProviderCallback
import deferred.ValueProvider
import density.DensityScaler
import app.sensordefs.ChannelState as DeviceState
import devicestate.DeviceStateTracker
import app.coroutines4.MapDownloadCallback
import app.zendevo.DualAdapterChild
import app.zendevo.OnActionClickListener
import encoding.EncodingException
import errors.Failures
import app.holder.TrackEvent
import app.export2.ExportTaskHelper
import factories.InstanceFactory
import app.browser.FileBrowserFragment
import app.files.FileSystemProvider
import kotlin.jvm.functions.Function1 as ResultCallback
import graphics.EdgeInsets
import androidx.preference.Preference.OnPreferenceChangeListener as ChangeHandler
import insetstracking.InsetsGroup
import insetstracking.InsetsTracker
import app.intent2.IntentHelper
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import jsonencoding.EncoderConfig
import jsonencoding.JsonObjectWriter
import coroutine.CoroutineBuilders as CoroutineLauncher
import app.callback2.Listener
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle
import app.file.LocusFile
import app.logging4.LogCategories
import logging.LogUtils
import logrequests.BatchedRequest
import logrequests.ResponseParser
import app.map.view.MapContent
import app.mapstyle.MapThemes
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.nogo.NoGoManager
import app.nogo.NoGoSettingsFragment
import app.util8.ObjectReader
import androidx.fragment.app.FragmentResultListener as ResultListener
import app.coordinate.ServiceHelpers
import sidepanel.ButtonClickListener
import app.dialog.SidePanelDialog
import app.bridge.MultiAdapter
import androidx.compose.runtime.State as ObservableValue
import app.sensor3.StatusListener
import serialization.ObjectLoader as Storable
import app.model.AbstractStorage
import app.shape.handler.ShapeHandler
import app.store.StorageCallback
import app.store3.RadioGroupClickListener
import app.store3.StoreItemDetailFragment
import app.tasks.SuspendTask
import app.net.HtmlTextUtils
import app.toast.ToastDuration
import app.toast.ToastUtils
import app.track3.TrackRecordProfile
import app.menu.TrackRecordingFragment
import transport.TransportBackend
import transport.TransportResponse
import androidx.activity.result.ActivityResultCallback as ValueCallback
import viewactions.ViewActionHandler
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import app.util7.Dispatcher
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsState
import app.mapmanager.WebServiceMapsFragment
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import androidx.lifecycle.lifecycleScope

/**
 * Multi-purpose callback that handles each call on its [target], chosen by [kind].
 */
class DelegatingCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ProviderCallback, OnActionClickListener, ResultListener, ViewActionHandler, InstanceFactory, ValueCallback<Any?>,
    Continuation<Any?, Any?>, OnItemSelectListener,
    SuccessContinuation<Any?, Any?>,
    ButtonClickListener, Listener, ChangeHandler, InsetsListener, StatusListener {

    /**
     * Replaces one dashboard slot with the chosen item and refreshes the recording screen. This
     * method never looks at kind, so any instance used here must hold a DashboardPagerAdapter
     * whose source is a DashboardChooserDialog.
     */
    override fun onItemSelect(
        adapter: ItemListAdapter,
        item: ListItemParams,
        position: Int
    ) {
        // Both casts throw if the adapter or its source has a different type.
        val target0 = target as DashboardPagerAdapter
        val target = target0.source as DashboardChooserDialog

        // The id is converted to Int before the lookup because the stored selection list holds Int
        // values, and a Long id would never be found by contains.
        val id: Int = item.id.toInt()
        // Only ids above 1000 are checked for duplicates. With stored values [3, 1005], choosing
        // id 1005 shows the toast and returns, while choosing id 3 passes and may appear twice.
        if (item.id > 1000L && (target.selectedItems.values as ArrayList<Any?>).contains(id)) {
            // if this item already exists, we can't add it again
            val text = ResourceStrings.getString(R.string.item_X_already_exist, item.title)
            val sText = HtmlTextUtils.toSpanned(text)
            ToastUtils.show(sText, ToastDuration.MEDIUM)
            return
        }

        // replace original item
        val selection = target.selectedItems
        val selectedItems = selection.values as ArrayList<Any?>
        // Overwrites the slot at selection.index in place. With values [3, 1005], index 0 and id
        // 7, the list becomes [7, 1005].
        selectedItems[selection.index] = id

        // publish change
        val owner = selection.owner as TrackRecordingFragment
        // The owner receives the updated list before its item views are cleared and the layout is
        // reloaded, so the reload builds from the new selection.
        TrackRecordingFragment.onDashboardsSelected(owner, selectedItems)
        owner.itemViews.clear()
        val dashControllers = owner.dashLayoutController
        // The !! throws if the owner has no dashboard layout controller yet.
        dashControllers!!.reload()

        // reload
        owner.updateRecordingButtons(true)
        // The dialog is notified only after the owner has been fully refreshed.
        target.onSelectionChanged()
    }

    /**
     * Builds and shows an action panel for one web map service. The item ids passed to addItem (0,
     * 7, 6, 8, 3, 5) are what the ProviderActionCallback receives when an entry is tapped.
     */
    override fun onActionClick(view: View, item: DualAdapterChild) {
        val target = target as WebServiceMapsFragment
        val provider = item.data as ProviderSimple
        // The provider is stored on the fragment before the panel is shown.
        target.pendingProvider = provider
        ServiceHelpers.getPrefs().load()

        // get correct services action panel
        val panel = ActionPanel(target.activityContext, view)

        // details
        ActionPanel.addItem(panel, 0L, R.string.details, R.drawable.ic_info, null, 8)

        // rename item
        ActionPanel.addItem(panel, 7L, R.string.rename, R.drawable.ic_text, null, 8)

        // Add to personal library
        if (ResourceStrings.getBoolean(R.bool.param_map_ws_support_wsl, true)
            && ((provider.type == Type.WMS && ResourceStrings.getBoolean(R.bool.wsl_support_wms, true))
                    || (provider.type == Type.WMTS && ResourceStrings.getBoolean(R.bool.wsl_support_wmts, true))
                    || (provider.type == Type.WFS && ResourceStrings.getBoolean(R.bool.wsl_support_wfs, true)))
        ) {
            // The library entry appears only when the global flag and the flag for the provider's
            // own type are both true. Providers of any other type never get it.
            ActionPanel.addItem(panel, 6L, R.string.wsl_service_add_to_library, R.drawable.ic_share, null, 8)
        }

        // clear cache
        ActionPanel.addItem(panel, 8L, R.string.clear_cache, R.drawable.ic_delete, null, 8)

        // reinit item
        ActionPanel.addItem(panel, 3L, R.string.reinitialize_map, R.drawable.ic_invert, null, 8)

        // remove item; default services may be protected against removal
        val isServiceRemovable = !(!ResourceStrings.getBoolean(R.bool.params_ws_wms_defaults_deletable, true)
                && ResourceStrings.getString(R.string.params_ws_wms_defaults).contains(provider.url))
        // Removal is disabled only when default services are marked non-deletable and the defaults
        // string contains the provider URL as a substring. The entry is still listed, just
        // disabled.
        ActionPanel.addItem(panel, 5L, R.string.remove, R.drawable.ic_delete, null, 8).enabled =
            isServiceRemovable

        // process
        panel.onItemClick = ProviderActionCallback(first = target, second = provider, third = item, branch = 6)
        // Nothing else happens here after the panel is shown. Further work happens in the click
        // callback.
        panel.show(false)
    }

    /**
     * Decodes a fragment result according to kind. Kinds 8 and 12 pass a deserialized object, or
     * null when the byte array is missing. Every other kind is treated as a time result.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            8 -> {
                val callback = target as MapDownloadCallback
                val result1: ByteArray? = result.getByteArray("result")
                val sValue: GetStringResult? = result1?.let {
                    // Deserializes the stored bytes into a GetStringResult. It is only reached
                    // when the "result" array exists.
                    Storable.read(GetStringResult::class.java, ObjectReader(it))
                }
                callback.invoke(sValue)
            }

            12 -> {
                val callback = target as MapDownloadCallback
                val sValue: GetLocationValue? = result.getByteArray("get_location_value")
                    ?.let { Storable.read(GetLocationValue::class.java, ObjectReader(it)) }
                callback.invoke(sValue)
            }

            else -> {
                val handler = target as TimeResultHandler
                // containsKey is checked first so that a missing hour or minute arrives as null
                // rather than as getInt's default of 0.
                val h: Int? = if (result.containsKey("hour")) result.getInt("hour") else null
                val m: Int? = if (result.containsKey("minute")) result.getInt("minute") else null
                handler.invoke(h, m)
            }
        }
    }

    /**
     * Kind 0 publishes the provided component into the proxy. Any other kind registers a config
     * subscriber and triggers a config load.
     */
    override fun onAvailable(provider: ValueProvider) {
        when (kind) {
            0 -> {
                val proxy = target as ComponentProxy
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                // The provider's value must itself be a ComponentProxy, or the cast throws.
                proxy.available.set(provider.get() as ComponentProxy)
            }

            else -> {
                val subscriber = target as StateSubscriber
                val handler = (provider.get() as ConfigComponent).getConfig().subscriptionHandler
                (handler.subscribers as MutableSet<Any?>).add(subscriber)
                // The subscriber is added to the set before the load starts, so it is already
                // registered when the success listener runs.
                val task = (handler.configSource as ConfigSource).load()
                // The success listener runs on the handler's own executor and receives the
                // handler, the task and the subscriber.
                task.addOnSuccessListener(handler.executor as Executor, g_2(handler, task, subscriber, 1))
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            }
        }
    }

    /**
     * Forwards the accessibility action straight to the drag handle view.
     */
    override fun performAction(view: View) =
        (target as BottomSheetDragHandleView).a()

    /**
     * Applies a new line style to the profile and writes the serialized style under the profile's
     * key.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // update style
        val dm = target as TrackRecordProfile
        val style = GeoDataStyle()
        // A fresh GeoDataStyle holds only the new line style, so other parts of the previous
        // dm.lineStyle are dropped.
        style.lineStyle = newValue as LineStyle
        dm.lineStyle = style

        // store in database
        y8_2.prim.Z0(dm.lineStyleKey, style.getAsBytes())
        // Always returns true, so the preference always accepts the value once it has been stored.
        return true
    }

    /**
     * Logs every state change at debug level, but only acts on one state.
     */
    override fun onStatusChanged(state: DeviceState) {
        val rt = target as DeviceStateTracker
        val category = LogCategories.device
        // The message is built and logged only when the category's minimum priority is 3 or lower.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                .logDebug(Logger.buildTag(category, null), "onDeviceStateChange($state)")
        }

        // only the first state needs an action
        if (state.ordinal == 0) {
            // Ordinal 0 is the first declared constant of the state enum. Every other state is
            // only logged.
            rt.refreshState()
        }
    }

    /**
     * Handles a dialog button according to kind. The return value is true when the dialog's action
     * succeeded.
     */
    override fun onButtonClick(dialog: SidePanelDialog, dialogButton: Int): Boolean {
        when (kind) {
            16 -> {
                val preferenceTarget = target as EditTextPreference
                val input = preferenceTarget.specialInput
                val editText = preferenceTarget.input

                // read value according to type of input
                val sValue: String? = when (input.ordinal) {
                    // Ordinals 3/6 and 4/7 are handled the same way. A value that passes
                    // validation is turned into a string, and a failing value yields null.
                    3, 6 -> {
                        val number = preferenceTarget.value
                        if (preferenceTarget.validate(number)) number.toString() else null
                    }

                    4, 7 -> {
                        val number = preferenceTarget.value
                        if (preferenceTarget.validate(number)) number.toString() else null
                    }

                    5 -> {
                        val number = preferenceTarget.value
                        if (preferenceTarget.validate(number)) {
                            // Formats with one more digit than the unit declares, except when it
                            // declares none. Example: digits 0 gives precision 0, and digits 2
                            // gives precision 3.
                            val precission = if (preferenceTarget.unit!!.getDigits() == 0) {
                                0
                            } else {
                                preferenceTarget.unit!!.getDigits() + 1
                            }
                            AppFormatter.formatDecimal(precission, number)
                        } else {
                            null
                        }
                    }

                    else -> {
                        // All other input types take the raw text from the edit field.
                        ServiceHelpers.getTextValue(editText, true)
                    }
                }

                // handle positive action
                return when {
                    // Returning false on a null value means the input failed validation.
                    sValue == null -> {
                        false
                    }

                    // The change listener can veto the value. Persisting, storing and updating the
                    // summary happen only when it accepts.
                    preferenceTarget.callChangeListener(sValue) -> {
                        // check callback
                        if (preferenceTarget.shouldPersist()) {
                            preferenceTarget.persistString(sValue)
                        }

                        // store value
                        preferenceTarget.sValue = sValue

                        // update UI
                        preferenceTarget.updateSummary()
                        true
                    }

                    else -> {
                        // value was refused, mark the input
                        ServiceHelpers.markInvalid(editText, 1)
                        // The input is marked invalid and false is returned.
                        false
                    }
                }
            }

            18 -> {
                // Kind 18 creates default storage for the map file in the map themes directory,
                // then reports success with a toast.
                val mapFile = target as LocusFile
                val appStorage = FileSystemProvider()
                val dirMapThemes = MapThemes.getThemesDirectory()
                AbstractStorage.createDefault(
                    appStorage,
                    AppUtils.createDocumentInfo(dirMapThemes),
                    mapFile
                )
                ToastUtils.showMessage(ToastUtils.INSTANCE, R.string.process_successful)
                return true
            }

            21 -> {
                val fragmNoGo = target as NoGoSettingsFragment
                // The manager is created lazily with a double check. The lock is a string literal,
                // and string literals are interned, so any other code locking on the same literal
                // shares this lock.
                if (NoGoManager.instance == null) {
                    synchronized("NoGoTools") {
                        if (NoGoManager.instance == null) {
                            NoGoManager.instance = NoGoManager()
                        }
                    }
                }
                val ng = NoGoManager.instance!!

                // remove current NoGo place
                val place = fragmNoGo.noGoPlace
                // The place is removed and saved before the map refresh, so the redraw reflects
                // the saved list.
                ng.places.remove(place)
                ng.savePlaces2()

                // poke request to update map
                EventDispatcher.getDefault().post(TrackEvent())
                val canvas = MapContent.current ?: ServiceHelpers.getMapContent()
                // The !! throws if neither the current map content nor the helper supplies one.
                ng.showPlaces(canvas!!)

                // destroy screen
                fragmNoGo.dismissScreen(false, false)
                // The screen closes only after the place has been removed and the map has been
                // refreshed.
                return true
            }

            22 -> {
                // Kind 22 sends a cancellation request for the item's subscription period. The
                // outcome goes to a StorageCallback bound to the detail fragment.
                val subs = target as RadioGroupClickListener
                val sm = ShapeHandler.getInstance()
                val fragm = subs.fragment as StoreItemDetailFragment
                val callback = StorageCallback(fragm, 1)
                val item = fragm.item
                val request = ClientItemRequest(
                    item.itemId,
                    (subs.subscription as StoreItemSubscription).period,
                    0L
                )
                // The request is marked so that the user is not notified.
                request.notifyUser = false
                sm.executeRequest("cancelItemSubscription", callback, request, 3)
                return true
            }

            25 -> {
                // For kind 25 the target is a package name, which is put into the store listing
                // address.
                val appPackage = target as String
                // The !! throws if there is no current activity.
                IntentHelper.openUri(
                    AppServices.intentHelper,
                    AppContext.currentActivity!!,
                    "https://play.google.com/store/apps/details?id=$appPackage",
                    null, 28
                )
                return true
            }

            else -> {
                // Every other kind resets the file browser: selection cleared, no current file,
                // then a view refresh.
                val files = target as FileBrowserFragment
                files.factory.getDesigner().clearSelection()
                files.setCurrentFile(null)
                files.updateView(false, null)
                return true
            }
        }
    }

    /**
     * The action argument is the chosen color value. It is applied only if the preference's change
     * listener accepts it.
     */
    override fun onSelected(action: Int) {
        val local = target as ColorPickerPreference
        // update view
        if (local.callChangeListener(action)) {
            local.applyColor(action)
        }
    }

    /**
     * The callback is read from the state at call time, so the latest stored function receives the
     * result.
     */
    override fun onActivityResult(p1: Any?) {
        ((target as ObservableValue<*>).value as ResultCallback<Any?, *>).invoke(p1)
    }

    /**
     * Delegates creation of the component to the registrar, using the given container.
     */
    override fun create(container: DependencyContainer): Any? =
        StorageRegistrar.a(target as StorageRegistrar, container)

    /**
     * Posts a gzip-compressed JSON batch and turns the outcome into a TransportResponse.
     * Connection failures map to code 500 and write failures map to 400, and neither of these is
     * thrown.
     */
    @Throws(IOException::class)
    fun sendRequest(request: ExportTaskHelper): TransportResponse {
        val local = target as TransportBackend
        val url = request.url as URL
        if (Log.isLoggable(LogUtils.getLogTag("CctTransportBackend"), Log.INFO)) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        // Connect timeout is fixed at 30 000 ms, while the read timeout comes from the backend.
        connection.connectTimeout = 30 * 1000
        connection.readTimeout = local.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically. The 301, 302 and 307 codes are returned to the
        // caller with their Location below.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", String.format(
            "datatransport/%s android/", "3.3.0"))
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        // The API key header is sent only when a key is present.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            // The use blocks close the gzip stream before the connection's output stream, and
            // closing the gzip stream writes its trailer.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOS ->
                    val encoder = local.encoder
                    val body = request.body as BatchedRequest
                    val writer = BufferedWriter(OutputStreamWriter(gzipOS))
                    val config = encoder.config as EncoderConfig
                    val jsonWriter = JsonObjectWriter(
                        writer, config.objectEncoders, config.valueEncoders,
                        config.fallbackEncoder, config.ignoreNullValues
                    )
                    jsonWriter.add(body)
                    jsonWriter.finish()
                    // The BufferedWriter is never closed, so this flush is what pushes the
                    // buffered JSON into the gzip stream before that stream closes.
                    jsonWriter.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught before the general IOException clause to get 500 instead of 400.
            LogUtils.logError(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return TransportResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            LogUtils.logError(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return TransportResponse(500, null, 0L)
        } catch (e: EncodingException) {
            LogUtils.logError(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return TransportResponse(400, null, 0L)
        } catch (e: IOException) {
            LogUtils.logError(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return TransportResponse(400, null, 0L)
        }

        // The response code is read only after the whole body has been written.
        val responseCode = connection.responseCode
        if (Log.isLoggable(LogUtils.getLogTag("CctTransportBackend"), Log.INFO)) {
            String.format("Status Code: %d", responseCode)
        }

        LogUtils.logDebug("CctTransportBackend", "Content-Type: %s",
            connection.getHeaderField("Content-Type"))
        LogUtils.logDebug("CctTransportBackend", "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"))

        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            // The redirect target is returned for the caller to retry. No body is read.
            return TransportResponse(responseCode, URL(location), 0L)
        }
        if (responseCode != 200) {
            // Any code other than 200 or a handled redirect returns without parsing the body.
            return TransportResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { input ->
            // wrap as gzip, if necessary
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                // The body is unzipped only when the server declares gzip content encoding.
                GZIPInputStream(input)
            } else {
                input
            }
            // The response's nextRequestMillis value is passed back so the caller can schedule its
            // next request.
            stream.use { inputStream ->
                val nextRequestMillis =
                    ResponseParser.parse(BufferedReader(InputStreamReader(inputStream))).nextRequestMillis
                TransportResponse(responseCode, null, nextRequestMillis)
            }
        }
    }

    /**
     * Inserts IME-provided content into the edit text. On API 25 and above, when flag bit 1 is
     * set, it first requests read permission for the content URI.
     */
    fun onCommitContent(writer: Dispatcher, flag: Int, data: Bundle?): Boolean {
        val local0 = target as AppCompatEditText
        var opts = data
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 25 && (flag and 1) != 0) {
            try {
                (writer.target as ContentInfoImpl).requestPermission()
            } catch (ex: Exception) {
                Log.w("InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", ex)
                // If the permission request fails, the content is refused.
                return false
            }
            val param = (writer.target as ContentInfoImpl).unwrap() as Parcelable
            // The incoming bundle is copied rather than changed, so the caller's extras stay
            // untouched.
            opts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                param)
        }

        val content = writer.target as ContentInfoImpl
        val description = content.getDescription()
        // The clip holds one item built from the content URI, along with the content's
        // description.
        val clip = ClipData(description, ClipData.Item(content.getContentUri()))
        // Source 2 (input method); ContentInfoCompat picks the platform or legacy form by API level.
        val builder = ContentInfoCompat.Builder(clip, 2)
        builder.setLinkUri(content.getLinkUri())
        builder.setExtras(opts)

        // performReceiveContent returns the part it did not consume, so null means the view took
        // everything and true is returned.
        return ViewCompat.performReceiveContent(local0, builder.build()) == null
    }

    /**
     * Logs the elapsed time at splash exit, then launches a task in the screen's lifecycle scope.
     * That task is cancelled when the screen's lifecycle is destroyed.
     */
    fun onCreateScreen(splashScreen: MultiAdapter) {
        val screen = target as StartScreen
        val timer = log.timing.StopWatch.instance
        timer.log(timer.getElapsed(), "onCreate(), splash screen exited")
        CoroutineLauncher.launch(screen.lifecycleScope, null, null, SuspendTask(screen, splashScreen, null, 7), 3)
    }

    /**
     * Converts dp to pixels using the screen density. Example: density 2.0 and 16 dp give 32 px.
     */
    fun toPx(dp: Float): Float {
        return (target as DensityScaler).screenDensity.density * dp
    }

    /**
     * The incoming task is ignored. Kind 10 counts down a latch and returns null, kind 13 returns
     * the task produced by the Callable, and any other kind runs the Runnable and returns an
     * already completed task.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            10 -> {
                (target as CountDownLatch).countDown()
                null
            }
            13 -> (target as Callable<*>).call() as Task<*>
            else -> {
                (target as Runnable).run()
                Tasks.forResult(null)
            }
        }
    }

    /**
     * Recomputes the combined insets and stable insets and compares them with the values cached on
     * the tracker.
     */
    override fun onApplyWindowInsets(v: View, insets: InsetsState): InsetsState {
        val view = target as InsetsTracker
        val groups = view.groups
        val impl = insets.impl
        val newInsets = EdgeInsets.combine(impl.insets(519), impl.insets(64))
        val newStableInsets = EdgeInsets.combine(impl.stableInsets(519), impl.stableInsets(64))
        // When neither value has changed, nothing is updated and the insets pass through.
        if (newInsets != view.lastInsets
            || newStableInsets != view.lastStableInsets) {
            // The cache is updated before the groups are visited.
            view.lastInsets = newInsets
            view.lastStableInsets = newStableInsets
            var i = groups.size - 1
            while (i >= 0) {
                val items = (groups[i] as InsetsGroup).items
                val last = items.size - 1
                if (last >= 0) {
                    throw Failures.forIndex(last, items)
                }
                i--
            }
        }
        // The insets are returned unchanged, so they are not consumed and can still reach child
        // views.
        return insets
    }

    /**
     * Ignores its argument and returns an already completed task whose result is the target
     * ConfigResult.
     */
    override fun then(p0: Any?): Task<Any?> {
        return (target as ConfigResult).let {
            Tasks.forResult<Any?>(it)
        }
    }
}
