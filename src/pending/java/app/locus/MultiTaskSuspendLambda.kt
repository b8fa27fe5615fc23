/*
 * Runs one of twenty-one coroutine bodies in a single SuspendLambda subclass, picked by caseIndex:
 * 0 through 19 by number, and any other index through the else branches, which create numbers 20.
 * invoke builds a fresh instance through create and starts it with a successful Unit result, so
 * each call works on its own copy of the three slots. create copies first, second and third
 * unchanged, except in cases 0, 8, 10, 14, 16, 17, 18 and the else case, where first is replaced
 * by the value passed in. invokeSuspend casts the untyped slots to the types its branch needs, so
 * whoever builds an instance must use the slot order and index that branch reads. invokeSuspend is
 * an ordinary function, so each branch runs to its end in one call and then posts to view models,
 * state holders, services or events, returning Unit or a computed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.locus

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.viewModelScope
import app.account.AccountState
import app.activity.CoreActivity
import app.attachmentview.AttachmentPagerFragment
import app.attachmentview.PageChangedEvent
import app.attr.editor.AttributeConverter
import app.attr.editor.AttributeTypeChange
import app.backup.BackupManager
import app.backup.BackupProgressListener
import app.backup.BackupSelection
import app.backup.BackupViewModel
import app.backup.PostRestoreLambda
import app.backup.RestoreProgress
import app.backupitems.BackupItem
import app.browser.BrowserViewModel
import app.common.AppContext
import app.common.AppState
import app.common.Res
import app.core.CoreApp
import app.crash.CrashReporterHolder
import app.crashinfo.DirectoryCrashInfo
import app.dialogs.DialogHelper
import app.diskusage.DiskUsage
import androidx.core.content.ContextCompat
import app.event.LiveEvent
import app.filemanager.FileManagerViewModel
import app.filemove.MoveTask
import app.fs.FileHandle
import app.gps.LocationIndicator
import app.importer.ImportIntents
import app.io.StreamCloser as IoUtils
import app.json.JsonSupport
import app.labels.LabelStyle
import app.loading.FileLoadLambda
import app.location.LocationUtils
import app.net.HttpClient
import app.net.HttpErrors
import app.ntrip.CasterDialog
import app.ntrip.EditCasterEvent
import app.ntrip.NtripCasterFragment
import app.ntrip.ShowCasterInfoEvent
import app.outcome.Failure
import app.outcome.Success
import app.panels.PanelController
import app.pointdetails.PointDetails
import app.points.SelectedPoint
import app.pointselection.PointSelectionHandler
import app.provider.ProviderQueries
import app.providerdata.ProviderInfo
import app.providerdata.ProviderResult
import app.query.QueryRow
import app.result.TaskResult
import app.sheet.SheetExpandAction
import app.storageitems.StorageItems
import app.store.StoreItemHolder
import app.tasks.NotifyTask
import app.tasks.SwipeAction
import app.task2.TaskState
import app.ui7.LabelSpec as UiText
import app.trackdata.TrackSaveResult
import app.trackerrors.TrackErrorNotifier
import app.trackrecord.TrackRecordService
import app.ui.LabelViews
import app.ui.SystemBars
import app.ui.SystemBarsStyle
import events.UiEvent
import app.user.UserAction
import app.users.UserInfo
import com.dradenia.android.library.attachments.data.Attachment
import com.dradenia.android.library.mockLocation.MockLocationService
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.features.backup.BackupFile
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.settings.values.PrefSetDirectory
import java.io.File
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import okhttp3.Response
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toArgb

/**
 * Coroutine body shared by several suspend lambdas; [caseIndex] selects which body runs.
 */
