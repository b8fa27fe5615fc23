/*
 * Builds one object or runs one action per integer index, returning the result as Any?, so a
 * single function type can stand in for many different factories. invoke() selects a branch by
 * index. Most branches construct a fresh service, preference, list or map on every call. Some
 * return existing objects (16, 17), register or connect a sensor (22, 23), or post a notification
 * and return Unit (7). Any index outside 0..28, negative ones included, falls to the last branch.
 * No state is kept between calls, so calls can come in any order, except that 23 only finds a
 * sensor after 22 has registered it.
 */
package app.logging2

import net.valnelor.JsonConverterFactory as a_2
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import client.ServiceClient
import app.colors.ColorPalette
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.androidCore.utils.data.UtilsJsonAco
import com.dradenia.android.library.store.data.network.model.dto.profile.AvailableItemDto
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.android.sensors.utils.AntennaPoleHeightPreference
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.settings.HardwareControlPreference
import com.dradenia.locus.gis.settings.ResizeAttachedPhotosPreference
import com.dradenia.locus.gis.settings.custom.PrefProjectDefaultCrs
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppContext
import app.common.ResourceStrings
import config.ApiClientHolder
import scopes.ApplicationScope as AppScope
import kotlinx.coroutines.launch as launchTask
import datasource.CompositeDataSource
import guidance.GuidanceManager
import kotlinx.coroutines.Dispatchers
import intents.PendingIntentUtils
import json.JsonFactory
import locus.ui.helpers.g_2
import messaging.MessagingAppLogger
import app.network.RetrofitFactory
import app.actions4.CsvLayerType
import app.actions4.DgnLayerType
import app.actions4.DxfLayerType
import app.actions4.EmptyLayerType
import app.actions4.FileLayerType
import app.actions4.MapLayerType
import app.actions4.NewLayerHeader
import app.actions4.NewLayerItem
import app.actions4.ShpLayerType
import app.actions4.TemplateLayerType
import app.premium.Restrictions
import app.store2.ProductRepository
import selection.SelectionHandler
import sensor.AssistModeSensor
import sensor.BicycleBatterySensor
import sensor.BicycleGearSensor
import sensor.CadenceSensor
import sensor.HeartRateSensor
import sensor.HumiditySensor
import sensor.PowerSensor
import sensor.RangeSensor
import sensor.SensorType
import sensor.SpeedSensor
import sensor.StridesSensor
import sensor.TemperatureSensor
import sensormanager.SensorDeviceType
import app.sensors3.SensorManager2 as SensorsManager
import services.FormService
import services.LayerService
import services.ProjectService
import storage.StorageManager
import app.store.api.StoreApi
import textutil.TextChecks as StringUtils
import store.SubscriptionMapper
import app.maps.wmts.WmtsMapSource
import androidx.core.app.NotificationCompat.Builder
import app.coroutines.ColorSchemeProvider
import app.coroutines.ThemeProvider
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import tracking.AutoStopReason
import app.ui7.StyledText
import v30.q_2
import w30.b_2
import app.wire.WireException
import java.lang.reflect.Type
import java.util.Collections
import kotlin.random.Random

/**
 * Creates the object selected by [index] when invoked.
 */
class ServiceFactory(val index: Int) : () -> Any? {

    /**
     * The result type is Any?, so a caller must cast to the type that its own index yields. A
     * wrong cast fails only at the caller, not here.
     */
    override fun invoke(): Any? = when (index) {

        // Picks the logger backend. When featureExport() is true it always uses AppLoggerImpl.
        // Otherwise it uses MessagingAppLogger only when the probe below finds a non-empty
        // collection.
        0 -> {
            if (Restrictions.get().featureExport()) {
                AppLoggerImpl()
            } else {
                // Firebase is usable only when at least one app is registered
                var firebaseAvailable = false
                // Touching AppContext.app first means that an uninitialised context throws inside
                // this try. The flag then stays false and the code falls back to AppLoggerImpl.
                try {
                    AppContext.app
                    // The values are copied into a new list while the lock is held. The emptiness
                    // check then runs on a snapshot, not on the live collection.
                    val apps = synchronized(g_2.k) {
                        ArrayList(g_2.l.values)
                    }
                    firebaseAvailable = !apps.isEmpty()
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    // Writes a warning only when the default category's threshold is 5 or lower. A
                    // threshold of 6 drops the message, but the fallback still happens.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault)
                            .logWarning(Logger.buildTag(category, null), "isAvailable(), Firebase probe failed", e)
                    }
                }
                if (!firebaseAvailable) AppLoggerImpl() else MessagingAppLogger()
            }
        }

