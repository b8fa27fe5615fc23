/*
 * Runs one of seven coroutine bodies, chosen by caseIndex, on up to four untyped captured values
 * cast to the types each body needs. The bodies make a binder call to a sensor adapter parser,
 * fill two text states, share an export result from two kinds of export screen, open grid map
 * items, browse a storage folder, or launch two side-panel jobs. A caller builds a template
 * instance, then invoke calls create to copy it with a fresh continuation and runs invokeSuspend
 * once on that copy. Cases 4 and 5 replace the first captured value with the coroutine scope
 * passed to invoke. Every body runs straight through in that one call and returns its result
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.adapter

import android.os.Parcel
import androidx.compose.runtime.MutableState
import app.base.BaseUiFragment
import app.browser.FileBrowserViewModel
import app.browser.Folder2
import app.common.ResourceStrings
import app.dialog.SidePanelActivity
import app.dispatch.PanelListener
import app.ui4.ContentProvider2
import app.dispatch8.PanelController
import app.export5.ExportFilesFragment
import app.export4.ExportManager
import app.export6.ExportFragment
import forms.FormStateHolder
import app.functions2.GridInPolygonFragment
import app.layout2.ScreenCallback
import app.load.LoadState
import app.load.LoadedState
import app.locus.tasks.SuspendTask
import app.log.ResultInfo
import app.map.items.IMapBoxMapItem
import app.map.launcher.MapItemLauncher
import app.map.view.MapContent
import app.model.AbstractStorage
import app.model.FileEntry
import app.model.StorageException
import app.sensor.ILocusSensorAdapterParser
import app.sensor.LocusAdapter
import app.state.FirstRunFlag
import app.text.TextValue
import locus.ui.helpers.TrackUiHelpers
import app.ui.AnnotatedTexts
import app.ui.EntryTexts
import app.ui.TitledEntry
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.layers.LayerDb
import config.InitAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import locus.api.android.features.sensorAdapter.LocusBindContext

/**
 * Suspend lambda shared by several call sites; [caseIndex] selects which body runs.
 */