class MultiTaskSuspendLambda(
    var first: Any?,
    val second: Any?,
    val third: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * Leaves first null; create fills it right after construction with the incoming value for the
     * cases whose body reads its argument from first.
     */
    constructor(second: Any?, third: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
            this(null, second, third, completion, caseIndex)

    /**
     * Cases 9, 11 and 14 return what invokeSuspend produced (the provider value, the converted
     * map, the launched Job); every other case discards it and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        return when (caseIndex) {
            0 -> { (create(p1, p2) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit)); Unit }
            11 -> (create(p1, p2) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            14 -> (create(p1, p2) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            9 -> (create(p1, p2) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> { (create(p1, p2) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit)); Unit }
        }
    }

    /**
     * For cases that copy all three slots the value argument is ignored and the captured first
     * stays; completion is cast without a check and becomes the new instance's continuation.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda = when (caseIndex) {
            // For example, in case 0 the UiEvent passed as value becomes first, while the activity
            // in second and the state in third carry over unchanged.
            0 -> MultiTaskSuspendLambda(second, third, continuation, 0).also { it.first = value }
            1 -> MultiTaskSuspendLambda(first, second, third, continuation, 1)
            2 -> MultiTaskSuspendLambda(first, second, third, continuation, 2)
            3 -> MultiTaskSuspendLambda(first, second, third, continuation, 3)
            4 -> MultiTaskSuspendLambda(first, second, third, continuation, 4)
            5 -> MultiTaskSuspendLambda(first, second, third, continuation, 5)
            6 -> MultiTaskSuspendLambda(first, second, third, continuation, 6)
            7 -> MultiTaskSuspendLambda(first, second, third, continuation, 7)
            8 -> MultiTaskSuspendLambda(second, third, continuation, 8).also { it.first = value }
            9 -> MultiTaskSuspendLambda(first, second, third, continuation, 9)
            10 -> MultiTaskSuspendLambda(second, third, continuation, 10).also { it.first = value }
            11 -> MultiTaskSuspendLambda(first, second, third, continuation, 11)
            12 -> MultiTaskSuspendLambda(first, second, third, continuation, 12)
            13 -> MultiTaskSuspendLambda(first, second, third, continuation, 13)
            14 -> MultiTaskSuspendLambda(second, third, continuation, 14).also { it.first = value }
            15 -> MultiTaskSuspendLambda(first, second, third, continuation, 15)
            16 -> MultiTaskSuspendLambda(second, third, continuation, 16).also { it.first = value }
            17 -> MultiTaskSuspendLambda(second, third, continuation, 17).also { it.first = value }
            18 -> MultiTaskSuspendLambda(second, third, continuation, 18).also { it.first = value }
            19 -> MultiTaskSuspendLambda(first, second, third, continuation, 19)
            else -> MultiTaskSuspendLambda(second, third, continuation, 20).also { it.first = value }
        }
        // invoke casts this back to MultiTaskSuspendLambda to call invokeSuspend directly on the
        // new copy.
        return lambda as Continuation<Unit>
    }

    /**
     * Each branch calls throwOnFailure on $result before any side effect, so a failed Result
     * rethrows its exception and that branch does nothing else; only casts may run before it.
     */
    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        // Any caseIndex below 0 or above 19 runs the NTRIP caster branch at the end.
        return when (caseIndex) {
            // 0: start or stop the mock location service
            0 -> {
                // second must be the CoreActivity itself, because it is used as the Context for
                // the service intents below.
                val context: Context = second as CoreActivity
                val event = first as UiEvent
                `$result`.throwOnFailure()
                // Events other than the three handled types fall through and change nothing.
                if (event is ShowMockDialogEvent) {
                    (third as MutableState<Any?>).value = true
                } else if (event is StartMockLocationEvent) {
                    val intent = Intent(context, MockLocationService::class.java)
                    // startForegroundService is used from SDK 26 on and plain startService below
                    // it, both with the same MockLocationService intent.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(context, intent)
                    } else {
                        context.startService(intent)
                    }
                } else if (event is StopMockLocationEvent) {
                    // Stopping builds a fresh Intent for the same service class; the intent used
                    // to start it is not kept.
                    context.stopService(Intent(context, MockLocationService::class.java))
                }
                Unit
            }
            // 1: restore the selected items from a backup file
            1 -> {
                `$result`.throwOnFailure()
                val viewModel = first as BackupViewModel
                val backupFile = second as BackupFile
                val selectedItems = third as List<*>
                // Sets the selected flag for each item listed by the view model that the backup
                // file marks as available; items the file lacks keep whatever selected flag they
                // had.
                for (backupItem in viewModel.backupItems as Iterable<BackupItem>) {
                    // BackupFile.getIndex gives the slot an item uses in both the available and
                    // the selected arrays.
                    if (backupFile.available[BackupFile.getIndex(backupItem)]) {
                        val restore = BackupSelection.isSelected(backupItem, selectedItems, false)
                        backupFile.selected[BackupFile.getIndex(backupItem)] = restore
                    }
                }
                val progressListener = BackupProgressListener(viewModel, 0)
                val defaultLogger: ILogger = LoggerDefault
                val rootDir = AppState.get().getRootDirectory()
                // With a null or missing root directory nothing is restored; a warning is logged
                // and the shared error result below is posted.
                if (rootDir != null && rootDir.exists()) {
                    // The items to restore come from the app's backup registry, not from the view
                    // model list, filtered by the flags set above; prepareRestore runs on every
                    // one of them before any data is unzipped.
                    val itemsToRestore = ((AppState.get() as CoreApp).getBackupRegistry().getItems() as Iterable<BackupItem>)
                        .filter { backupFile.selected[BackupFile.getIndex(it)] }
                    for (backupItem in itemsToRestore) {
                        backupItem.prepareRestore(rootDir)
                    }
                    // currentEntry and cancelled are shared by reference between RestoreProgress
                    // and the unzip callback, so both read and write the same entry and cancel
                    // flag.
                    val currentEntry = Ref.ObjectRef<Any?>()
                    val cancelled = Ref.BooleanRef()
                    val info = backupFile.info
                    // totalSize sums the stored sizes of the chosen items: with items found at
                    // indices 0 and 2 and sizes 100 and 300 it becomes 400; it stays 0 when the
                    // file has no info.
                    var totalSize = 0L
                    if (info != null) {
                        val indices = itemsToRestore.map { info.backupItems.indexOf(it.getItemId()) }
                        for (index in indices) {
                            totalSize = info.backupItemsSize[index] + totalSize
                        }
                    }
                    // A shared long counter handed to RestoreProgress together with totalSize.
                    val counter = kotlin.jvm.internal.Ref.LongRef()
                    val restoreProgress = RestoreProgress(currentEntry, progressListener, totalSize, counter, cancelled)
                    // restored is true only when unzip returns normally; any exception is logged
                    // at priority 6 with the backup file in the message and turns it false.
                    val restored = try {
                        val stream = FileHandle.openInputStream(backupFile.file)
                        ZipUtilsCall.unzip(stream, RestoreStreamCallback(currentEntry, cancelled, itemsToRestore, rootDir, restoreProgress, 1))
                        true
                    } catch (e: Exception) {
                        val category = LogCategory.CORE
                        // The message is built and logged only when the category's minimum
                        // priority is at most 6.
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: defaultLogger).e(Logger.buildTag(category, null), "restoreDataSync($backupFile)", e)
                        }
                        false
                    }
                    // On success a Unit restore event is posted, a follow-up PostRestoreLambda job
                    // is launched in the view model scope, and the early return skips the error
                    // posting below.
                    if (restored) {
                        viewModel.restoreEvents.post(Unit)
                        viewModel.viewModelScope.launch(
                            block = PostRestoreLambda(2, null, 0) as (suspend CoroutineScope.() -> Unit)
                        )
                        return Unit
                    }
                } else {
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 5) {
                        (Logger.instance ?: defaultLogger)
                            .w(Logger.tag(category, null), "restoreDataSync(), problem with ROOT directory", null)
                    }
                }
                // Reached when the root directory is missing or the unzip failed; both paths post
                // the same TaskResult error to restoreEvents.
                val restoreEvents = viewModel.restoreEvents
                val callerInfo = com.dradenia.android.library.logger.Logger.getCallerInfo()
                LiveEvent.postError(restoreEvents, TaskResult(-1, 4, null, callerInfo).apply { message = ""; details = ""; throwable = null })
                Unit
            }
            // 2: create a backup, then copy it to the target if one is set
            2 -> {
                `$result`.throwOnFailure()
                val name = first as String
                val items = second as ArrayList<*>
                val viewModel = third as BackupViewModel
                val events = viewModel.backupEvents
                // Runs the backup synchronously with listener mode 1; the outcome is either
                // Success holding the created file or Failure holding an error, and any other
                // subtype throws NoWhenBranchMatchedException.
                val outcome = BackupManager.backupDataSync(name, items as List<app.backup2.BackupTask>, false, BackupProgressListener(viewModel, 1))
                when (outcome) {
                    is Success -> {
                        val file = outcome.value as FileHandle
                        events.post(file)
                        // The file is posted first and copied only afterwards, and only when
                        // backupTarget holds a non-null value.
                        val target = viewModel.backupTarget.value
                        if (target != null) {
                            BackupManager.copyToTarget(file, false, target)
                        }
                    }
                    is Failure -> LiveEvent.postError(events, outcome.error)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // 3: hide panels while the bottom sheet is partially expanded or hidden
            3 -> {
                `$result`.throwOnFailure()
                // Panels are hidden only while the sheet's current value is PartiallyExpanded or
                // Hidden; in any other state this run does nothing.
                val collapsedStates = listOf(androidx.compose.material3.SheetValue.PartiallyExpanded, androidx.compose.material3.SheetValue.Hidden)
                val scaffoldState = first as androidx.compose.material3.BottomSheetScaffoldState
                if (collapsedStates.contains(scaffoldState.bottomSheetState.currentValue)) {
                    val panels = (second as MainActivityGis).getPanelController()
                    val scope = third as CoroutineScope
                    // hidePanels receives the panel controller, true, a SheetExpandAction built
                    // from the captured scope and scaffold state, and 2.
                    PanelController.hidePanels(panels, true, SheetExpandAction(scope, scaffoldState, 0), 2)
                }
                Unit
            }
            // 4: values are applied only from the second run on
            4 -> {
                val source = third as c1.rc_2
                val target = second as c1.c_2
                `$result`.throwOnFailure()
                val runFlag = first as y2.v1_2
                // runFlag.a is checked before it is set, so the first run only sets the flag and
                // each later run passes source.g() to target.a and source.c() to target.b; a null
                // flag counts as not set.
                if (runFlag.a == true) {
                    target.a(source.g())
                    target.b(source.c())
                }
                runFlag.a = true
                Unit
            }
            // 5: report a page change of the attachment pager
            5 -> {
                val pagerState = second as l0.b_2
                `$result`.throwOnFailure()
                val fragment = first as AttachmentPagerFragment
                // Nothing is posted when the params carry no sourceId.
                val sourceId = fragment.getParams().sourceId
                if (sourceId != null) {
                    var changedId: String? = null
                    // A PageChangedEvent is posted only when k() differs from initialPage; the
                    // posted index adds pageOffset, so k() of 3 with an offset of 10 posts 13.
                    if (fragment.getParams().initialPage != pagerState.k()) {
                        changedId = sourceId
                    }
                    if (changedId != null) {
                        // Posted on the default EventBus, so every subscriber registered there for
                        // PageChangedEvent receives it.
                        org.greenrobot.eventbus.EventBus.getDefault().post(PageChangedEvent(changedId, pagerState.k() + fragment.getParams().pageOffset))
                    }
                }
                val attachments = (third as State<*>).value as List<*>
                val attachment = attachments.getOrNull(pagerState.k()) as Attachment?
                Unit
            }
            6 -> {
                `$result`.throwOnFailure()
                // Delegates the whole selection to PointSelectionHandler, passing the captured
                // handler as its third argument.
                PointSelectionHandler.handleSelection(first as SelectedPoint, second as PointDetails, third as PointSelectionHandler)
                Unit
            }
            // 7: add the store label view
            7 -> {
                `$result`.throwOnFailure()
                val container = (first as StoreItemHolder).labelContainer
                val name = (second as StoreDataLabel).name
                val icon = third as Drawable
                val style = LabelStyle.DEFAULT
                // Adds one label with the default style, the label's name and the given icon to
                // the holder's label container.
                LabelViews.addLabel(container, style, name, icon, 0)
                Unit
            }
            // 8: transparent system bars over the app background
            8 -> {
                val barsState = first as i5.h2_2
                `$result`.throwOnFailure()
                val window = second as Window
                // The same transparent color fills both transparent slots of the style, and the
                // background color resource fills both background slots.
                val transparent = h2.s.g
                val transparentColor = transparent.toArgb()
                val backgroundColor = Res.getColor(R.color.color_background)
                val secondBackgroundColor = Res.getColor(R.color.color_background)
                // Light bar content is chosen when the isDarkMode resource is false or cannot be
                // read, since false is passed as its default.
                val lightBars = !Res.getBoolean(R.bool.isDarkMode, false)
                val secondTransparentColor = transparent.toArgb()
                SystemBars.apply(
                    window, barsState,
                    SystemBarsStyle(transparentColor, false, backgroundColor, secondBackgroundColor, lightBars, secondTransparentColor, false)
                )
                Unit
            }
            // 9: provider value, falling back to the default of the info
            9 -> {
                `$result`.throwOnFailure()
                val context = first as Context
                val queryKey = second as String
                val queryValue = third as String
                // With no pair the result is null; with a pair whose result value is null, the
                // info's defaultValue is returned instead.
                val pair = ProviderQueries.query(context, queryKey, queryValue)
                var value: Any? = null
                if (pair != null) {
                    val info = pair.first as ProviderInfo
                    value = (pair.second as ProviderResult).getValue()
                    if (value == null) {
                        value = info.defaultValue
                    }
                }
                // This value is what invoke returns for case 9.
                value
            }
            // 10: download a remote file and open it for import
            10 -> {
                val defaultLogger: ILogger = LoggerDefault
                val scope = first as CoroutineScope
                `$result`.throwOnFailure()
                // Declared outside the try so the finally block can close it on every path,
                // including exceptions thrown after the request returned.
                var response: Response? = null
                try {
                    response = HttpClient.get(second as String)
                    // A non-successful HTTP status posts an error only while the scope is still
                    // active; a cancelled scope posts nothing.
                    if (!response.isSuccessful) {
                        if (scope.isActive) {
                            LiveEvent.postError((third as BrowserViewModel).events, HttpErrors.fromResponse(null, response))
                        }
                    } else {
                        // The scope is checked again after saveToFile returns; if it was cancelled
                        // meanwhile, only a debug line is logged and nothing is posted.
                        val file = BrowserViewModel.saveToFile(third as BrowserViewModel, scope, second as String, response)
                        if (!scope.isActive) {
                            val url = second as String
                            val category = LogCategory.CORE
                            if (category.minPriority.value <= 3) {
                                (Logger.instance ?: defaultLogger)
                                    .d(Logger.tag(category, null), "loadRemoteFile($url), task cancelled", null)
                            }
                        } else if (file != null && file.exists()) {
                            // A saved file that exists is wrapped as a storage item and posted as
                            // an import intent titled with the remote_file string.
                            val files = arrayOf(StorageItems.fromFile(file))
                            val intent = ImportIntents.create(0, Res.getString(R.string.remote_file), files)
                            (third as BrowserViewModel).events.post(intent)
                        } else {
                            val url = second as String
                            val category = LogCategory.CORE
                            if (category.minPriority.value <= 3) {
                                (Logger.instance ?: defaultLogger)
                                    .d(Logger.tag(category, null), "loadRemoteFile($url), task unsuccessful or cancelled", null)
                            }
                            // A null or missing file posts a TaskResult with code 10105 after the
                            // debug log.
                            val events = (third as BrowserViewModel).events
                            val callerInfo = com.dradenia.android.library.logger.Logger.getCallerInfo()
                            LiveEvent.postError(events, TaskResult(10105, 4, null, callerInfo).apply { message = ""; details = ""; throwable = null })
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, from the request or from saving, is logged with the URL and
                    // posted with a message made of the invalid_value string, a colon and a space,
                    // then the URL.
                    val url = second as String
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: defaultLogger).e(Logger.buildTag(category, null), "loadRemoteFile($url)", e)
                    }
                    val events = (third as BrowserViewModel).events
                    val errorMessage = Res.getString(R.string.invalid_value) + ": " + (second as String)
                    val callerInfo = com.dradenia.android.library.logger.Logger.getCallerInfo()
                    LiveEvent.postError(events, TaskResult(-1, 4, null, callerInfo).apply { message = errorMessage; details = ""; throwable = null })
                } finally {
                    // Closed in finally so the response is released whether the request succeeded,
                    // failed or threw.
                    if (response != null) {
                        IoUtils.closeQuietly(response)
                    }
                }
                Unit
            }
            // 11: convert attribute values per row; rows that fail are collected
            11 -> {
                `$result`.throwOnFailure()
                val attribute = second as Attribute
                val typeChange = third as AttributeTypeChange
                // Maps each row id to its converted first value; associateBy keeps the last row
                // for a repeated id, so an earlier row with that id is overwritten but may already
                // be in failedIds.
                val mapped = (first as List<*>).associateBy(
                    { (it as QueryRow).id },
                    { item ->
                        val row = item as QueryRow
                        val values = row.values
                        val firstValue = values[0]
                        // Rows whose first value is null or prints as an empty string map to null
                        // without being counted as failed.
                        if (firstValue != null && firstValue.toString().isNotEmpty()) {
                            val converted = AttributeConverter.convert(values[0]!!, attribute.type, typeChange.targetType)
                            // Only a null result from convert marks the row as failed; the row
                            // still stays in the map with a null value.
                            if (converted == null) {
                                typeChange.failedIds.add(row.id)
                            }
                            converted
                        } else {
                            null
                        }
                    }
                )
                // Copied into a LinkedHashMap, which keeps the rows' order; this map is what
                // invoke returns for case 11.
                LinkedHashMap(mapped)
            }
            12 -> {
                `$result`.throwOnFailure()
                val window = first as Window
                val barsState = third as MutableState<*>
                // Uses whatever the MutableState holds at the moment this runs; later changes to
                // it are not applied by this run.
                SystemBars.apply(window, barsState.value as i5.h2_2, second as SystemBarsStyle)
                Unit
            }
            // 13: move the selected directory
            13 -> {
                `$result`.throwOnFailure()
                try {
                    val path = (first as PrefSetDirectory).directory2.path
                    // The size is measured before the task is built; a null path makes
                    // requireNonNull throw, and the catch below reports it.
                    val size = DiskUsage.measure(File(Objects.requireNonNull(path))).bytes
                    val directory = (first as PrefSetDirectory).directory2
                    val events = (second as FileManagerViewModel).moveEvents
                    // The task is built with the directory, the move events, 0 and the measured
                    // size.
                    val moveTask = MoveTask(directory, events, 0L, size)
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "startActionMove, do move")
                    }
                    (third as (Any?) -> Any?).invoke(moveTask)
                    // The callback in third receives the task before execute is called.
                    moveTask.execute()
                } catch (e: Exception) {
                    // Any failure here, from measuring, the callback or the move, is sent to the
                    // crash reporter with the preference and posted as TaskResult 12521 carrying
                    // the exception.
                    val reporter = CrashReporterHolder.get()
                    val preference = first as PrefSetDirectory
                    reporter.report(e, DirectoryCrashInfo(preference, 2))
                    val callerInfo = com.dradenia.android.library.logger.Logger.getCallerInfo()
                    LiveEvent.postError(
                        (second as FileManagerViewModel).moveEvents,
                        TaskResult(12521, 4, null, callerInfo).apply { message = ""; details = ""; throwable = e }
                    )
                }
                Unit
            }
            // 14: two undispatched jobs on the same scope
            14 -> {
                `$result`.throwOnFailure()
                val scope = first as CoroutineScope
                // UNDISPATCHED runs each job in the current thread until its first suspension, so
                // the first job has already started when the second is launched.
                val start = CoroutineStart.UNDISPATCHED
                val state = second as t2.w_2
                val controller = third as p0.u0_2
                scope.launch(start = start, block = p0.y_2(state, controller, null, 1) as (suspend CoroutineScope.() -> Unit))
                // Both jobs share the same state and controller and differ only in the last
                // argument, 1 and 2; the Job of this second launch is the branch's result.
                scope.launch(start = start, block = p0.y_2(state, controller, null, 2) as (suspend CoroutineScope.() -> Unit))
            }
            // 15: swipe on a notification task, dismiss or explain why not
            15 -> {
                val message = third as MutableState<Any?>
                `$result`.throwOnFailure()
                // Acts only when c() gives anything other than Settled; in the Settled case the
                // message is left as it is.
                if (((first as Ref.ObjectRef<*>).element as c1.aa_2).c() != androidx.compose.material3.SwipeToDismissBoxValue.Settled) {
                    val task = second as NotifyTask
                    val state = task.state
                    val title = task.title
                    // When the task's swipe action is ALLOW, onDismiss runs and no message is set.
                    if (state.swipeAction == SwipeAction.ALLOW) {
                        task.onDismiss.invoke()
                    } else when (state) {
                        // Otherwise the message names the task title for WAITING, RUNNING, PAUSED,
                        // FINISHED_FAILED and FINISHED_INVALID; any other state leaves the message
                        // unchanged.
                        TaskState.WAITING -> message.value =
                            UiText(R.string.notify_center_task_X_swipe_wait, arrayOf(UiText(title, 0)), 0L, 252)
                        TaskState.RUNNING -> message.value =
                            UiText(R.string.notify_center_task_X_swipe_run, arrayOf(UiText(title, 0)), 0L, 252)
                        TaskState.PAUSED -> message.value =
                            UiText(R.string.notify_center_task_X_swipe_pause, arrayOf(UiText(title, 0)), 0L, 252)
                        TaskState.FINISHED_FAILED -> message.value =
                            UiText(R.string.notify_center_task_X_swipe_failed, arrayOf(UiText(title, 0)), 0L, 252)
                        TaskState.FINISHED_INVALID -> message.value =
                            UiText(R.string.notify_center_task_X_swipe_invalid, arrayOf(UiText(title, 0)), 0L, 252)
                        else -> Unit
                    }
                }
                Unit
            }
            // 16: refresh the indicator when the fix state of the location changes
            16 -> {
                val hasFix = second as Ref.BooleanRef
                val location = first as Location?
                `$result`.throwOnFailure()
                // A null location always updates the indicator and resets hasFix to false;
                // otherwise an update happens only when the fix state flips, for example from
                // false to true when a fix appears.
                if (location == null || LocationUtils.hasFix(location) != hasFix.element) {
                    // hasFix is a shared reference, so the last fix state persists between runs
                    // and is compared on the next location.
                    hasFix.element = location != null && LocationUtils.hasFix(location)
                    (third as LocationIndicator).update(true)
                }
                Unit
            }
            // 17: one job per file
            17 -> {
                val scope = first as CoroutineScope
                `$result`.throwOnFailure()
                // Launches one FileLoadLambda per handle, all writing to the same results list,
                // and returns without waiting for any of them.
                for (fileHandle in second as ArrayList<FileHandle>) {
                    val results = third as ArrayList<*>
                    scope.launch(block = FileLoadLambda(fileHandle, results, null, 22) as (suspend CoroutineScope.() -> Unit))
                }
                Unit
            }
            // 18: run an action with the current user on the visible activity
            18 -> {
                `$result`.throwOnFailure()
                // The activity is read when this body runs, not when it was built; with no
                // activity visible the action is dropped and only a debug line is logged.
                val activity = AppContext.currentActivity
                val action = second as UserAction
                if (activity != null) {
                    val user = (third as AccountState).user as UserInfo
                    action.invoke(activity, user)
                } else {
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 3) {
                        (Logger.instance ?: LoggerDefault)
                            .logDebug(Logger.buildTag(category, null), "doWithUser($action), activity currently not visible")
                    }
                }
                Unit
            }
            // 19: finish saving of a track record
            19 -> {
                val saveResult = third as TrackSaveResult?
                `$result`.throwOnFailure()
                val service = first as TrackRecordService
                // saveJob is cleared before the outcome is handled, so it is null on every path
                // below.
                service.saveJob = null
                val taskResult = second as TaskResult
                // Success needs both a successful task result and a non-null save result;
                // onSaveFinished then reports whether updateTrack succeeded.
                if (taskResult.isSuccess && saveResult != null) {
                    val database = service.trackDatabase
                    if (!database.updateTrack(saveResult.track, false)) {
                        TrackRecordService.onSaveFinished(service, false)
                    } else {
                        TrackRecordService.onSaveFinished(service, true)
                    }
                } else {
                    // On failure the notifier gets the task result and the possibly null save
                    // result before onSaveFinished is called with false.
                    TrackErrorNotifier.notify(taskResult, saveResult)
                    TrackRecordService.onSaveFinished(service, false)
                }
                Unit
            }
            // 20: NTRIP caster events
            else -> {
                val fragment = second as NtripCasterFragment
                val event = first as UiEvent
                `$result`.throwOnFailure()
                // EditCasterEvent opens a CasterDialog, ShowCasterInfoEvent sets the shared flag
                // to true, and any other event is ignored.
                if (event is EditCasterEvent) {
                    val activity = fragment.requireCoreActivity()
                    val caster = event.caster
                    val parentUuid = fragment.getModel().uuid
                    val dialog = CasterDialog()
                    val args = Bundle().apply {
                        // The caster is serialized to JSON with an adapter for NtripCasterParams
                        // and stored under the caster key, with the model uuid under parent_uuid;
                        // the dialog has to read these same keys.
                        putString("caster", JsonSupport.create(arrayOf<Any?>(), null, 6).adapter(NtripCasterParams::class.java).toJson(caster))
                        putString("parent_uuid", parentUuid)
                    }
                    dialog.arguments = args
                    // The arguments are attached before the dialog is shown through DialogHelper
                    // on the fragment's activity.
                    DialogHelper.show(dialog, activity)
                } else if (event is ShowCasterInfoEvent) {
                    (third as MutableState<Any?>).value = true
                }
                Unit
            }
        }
    }
}