        // Lists the eleven sensor singletons in a fixed order. Callers that show or iterate
        // sensors get them in this order.
        1 ->
            listOf<SensorType>(
                AssistModeSensor.INSTANCE,
                BicycleBatterySensor.INSTANCE,
                BicycleGearSensor.INSTANCE,
                CadenceSensor.INSTANCE,
                HeartRateSensor.INSTANCE,
                HumiditySensor.INSTANCE,
                PowerSensor.INSTANCE,
                RangeSensor.INSTANCE,
                SpeedSensor.INSTANCE,
                StridesSensor.INSTANCE,
                TemperatureSensor.INSTANCE,
            )

        // Indexes the metric sensor types by code. If two types share a code, associateBy keeps
        // the later one.
        2 ->
            (SensorType.METRIC.value as List<SensorType>).associateBy { it.code }

        // Builds the pole height preference under KEY_S_POLE_HEIGHT, with "0" as its default
        // string.
        3 ->
            AntennaPoleHeightPreference(
                R.string.sen_pole_height,
                R.string.sen_pole_height_desc,
                "KEY_S_POLE_HEIGHT",
                "0", y8_2.prim, 0
            )

        4 ->
            StorageManager()

        // nextInt(2147418112) returns 0..2147418111. Adding 65536 gives a value from 65536 up to
        // 2147483647, so the result is never below 65536 and never overflows.
        5 ->
            Random.nextInt(2147418112) + 65536

        // Returns a new Compose state that starts as true. Compose readers recompose when it
        // changes.
        6 ->
            mutableStateOf(true)