internal class MultiCaseSuspendLambda : SuspendLambda, Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Picks both the body in invokeSuspend and the copy made in create; any value other than 0 to
     * 5 falls to the last branch, and create stores it as 6.
     */
    val caseIndex: Int

    /**
     * Mutable only so that create can fill it in after construction for cases 4 and 5, where it
     * holds the receiving CoroutineScope rather than a constructor value.
     */
    var captured1: Any? = null

    /**
     * Holds a different type per case: a request, an entry, a callback, a fragment, a storage or a
     * panel activity, as the casts in invokeSuspend show.
     */
    val captured2: Any?

    val captured3: Any?

    val captured4: Any?

    constructor(
        captured1: Any?,
        captured2: Any?,
        captured3: Any?,
        captured4: Any?,
        completion: Continuation<*>?,
        caseIndex: Int
    ) : super(2, completion as Continuation<Any?>?) {
        // The order of these assignments does not matter; every field is read only later, in
        // create or invokeSuspend.
        this.caseIndex = caseIndex
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured4 = captured4
    }

    /**
     * Used by cases 4 and 5, which leave captured1 null here because create sets it to the scope
     * right after construction.
     */
    constructor(
        captured2: Any?,
        captured3: Any?,
        captured4: Any?,
        completion: Continuation<*>?,
        caseIndex: Int
    ) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured4 = captured4
    }

    /**
     * Returns a new instance with the same case and captured values but the given completion, so
     * the template can be invoked repeatedly without sharing continuation state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            0 -> MultiCaseSuspendLambda(
                captured1,
                captured2,
                captured3,
                captured4,
                completion,
                0
            ) as Continuation<Unit>
            1 -> MultiCaseSuspendLambda(
                captured1,
                captured2,
                captured3,
                captured4,
                completion,
                1
            ) as Continuation<Unit>
            2 -> MultiCaseSuspendLambda(
                captured1,
                captured2,
                captured3,
                captured4,
                completion,
                2
            ) as Continuation<Unit>
            3 -> MultiCaseSuspendLambda(
                captured1,
                captured2,
                captured3,
                captured4,
                completion,
                3
            ) as Continuation<Unit>
            // The scope passed in as value becomes captured1 so that the body can check isActive
            // and launch child jobs on it.
            4 -> {
                val lambda = MultiCaseSuspendLambda(
                    captured2,
                    captured3,
                    captured4,
                    completion,
                    4
                )
                // the receiving coroutine scope becomes the first captured value
                lambda.captured1 = value
                lambda as Continuation<Unit>
            }
            5 -> {
                val lambda = MultiCaseSuspendLambda(
                    captured2,
                    captured3,
                    captured4,
                    completion,
                    5
                )
                lambda.captured1 = value
                lambda as Continuation<Unit>
            }
            else -> MultiCaseSuspendLambda(
                captured1,
                captured2,
                captured3,
                captured4,
                completion,
                6
            ) as Continuation<Unit>
        }
    }

    /**
     * Works on a fresh copy from create rather than on this instance, then starts it with a
     * successful Unit result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val result = (create(
            p1,
            p2
        ) as MultiCaseSuspendLambda).invokeSuspend(
            Result.success(Unit)
        )
        // Only case 0 yields a value, the Int read from the binder reply; every other case reports
        // Unit whatever invokeSuspend returned.
        return if (caseIndex != 0) Unit else result
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            0 -> {
                // Each branch rethrows a failed incoming result before doing any work, so a
                // failure never reaches the casts below.
                result.throwOnFailure()
                val parser = captured1 as ILocusSensorAdapterParser
                val request: SensorAdapterRequest = captured2 as SensorAdapterRequest
                val s: String = request.adapter.getId()
                val s1: String? = request.configuration.getData()
                val bindContext: LocusBindContext = captured3 as LocusBindContext
                val consumer = captured4 as LocationConsumer
                val binder: LocusAdapter = parser as LocusAdapter
                // Both parcels come from the shared pool and must be returned to it; the finally
                // block recycles them even when transact or readException throws.
                val obtain: Parcel = Parcel.obtain()
                val obtain2: Parcel = Parcel.obtain()
                val i: Int
                try {
                    // The remote side reads fields in write order, so the token, the two strings,
                    // the int, the bind context and the consumer must stay in exactly this
                    // sequence.
                    obtain.writeInterfaceToken("locus.api.android.features.sensorAdapter.parser.ILocusSensorAdapterParser")
                    obtain.writeString(s)
                    obtain.writeString(s1)
                    obtain.writeInt(1)
                    bindContext.writeToParcel(obtain, 0)
                    obtain.writeStrongInterface(consumer)
                    binder.remote.transact(1, obtain, obtain2, 0)
                    // Rethrows any exception the remote side wrote into the reply; only after that
                    // is the Int result read.
                    obtain2.readException()
                    i = obtain2.readInt()
                } finally {
                    obtain2.recycle()
                    obtain.recycle()
                }
                return i
            }
            1 -> {
                val entry = captured2 as TitledEntry
                result.throwOnFailure()
                val flag = captured1 as FirstRunFlag
                val initialized: Boolean? = flag.initialized
                // the first run only marks the flag, later runs refill both values
                if (initialized == true) {
                    (captured3 as MutableState<Any?>).value =
                        TextValue(AnnotatedTexts.create(EntryTexts.getTitle(entry), null, 14), 0L, 6)
                    (captured4 as MutableState<Any?>).value =
                        TextValue(AnnotatedTexts.create(entry.getSubtitle(), null, 14), 0L, 6)
                }
                // The flag is set after the check, so the first pass sees it unset and skips the
                // refill, and every later pass refills both states.
                flag.initialized = true
                return Unit
            }
            2 -> {
                result.throwOnFailure()
                val mutableState = captured3 as MutableState<*>
                // Null or any load state other than LoadedState ends the body without sharing or
                // calling the callback.
                if ((mutableState.value as LoadState?) !is LoadedState) {
                    return Unit
                }
                val value: Any? =
                    ((mutableState.value as LoadState) as LoadedState).data
                val fragment: ExportFilesFragment = captured1 as ExportFilesFragment
                // requireActivity throws if the fragment is not attached, and the cast that
                // follows requires the activity to be a BaseUiFragment.
                val activity = fragment.requireActivity()
                (value as ExportManager).shareResult(
                    activity as BaseUiFragment,
                    TrackUiHelpers.resolveName(
                        TrackUiHelpers.shared,
                        (captured4 as MutableState<*>).value as String?
                    ),
                    false
                )
                (captured2 as () -> Unit).invoke()
                return Unit
            }
            3 -> {
                result.throwOnFailure()
                val mapContent: MapContent = captured1 as MapContent
                val fragment: GridInPolygonFragment = captured2 as GridInPolygonFragment
                val layerDb: LayerDb = fragment.requireViewModel().layer
                val polygon = fragment.requireViewModel().polygon
                val mutableState = captured3 as MutableState<*>
                val mutableState2 = captured4 as MutableState<*>
                // The grid item comes first, then the items from the second state. For example,
                // the text "3" with five grid items adds the item at index 3, while "abc", "7" or
                // "-1" adds none, because toIntOrNull or getOrNull gives null.
                val items = buildList<IMapBoxMapItem> {
                    val number = (mutableState.value as String).toIntOrNull()
                    if (number != null) {
                        val item: IMapBoxMapItem? =
                            fragment.requireViewModel().gridItems.getOrNull(number)
                        if (item != null) {
                            add(item)
                        }
                    }
                    val value = mutableState2.value as List<IMapBoxMapItem>?
                    if (value != null) {
                        addAll(value)
                    }
                }
                // The items list may be empty when neither state supplies anything; it is passed
                // on unchanged.
                MapItemLauncher.openItems(mapContent, "GRID_MAP_ITEM", layerDb, polygon, items)
                return Unit
            }
            4 -> {
                val coroutineScope: CoroutineScope = captured1 as CoroutineScope
                result.throwOnFailure()
                try {
                    val storage = captured2 as AbstractStorage
                    val requested = captured3 as FileEntry?
                    val entry = storage.load(
                        requested ?: storage.createRoot(),
                        1000
                    )
                    // When the scope was cancelled during the load, nothing is shown and browseJob
                    // is left as it was.
                    if (!coroutineScope.isActive) {
                        return Unit
                    }
                    val viewModel = captured4 as FileBrowserViewModel
                    // A loaded entry that is not a directory is reported as an error result
                    // instead of becoming the current folder.
                    if (!entry.isDirectory) {
                        val resultInfo = ResultInfo(10602)
                        resultInfo.message = "Not a valid directory"
                        FormStateHolder.showResult(viewModel.resultHolder, resultInfo)
                        return Unit
                    }
                    viewModel.resultHolder.setState(Folder2(entry, null))
                    // Cleared only on success; the error paths leave browseJob set.
                    viewModel.browseJob = null
                    return Unit
                } catch (storageException: StorageException) {
                    val storage = captured2 as AbstractStorage
                    val requested = captured3 as FileEntry?
                    val category = LogCategory.STORAGE
                    // The error is logged only when the storage category threshold is at most 6.
                    if (category.minPriority.value <= 6) {
                        val logger: ILogger? = Logger.current
                        (logger ?: LoggerDefault).logError(
                            Logger.createTag(category, null),
                            "browseTo($storage, $requested)",
                            storageException
                        )
                    }
                    val viewModel = captured4 as FileBrowserViewModel
                    val resultInfo: ResultInfo = storageException.toResultInfo()
                    // Code 401 gets a login action; every other code gets a restart action bound
                    // to this view model and storage.
                    if (storageException.code == 401) {
                        resultInfo.actionLabel = ResourceStrings.getString(R.string.login)
                        resultInfo.action = InitAction(10)
                    } else {
                        resultInfo.actionLabel = ResourceStrings.getString(R.string.restart)
                        resultInfo.action = ScreenCallback(11, viewModel, storage)
                    }
                    FormStateHolder.showResult(viewModel.resultHolder, resultInfo)
                    return Unit
                }
            }
            5 -> {
                result.throwOnFailure()
                val coroutineScope: CoroutineScope = captured1 as CoroutineScope
                val panel: SidePanelActivity = captured2 as SidePanelActivity
                // Both children start UNDISPATCHED, so each runs on the current thread until its
                // first suspension before launch returns, and the ContentProvider2 job always
                // begins before the SuspendTask job.
                coroutineScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = ContentProvider2(panel, captured3 as PanelController, null, 0)
                        as suspend CoroutineScope.() -> Unit
                )
                coroutineScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SuspendTask(panel, captured4 as PanelListener, null, 12)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                // The same sharing flow as case 2, but the fragment is an ExportFragment.
                result.throwOnFailure()
                val mutableState = captured3 as MutableState<*>
                if ((mutableState.value as LoadState?) !is LoadedState) {
                    return Unit
                }
                val value: Any? =
                    ((mutableState.value as LoadState) as LoadedState).data
                val fragment: ExportFragment = captured1 as ExportFragment
                val activity = fragment.requireActivity()
                (value as ExportManager).shareResult(
                    activity as BaseUiFragment,
                    TrackUiHelpers.resolveName(
                        TrackUiHelpers.shared,
                        (captured4 as MutableState<*>).value as String?
                    ),
                    false
                )
                (captured2 as () -> Unit).invoke()
                return Unit
            }
        }
    }
}
