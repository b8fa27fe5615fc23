/*
 * Provides top-level suspend helpers for background work: loading a cached image, forwarding flow
 * emissions to collectors, prompting compass calibration, delayed refreshes, posting a download
 * notification and loading repository data. transformImportFiles waits ten seconds and then calls
 * transformOne once for each of four coordinate files. transformOne reprojects each line of an
 * input file into an output file under the app root directory. recordCalibrationState shares
 * CompassCalibrateDialog's accuracy and lastShown fields with that dialog.
 */
package app.db.schema

import android.graphics.Bitmap
import app.backup4.LocusWorkerBase as MainApplication
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.skyplotScreen.GpsCompassActivity
import app.compass2.CompassCalibrateDialog
import app.common.AppContext
import app.common.ResourceStrings
import app.crs2.CrsUtils
import dagger.hilt.android.EntryPointAccessors
import app.broadcast.SystemAccessor
import editor.GisModeController
import app.location2.GnssManager
import gnss.LocationState
import app.location2.SensorSampleCollector
import app.colors.BitmapUtils
import app.colors.ButtonStyle
import app.colors.IconBuilder
import app.flow.BaseMainActivity
import app.cache3.ImageLoaderHolder
import kotlinx.coroutines.delay
import app.base.LifecycleState
import app.map.util.Notification2
import app.map.util.LinkType as NotificationAction
import app.map.util.MapSource as NotificationCategory
import app.map.util.Priority as NotificationPriority
import app.map.util.ReadStatus as NotificationState
import app.map.util.Severity as NotificationType
import app.coordinate.ServiceHelpers
import regions.ProviderWrapper
import app.sensor.listener.SensorListener
import services.ServiceLocator
import app.remoteconfig.RemoteConfigKeys
import app.export.coordinate.CoordinateExporter
import app.helper.FragmentHelper
import app.util3.AppHelpers
import java.io.File
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import util.AppLifecycle

/**
 * Returns null when the loader yields no bitmap at the remote-config URL; otherwise returns an
 * immutable ARGB_8888 copy, since copy's false argument requests a non-mutable bitmap.
 */
suspend fun loadCachedBitmap(): Any? {
    return (ImageLoaderHolder.get() as app.cache3.BitmapCache)
        .loadBitmap(RemoteConfigKeys.current.getImageUrl())
        ?.copy(Bitmap.Config.ARGB_8888, false)
}

/**
 * collect suspends for as long as the flow stays active and hands each emitted state to
 * SensorSampleCollector.INSTANCE.
 */
suspend fun collectSensorSamples() {
    LocationState.stateFlow.collect(SensorSampleCollector.INSTANCE)
}

// true for any positive value
suspend fun isPositive(value: Int): Boolean {
    return value > 0
}

/**
 * Stores every state as the dialog's accuracy, but only states 0, 1 and 2 can trigger the prompt,
 * so a state of 3 is recorded without any dialog.
 */
fun recordCalibrationState(state: Int) {
    CompassCalibrateDialog.accuracy = state
    if (state == 0 || state == 1 || state == 2) {
        val activity = AppContext.activity
        // offer calibration only once, on a visible main or compass screen
        if (CompassCalibrateDialog.lastShown <= 0) {
            if (AppLifecycle.isVisible.value && activity != null && activity.isReady() &&
                (activity is BaseMainActivity || activity is GpsCompassActivity)
            ) {
                // The timestamp is set before the dialog is shown, so it becomes positive and
                // every later call skips the prompt.
                CompassCalibrateDialog.lastShown = System.currentTimeMillis()
                FragmentHelper.showDialog(activity, CompassCalibrateDialog(), "DIALOG_TAG_CALIBRATE SENSOR")
            }
        }
    }
}

/**
 * Waits 100 ms, then passes the current active mode back to the controller's handler.
 */
suspend fun pauseThenRefreshMenu() {
    delay(100.milliseconds)
    GisModeController.handler.handle(GisModeController.activeMode)
}

/**
 * Gets the notification repository through a Hilt entry point and inserts an unread, low-priority
 * entry timestamped with the current time, with the icon rendered into a byte array.
 */