        // Stops guidance with reason STANDING_STILL before any notification work. Guidance
        // therefore stops even if posting the notification fails.
        7 -> {
            GuidanceManager.getInstance().stop(AutoStopReason.STANDING_STILL)
            val title = ResourceStrings.getString(R.string.guidance_auto_stopped_title)
            val text = ResourceStrings.getString(R.string.guidance_auto_stopped_standing_still)
            val context = AppContext.app
            // Uses a random ID, so each call posts a separate notification instead of replacing an
            // earlier one. The same ID is also put into the launch intent's extras.
            val notificationId = Random.nextInt()
            try {
                // Posts on the channel "channel_info". The notification cancels itself when tapped
                // and alerts on every post.
                val builder = Builder(context, "channel_info")
                builder.setSmallIcon(R.drawable.ic_info_outline)
                builder.setContentTitle(title)
                builder.setContentText(text)
                builder.setPriority(0)
                builder.setColor(ColorPalette.primary)
                builder.setWhen(System.currentTimeMillis())
                builder.setAutoCancel(true)
                builder.setOnlyAlertOnce(false)
                if (StringUtils.hasText("")) {
                    builder.q = ""
                }
                // The content intent is only set when the package has a launcher intent. Without
                // one, the notification still shows but does nothing when tapped.
                val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                if (launchIntent != null) {
                    launchIntent.putExtra("EXTRA_I_NOTIFICATION_ID", notificationId)
                    launchIntent.addFlags(805306368)
                    builder.setContentIntent(PendingIntentUtils.getActivityPendingIntent(launchIntent, context))
                }
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .notify(notificationId, builder.build())
            } catch (e: Exception) {
                // Any failure while building or posting is logged at error level when the
                // threshold is 6 or lower, then swallowed. The branch still returns Unit.
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null),
                        "displayNotification($context, $notificationId, $title, $text, " +
                                "${R.drawable.ic_info_outline}, 0, , null, null)",
                        e
                    )
                }
            }
            Unit
        }

        8 ->
            LayerService()

        9 ->
            SelectionHandler(0)

        10 ->
            CompositeDataSource(emptyArray<List<*>>(), 1)

        // Builds the new-layer menu in display order: empty and template first, then the file
        // formats under a files header, then maps under a maps header.
        11 -> {
            // Capitalises only the first character of the resource text, so a "files" string
            // becomes "Files".
            val files = ResourceStrings.getString(R.string.files).replaceFirstChar { it.uppercase() }
            val filesHeader = NewLayerHeader(StyledText(files, 0))
            val mapsHeader = NewLayerHeader(StyledText(R.string.maps))
            listOf<NewLayerItem>(
                EmptyLayerType.EMPTY,
                TemplateLayerType.TEMPLATE,
                filesHeader,
                ShpLayerType.SHP,
                CsvLayerType.CSV,
                DxfLayerType.DXF,
                DgnLayerType.DGN,
                FileLayerType.FILE,
                mapsHeader,
                MapLayerType.MAP,
            )
        }

        12 ->
            ProjectService()

        13 ->
            FormService()

        14 ->
            SelectionHandler(1)

        15 ->
            WmtsMapSource()

        // Returns the object itself rather than a new instance, so every caller shares it.
        16 ->
            ColorSchemeProvider

        17 ->
            ThemeProvider

        // A Handler on the main looper, so anything posted to it runs on the main thread.
        18 ->
            Handler(Looper.getMainLooper())

        // Indexes 19 and 20 both create string preferences with default "7", under different keys.
        19 ->
            PrefString("KEY_S_GRID_IN_POLYGON_ROWS_SPACING", "7")

        20 ->
            PrefString("KEY_S_GRID_IN_POLYGON_POINTS_SPACING", "7")

        21 ->
            ServiceClient(ApiClientHolder)

        // Registers a demo sensor with a fixed address and the original name BT3_DEMO_DEVICE.
        // Index 23 later looks the sensor up by that same address.
        22 -> {
            val info = SensorInfo()
            info.type = SensorDeviceType.S
            info.address = "00:11:22:33:FF:EF"
            info.setParameter("name_orig", "BT3_DEMO_DEVICE")
            SensorsManager.register(info)
        }

        23 -> {
            // Searches the registered sensors by address. If index 22 has not run, the lookup
            // fails and only a short info toast is shown.
            val info = SensorsManager.getSensors().firstOrNull { it.address == "00:11:22:33:FF:EF" }
            if (info == null) {
                val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                toast.message = "Required sensor does not exists"
                toast.show(0L)
            } else {
                // The connect call runs on Dispatchers.Default in the application scope, so invoke
                // returns Unit before the connection finishes.
                AppScope.launchTask(Dispatchers.Default) {
                    SensorsManager.connect(info)
                }
            }
            Unit
        }

        // Builds the store API client. A blank store URI throws WireException before any other
        // work is done.
        24 -> {
            var storeApi: StoreApi? = null
            val uri = ResourceStrings.getString(R.string.los_uri_store).takeUnless { it.isBlank() }
                ?: throw WireException("Incorrect Uri defined for AccountService")
            // Registers Moshi adapters for UUIDs and for dates in the yyyy-MM-dd pattern.
            val adapters = arrayOf<Any>(
                UtilsJsonAco.MoshiAdapterUuid(),
                UtilsJsonAco.MoshiAdapterDate(arrayOf("yyyy-MM-dd"), null)
            )
            val knownLabels: List<String> = Collections.emptyList()
            if (!knownLabels.contains("ITEM_PURCHASE")) {
                // The labels and subtypes lists are kept aligned by index, so "ITEM_PURCHASE"
                // pairs with AvailableItemDto.Purchase. "ITEM_SUBSCRIPTION" and Subscription are
                // added by the chained call below.
                val labels = ArrayList(knownLabels)
                labels.add("ITEM_PURCHASE")
                val subtypes = ArrayList<Type>(Collections.emptyList())
                subtypes.add(AvailableItemDto.Purchase::class.java)
                val moshi = JsonFactory.createMoshi(
                    adapters,
                    arrayOf<q_2>(
                        b_2(AvailableItemDto::class.java, labels, subtypes, null)
                            .c(AvailableItemDto.Subscription::class.java, "ITEM_SUBSCRIPTION")
                            .b()
                    )
                )
                val converterFactory = a_2(moshi)
                val category = LogCategory.DEFAULT
                // Writes the debug line, which includes the store URI, only when the threshold is
                // 3 or lower.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault)
                        .logDebug(Logger.buildTag(category, null), "validateDiSetup, creating client, uri: $uri")
                }
                // Retrofit gets the URI and the Moshi converter. It then generates the StoreApi
                // implementation that this branch returns.
                storeApi = RetrofitFactory.createRetrofit(uri, converterFactory) { }.create(StoreApi::class.java)
            } else {
                throw IllegalArgumentException("Labels must be unique.")
            }
            storeApi
        }

        25 ->
            ProductRepository()

        26 ->
            SubscriptionMapper()

        27 ->
            ResizeAttachedPhotosPreference(
                R.string.resize_attached_photos,
                R.string.resize_attached_photos_desc,
                "KEY_B_RESIZE_ATTACHED_PHOTOS",
                true
            )

        28 -> {
            // The preference's default is true only when the call with KEY_S_HARDWARE_CONTROL
            // returns non-blank text.
            val hardwareControlSet = !y8_2.prim.M0("", "KEY_S_HARDWARE_CONTROL").isBlank()
            HardwareControlPreference(
                R.string.pref_use_hardware_buttons,
                R.string.pref_use_hardware_buttons_desc,
                "KEY_B_HARDWARE_CONTROL",
                hardwareControlSet
            )
        }

        else ->
            PrefProjectDefaultCrs()
    }
}
