/*
 * Dispatches a Runnable on its integer kind to one of many unrelated jobs, casting the single
 * target to the type that job expects. A target of the wrong type throws ClassCastException, and
 * any kind not listed falls to the auto-zoom loop. Most kinds finish at once, but kind 17 and the
 * fallback kind loop with one-second sleeps until a shared flag or field changes, so they block
 * whatever thread runs them. Kind 1 applies queued keyboard actions, kind 10 renders a map
 * thumbnail off-screen, and kind 12 recreates an activity with version-specific handling.
 */
package app.tasks4

import errors.ErrorUtils
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Trace
import android.text.SpannableStringBuilder
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import audio.DelayedActionTask
import app.shape.handler.ShapeHandler as StoreApi
import spans.appendStyledText
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v1.client.ClientItemRequest
import com.dradenia.locus.api.v2.server.data.StoreVoucherDetail
import com.dradenia.locus.features.trackRecord.TrackRecordingService
import com.dradenia.locus.settings.dialogs.PrefMapResolution
import com.google.android.material.textfield.TextInputLayout
import app.location2.LocationState
import h5.ResultConsumer
import kotlinx.coroutines.Job as TaskHandleHolder
import app.ui4.ViewUtils
import app.flow.BaseMainActivity
import app.store3.StoreCallback
import app.common.AppContext
import app.common.ScreenMetrics as Dimensions
import locus.ui.helpers.TrackUiHelpers
import app.handler.AppTaskHandler
import app.handler.MultiCallback
import n8.ListResult
import app.toast.ToastUtils
import o3.KeyboardAction
import o3.KeyboardRequest
import app.map.view.DrawMode
import app.map.view.MapContent
import app.misc.RefreshableToken
import ox.TaskRunner
import p00.DropdownController
import p00.PopupAutoComplete
import app.bluetooth.DeviceChooserFragment
import app.share.ShareViewModel
import views.ViewUtils as VisibilityUtils
import app.lockscreen.StatusInfoPanel
import drawing.DrawContent
import t4.ActivityRecreateHelper
import t4.RecreateLifecycleCallbacks
import app.themes.ThemeSelectionFragment
import app.coordinate.ServiceHelpers
import u0.ActionModeHost
import app.ui10.BaseActivity
import app.track3.TrackRecordActions
import app.track3.TrackRecordProfile
import app.logging4.LogCategories
import x9.LabelParts
import app.action.ActionId as TrackRecordAction
import z2.ComposeRoot
import app.dialogs2.CloseDialogFragment
import app.dialogs2.ActiveProcessItem
import app.autozoom.AutoZoomController

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class DeferredAction(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Gives the task runner stored in the handler's extra a MultiCallback of kind 8 that
            // wraps the same handler.
            0 -> {
                target as AppTaskHandler
                (target.extra as TaskRunner).runTask(
                        MultiCallback(
                                target, 8
                        )
                )
            }

            1 -> {
                target as KeyboardRequest
                val queue = target.queue
                val wrapper = target.state
                val localView = target.view

                target.pending = null
                // focus moved to another text editor, queued actions are dropped
                fun focusOnOtherEditor(): Boolean {
                    if (localView.isFocused) return false
                    val root = localView.rootView
                    val current = root.findFocus() ?: return false
                    return current.onCheckIsTextEditor()
                }
                if (focusOnOtherEditor()) {
                    queue.flush()
                } else {
                    val actions = queue.actions
                    val count = queue.count
                    var requestFocus: Boolean? = null
                    var restart: Boolean? = null
                    // Collapses the queue into one decision. ShowFocus and HideFocus set both
                    // flags, while ShowKeyboard or HideKeyboard only changes requestFocus unless
                    // an earlier HideFocus set restart to false. Example: ShowFocus then
                    // HideKeyboard gives restart true and requestFocus false; HideFocus then
                    // ShowKeyboard leaves requestFocus false.
                    for (index in 0..<count) {
                        val action = actions[index] as KeyboardAction
                        when (action) {
                            KeyboardAction.ShowFocus -> {
                                requestFocus = true
                                restart = true
                            }
                            KeyboardAction.HideFocus -> {
                                requestFocus = false
                                restart = false
                            }
                            KeyboardAction.ShowKeyboard, KeyboardAction.HideKeyboard -> {
                                if (restart != false) {
                                    requestFocus = action == KeyboardAction.ShowKeyboard
                                }
                            }
                        }
                    }
                    // The queue is emptied before any IME call. When showing, input restarts
                    // before focus is requested; when hiding, it restarts after the keyboard is
                    // hidden. If restart stays null, input is not restarted.
                    queue.flush()
                    if (restart == true) {
                        wrapper.imeManager.value.restartInput(wrapper.view)
                    }
                    requestFocus?.let { focus ->
                        if (focus) {
                            wrapper.insets.controller.requestFocusCompat()
                        } else {
                            wrapper.insets.controller.hideKeyboard()
                        }
                    }
                    if (restart == false) {
                        wrapper.imeManager.value.restartInput(wrapper.view)
                    }
                }
            }
            2 -> (target as MapContent).refreshOverlays()
            3 -> (target as RefreshableToken).refreshTokenSync()
            4 -> {
                target as DropdownController
                target.setExpanded(true)
            }
            // Brings the expanded state in line with whether the popup is showing right now, and
            // records that value in lastShowing.
            5 -> {
                target as PopupAutoComplete
                val popupShowing = target.popup.isPopupShowing
                target.setExpanded(popupShowing)
                target.lastShowing = popupShowing
            }
            6 -> {
                target as TextInputLayout
                target.e.requestLayout()
            }
            // Feeds the consumer a layout info that lists no display features.
            7 -> (target as Consumer<WindowLayoutInfo>).accept(WindowLayoutInfo(emptyList()))
            8 -> {
                target as DeviceChooserFragment
                val category = LogCategories.SENSORS_V2
                // Debug output is logged only when the category's minimum priority is 3 or lower;
                // the later branches use 5 for warnings and 6 for errors in the same way.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault)
                            .logDebug(Logger.buildTag(category, null), "stop scan, visible: ${target.isAdded && !target.isRemoving}")
                }
                target.stopScan()
                // The status view changes only while the fragment is added and not being removed. With no
                // devices found, it shows the no-devices message.
                if (target.isAdded && !target.isRemoving) {
                    if (target.foundDevices.isEmpty()) {
                        VisibilityUtils.show(target.titleView, null)
                        target.titleView.setText(R.string.no_available_devices)
                    } else {
                        VisibilityUtils.hide(target.titleView, null)
                    }
                }
            }
            // A voucher is consumed only when fileChooser holds a LoadSuccess with non-null data.
            // The folder chooser then shows progress, and a consumeVoucher request carrying the
            // voucher code is sent with a StoreCallback holding the voucher and this view model.
            // In any other state the error handler is called instead.
            9 -> {
                target as ShareViewModel
                val voucher = target.fileChooser
                        .value
                        .takeIf { it is zc.LoadSuccess }
                        ?.let { (it as zc.LoadSuccess).data as StoreVoucherDetail? }
                if (voucher != null) {
                    target.folderChooser.showProgress()
                    val callback = StoreCallback(2, voucher, target)
                    val storeApi = StoreApi.getInstance()
                    val request = ClientItemRequest()
                    request.voucherCode = voucher.voucherCode
                    storeApi.executeRequest("consumeVoucher", callback, request, 2)
                    return
                }
                ErrorUtils.handleError("Voucher not loaded")
            }
            // Builds a copy of the current map, or of the main task queue's map when none is
            // current, gives it the sync handler, resets its navigation and draws it into a square
            // bitmap 256 dp on a side. The bitmap is handed to the fragment through runDelayed
            // with no delay.
            10 -> {
                target as PrefMapResolution.PrefFragment
                val map = (MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()).createCopy()
                map.setItemManager(ServiceHelpers.getSyncHandler())
                map.navigator.reset()
                map.mapNavigator.y(map.cooTransform.scale * 1)
                val size = Dimensions.dpToPx(256.0F).toInt()
                val btm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(btm)
                // Allows up to 10 draws, sleeping 200 ms after each draw while the base layer
                // still counts missing tiles, which adds up to at most about 2 s of waiting. The
                // last draw is kept even if tiles are still missing, and an interrupt stops the
                // retries early.
                for (i in 0..<10) {
                    try {
                        map.takeScreenShot(canvas, drawMode = DrawMode.SCREENSHOT, items = DrawContent.ONLY_MAP)
                        // retry while tiles are still missing
                        if ((map.getBaseLayer()?.countMissingTiles ?: 0) == 0) break else Thread.sleep(200L)
                    } catch (ex: InterruptedException) {
                        ex.printStackTrace()
                        break
                    }
                }
                // The map copy is destroyed as soon as drawing is done, before the bitmap is
                // delivered.
                map.destroyMapContent()
                ViewUtils.runDelayed(0L) { target.invoke(btm) }
            }
            // Shows the success toast and refreshes overlays on the main task queue's map before
            // the finish check below.
            11 -> {
                target as BaseActivity
                ToastUtils.showShortResource(R.string.process_successful)
                ServiceHelpers.getMainTaskQueue().refreshOverlays()
                // 主界面不用退出
                if (target is BaseMainActivity) return
                target.finish()
            }
            // From P onward it uses plain recreate. Below P it tries a reflective relaunch only
            // when the helper resolved a stop method, and on O and O_MR1 also the relaunch method.
            // Every path that fails or lacks a value ends in plain recreate.
            12 -> {
                target as Activity
                if (target.isFinishing) return
                val g = ActivityRecreateHelper.mainHandler
                val insertProviderField: java.lang.reflect.Method? = ActivityRecreateHelper.relaunchMethod
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    target.recreate()
                    return
                }
                val supportInsertProvider = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                if ((!supportInsertProvider || insertProviderField != null) &&
                    (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)
                ) {
                    try {
                        // The token and main-thread values are read reflectively from the
                        // activity; if either is null, the code skips to plain recreate.
                        val savedStateRegistry = ActivityRecreateHelper.tokenField[target]
                        if (savedStateRegistry != null) {
                            val inputMethodManager = ActivityRecreateHelper.mainThreadField[target]
                            if (inputMethodManager != null) {
                                // The callbacks are registered for this activity, and a task built
                                // from them and the token is posted to the main handler before the
                                // relaunch.
                                val activityLifecycleCallbacks = RecreateLifecycleCallbacks(target)
                                target.application.registerActivityLifecycleCallbacks(
                                    activityLifecycleCallbacks
                                )
                                g.post(
                                    com.google.common.util.concurrent.z_2(
                                        17, activityLifecycleCallbacks, savedStateRegistry
                                    )
                                )
                                // Unregistering is posted in finally, so the callbacks are removed
                                // even if the relaunch throws. That exception is then swallowed by
                                // the outer catch, and plain recreate runs.
                                try {
                                    if (supportInsertProvider) {
                                        // on O and O_MR1 the activity is relaunched through the reflected method
                                        insertProviderField!!.invoke(
                                            inputMethodManager, savedStateRegistry, null, null, 0,
                                            false, null, null, false, false
                                        )
                                    } else {
                                        target.recreate()
                                    }
                                } finally {
                                    g.post {
                                        target.application.unregisterActivityLifecycleCallbacks(
                                            activityLifecycleCallbacks
                                        )
                                    }
                                }
                                return
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                target.recreate()
            }
            // A null target is accepted here; cancel runs only on a present job.
            13 -> {
                (target as TaskHandleHolder?)?.cancel(null)
            }

            // Label type 10 hides the label. Types 0 to 8 pick a layout, where type 0 builds a
            // spannable of a styled head, the title text and a styled tail. Any other value only
            // logs a warning. An exception while building the label is logged as an error and is
            // not rethrown.
            14 -> {
                target as StatusInfoPanel
                val labelType = (target.panelLabelPref.currentValue() as Number).toInt()
                if (labelType == 10) {
                    target.label.hide()
                } else {
                    val defaultLogger: ILogger = LoggerDefault
                    try {
                        when (labelType) {
                            0 -> {
                                val builder = SpannableStringBuilder()
                                builder.appendStyledText(LabelParts.head(), textStyle = 1)
                                builder.append(target.titleText())
                                builder.appendStyledText(LabelParts.tail(), 0.8F)
                                target.showLabel(R.style.TextAppearance_MyTheme_Body1, null, builder)
                            }
                            1 -> {
                                target.showOneLine()
                            }
                            2 -> {
                                target.showTwoLinesCustom()
                            }
                            3 -> {
                                target.showCompass()
                            }
                            4 -> {
                                target.showElevation()
                            }
                            5 -> {
                                target.showAccuracy()
                            }
                            6 -> {
                                target.showFull()
                            }
                            7 -> {
                                target.showFullLandscape()
                            }
                            8 -> {
                                target.showLabel(R.style.TextAppearance_MyTheme_Body2, null, target.message)
                            }
                            else -> {
                                // Created only to carry the current stack into the warning log.
                                val e1 = Exception()
                                val category = LogCategory.GENERAL
                                if (category.minPriority.value <= 5) {
                                    (Logger.logger ?: defaultLogger).w(
                                        Logger.getTag(category, null),
                                        "updateLabelContent(), unsupported label type:$labelType",
                                        e1
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: defaultLogger)
                                .e(Logger.getTag(category, null), "updateLabelContent()", e)
                        }
                    }
                }
            }
            15 -> {
                target as ThemeSelectionFragment
                target.confirmStyleMenu(target.innerView)
            }
            16 -> {
                target as ActionModeHost
                target.actionMode?.finish()
            }
            // Runs until recording stops. Once a second it updates the shared track time, length
            // and point count, and notifies the service only when one of the three changed.
            17 -> {
                target as TrackRecordingService
                val prevCurent = TrackRecordingService.currentTrack
                while (TrackUiHelpers.isTrackRecording) {
                    try {
                        TrackRecordingService.currentTrack?.let { current ->
                            val tmpTrackTime = TrackUiHelpers.trackTime
                            val tmpRecordingDuration = TrackUiHelpers.trackLength
                            val tmpPointCount = TrackUiHelpers.pointCount

                            var tmpTrackTrackDuration = current.M.f
                            val currentPos = current.H.size
                            // While not initialized and H has entries, the duration grows by the
                            // current time minus the last entry's D, less the recorder's
                            // lastFixAge, and is clamped to 0 if negative. Example: M.f 60000, now
                            // minus D 5000, lastFixAge 2000 gives 63000.
                            if (!TrackUiHelpers.isInitialized && currentPos >= 1) {
                                tmpTrackTrackDuration +=
                                    (System.currentTimeMillis() - (TrackRecordingService.currentTrack!!.H[currentPos - 1].D)) - target.recorder.lastFixAge
                            }
                            if (tmpTrackTrackDuration < 0) tmpTrackTrackDuration = 0L
                            TrackUiHelpers.trackTime = tmpTrackTrackDuration
                            TrackUiHelpers.trackLength = TrackRecordingService.currentTrack!!.M.d.toDouble()
                            TrackUiHelpers.pointCount = currentPos

                            if (
                                tmpTrackTime != TrackUiHelpers.trackTime ||
                                tmpRecordingDuration != TrackUiHelpers.trackLength ||
                                tmpPointCount != TrackUiHelpers.pointCount
                            ) target.notifyStatus("", true, false)
                        }
                        // Any exception, an interrupted sleep included, is logged and the loop
                        // goes on, so only the recording flag ends it.
                        Thread.sleep(1000)
                    } catch (e: Exception) {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: LoggerDefault)
                                .logError(Logger.buildTag(category, null), "", e)
                        }
                    }
                }
            }

            // Saves the profile and auto-starts recording only while an activity is on top and not
            // finishing.
            18 -> {
                target as TrackRecordProfile
                val topActivity = AppContext.activity
                if (topActivity != null && !topActivity.isFinishing) {
                    TrackUiHelpers.saveRecordingProfile(target)
                    TrackRecordActions.start(AppContext.getApp(), TrackRecordAction.AUTO_START)
                }
            }
            19 -> {
                target as AbstractComposeView
                target.b()
            }
            // Measures and lays out, then checks semantics, each inside its own trace section
            // closed in finally. The dirty flag is cleared only after both calls return normally.
            20 -> {
                target as ComposeRoot
                Trace.beginSection("measureAndLayout")
                try {
                    target.owner.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    target.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                target.semanticsDirty = false
            }
            // Shows the view of each running process and hides the views of the others, skipping
            // processes that have no view, then refreshes the fragment's buttons.
            21 -> {
                target as DelayedActionTask
                val fragment = target.target as CloseDialogFragment
                for (process in fragment.processes as List<ActiveProcessItem>) {
                    val v = process.view ?: continue
                    if (process.isRunning()) {
                        VisibilityUtils.show(v, null)
                    } else if (process.isRunning().not()) {
                        VisibilityUtils.hide(v, null)
                    }
                }
                fragment.updateButtons()
            }
            else -> {
                // Loops while the controller's thread field still names the current thread,
                // calling updateZoom with the last location every second. A true result clears the
                // field, so the loop ends after one more sleep, and another thread can stop it by
                // changing the field. An interrupt or any other exception ends the loop with a
                // logged error.
                target as AutoZoomController
                try {
                    // 循环
                    val current = Thread.currentThread()
                    while (target.thread == current) {
                        // 更新
                        if (target.updateZoom(LocationState.lastLocation)) target.thread = null
                        // 暂停
                        Thread.sleep(1000)
                    }
                } catch (e: Exception) {
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault)
                            .logError(Logger.buildTag(category, null), "interrupt()", null)
                    }
                }
            }
        }
    }
}