suspend fun postDownloadNotification() {
    EntryPointAccessors.fromApplication(AppContext.getApp(), SystemAccessor::class.java)
        .getNotificationRepository()
        .insert(
            Notification2(
                0,
                ResourceStrings.getString(R.string.notify_center_task_hgt_download),
                ResourceStrings.getString(R.string.download_complete),
                BitmapUtils.toByteArray(
                    IconBuilder().apply {
                        iconRes = Integer.valueOf(R.drawable.ic_download) ?: R.drawable.var_empty
                        style = ButtonStyle.NOTIFICATION
                    }.build()
                ),
                Date(),
                "channel_services",
                NotificationPriority.LOW,
                NotificationCategory.MAP,
                NotificationType.INFO,
                NotificationAction.NONE,
                null,
                null,
                NotificationAction.NONE,
                null,
                null,
                NotificationAction.NONE,
                null,
                NotificationState.UNREAD
            )
        )
}

suspend fun loadServiceData(): Any? {
    return ServiceLocator.getManager().fetch()
}

suspend fun loadDownloadedDistricts(): Any? {
    return EntryPointAccessors.fromApplication(AppContext.getApp(), ProviderWrapper::class.java)
        .getCountryRepository()
        .loadDistricts(true)
}

/**
 * Waits 2.5 s, then posts Unit to GnssManager.refreshEvent.
 */
suspend fun delayAndNotifyGnss() {
    delay(2500.milliseconds)
    GnssManager.refreshEvent.post(Unit)
}

/**
 * Suspends while forwarding each lifecycle event to SensorListener.
 */
suspend fun waitForSystemReady() {
    LifecycleState.events.collect(SensorListener)
}

/**
 * The ten-second delay pushes the transforms back from the point where this coroutine starts.
 */
suspend fun transformImportFiles() {
    delay(10000.milliseconds)

    if (LogCategory.DEFAULT.minPriority.value <= 5) {
        (Logger.instance ?: LoggerDefault)
            .warn(Logger.buildTag(LogCategory.DEFAULT, null), "jdoeTesting()", null)
    }

    // Each call reads data/import/<from>_to_<to>.txt and writes a matching _output.txt file,
    // reprojecting between the two SRIDs; the final argument is passed through to
    // CoordinateExporter unchanged.
    transformOne(
        File((AppContext.getApp() as MainApplication).getRootDir(), "data/import//4258_to_5514.txt"),
        "data/import//4258_to_5514_output.txt",
        4258,
        5514,
        1
    )
    transformOne(
        File((AppContext.getApp() as MainApplication).getRootDir(), "data/import//5514_to_4258.txt"),
        "data/import//5514_to_4258_output.txt",
        5514,
        4258,
        0
    )
    transformOne(
        File((AppContext.getApp() as MainApplication).getRootDir(), "data/import//250002_to_4258.txt"),
        "data/import//250002_to_4258_output.txt",
        250002,
        4258,
        3
    )
    transformOne(
        File((AppContext.getApp() as MainApplication).getRootDir(), "data/import//4258_to_250002.txt"),
        "data/import//4258_to_250002_output.txt",
        4258,
        250002,
        2
    )
}

// Runs every line of the input through the transformation between the two SRIDs into outName
private fun transformOne(input: File, outName: String, fromSrid: Int, toSrid: Int, mode: Int) {
    // A missing input file is skipped silently and creates no output file.
    if (!input.exists()) return

    // The transform is built once per file from registry definitions of both SRIDs; because it
    // sits outside the try, any exception here reaches the caller.
    val projector = ServiceHelpers.getProjectionService().createTransform(
        CrsUtils.getInstance().getCrsRegistry().getDefinition(fromSrid),
        CrsUtils.getInstance().getCrsRegistry().getDefinition(toSrid)
    )

    // use() closes the writer even on failure; caught exceptions are logged only when the
    // category's minimum priority is at most 3, and lines written before the failure stay in the
    // output file.
    try {
        File((AppContext.getApp() as MainApplication).getRootDir(), outName)
            .bufferedWriter(Charsets.UTF_8)
            .use { writer ->
                input.forEachLine(action = CoordinateExporter(DoubleArray(3), projector, writer, mode) as (String) -> Unit)
            }
    } catch (e: Exception) {
        if (LogCategory.DEFAULT.minPriority.value <= 3) {
            (Logger.instance ?: LoggerDefault)
                .debug(Logger.buildTag(LogCategory.DEFAULT, null), "transform()", e)
        }
    }
}
