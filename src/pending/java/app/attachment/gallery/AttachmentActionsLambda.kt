/*
 * Implements one Function1 whose invoke runs one of 22 bodies chosen by kind (0 through 21), with
 * a fallback body for any other kind. Each body casts the two captured values, arg and next, and
 * the invocation argument to the types it expects, so an instance is only usable with the argument
 * its kind assumes; any other argument fails with ClassCastException. Some bodies return Unit,
 * others return helper objects such as DeferredStateAction, RunnableAdapter, ActionRunnable or
 * EmptyResult, or true. Kind 15 builds a kind 16 instance around the current thread and scope and
 * registers it as a callback.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.attachment.gallery

import android.graphics.Canvas
import android.os.Bundle
import app.backup.ActionRunnable
import app.map.animation.MapSuspendLambda
import app.attribute.AttributeValues
import audio.AudioFocusController
import app.backup.BackupOperationState
import app.backup.LoadSuccess
import app.adapter.BlockRunner
import app.channel.LocationUpdateTask
import app.chart.ChartRenderState
import app.common.ThreadCheckTask
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import app.coordinate.ServiceHelpers
import app.dashboard3.ActionHandler
import app.data.LayerFeatureWriter
import app.dialog.SidePanelActivity
import app.lambdas.ActionWrapper
import app.lambdas.PendingAction
import app.locus.DeferredStateAction
import app.events.ChannelEvent
import app.fragments.DispatchFunction
import app.ui11.DispatchingFunction
import app.gis.GisUtils
import app.geocache2.CacheCode
import app.geocache2.CacheType
import app.geocache2.GcWaypointManager
import geo.projection.GeometryConverter
import app.autozoom.FeatureUtils
import app.autozoom.LayerFactory
import app.gis.actions.ItemRowContent
import app.gis.actions.RunnableAdapter
import app.map.layer.MapItem
import app.layout.CoroutineErrors
import app.route2.EmptyResult
import app.layout.FormFieldValidator
import app.layout.IconSize
import app.layout.MutableState
import app.route2.ViewItem
import androidx.compose.foundation.lazy.LazyListScope as ItemsScope
import app.listitem.ListItemParams
import app.mapmanager2.description
import app.locus.tiles.OnlineMapProvider
import app.ntrip.NtripLog
import app.mapdetail.WsMapDetailFragment
import app.map.manager.ProviderMenu
import app.ntrip.ui.MountPointSelectionViewModel
import app.ntrip.ui.NtripManagerFragment
import app.geo4.PointHelper
import app.project2.ProjectsManager
import app.providers.ProviderGroup
import app.sheet.AttachmentsPanelBuilder
import app.actions.SqlDatabase
import app.state.ComposeState
import app.state.DataStoreState
import app.state.StateValue
import app.toast.NotificationLevel
import app.toast.ProgressCountDownTimer
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.tolerance.FullyDrawnReporter
import app.tolerance.ListItemGetter
import app.tolerance.ToleranceExceededFragment
import app.map3.MapTransform
import app.util.FragmentHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.settings.Prefs
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import com.google.android.gms.internal.firebase_auth_api.q7_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import locus.api.objects.geoData.Point
import locus.api.objects.geocaching.GeocachingData
import okhttp3.internal.cache.DiskLruCache
import java.io.IOException
import java.sql.PreparedStatement

/**
 * Function whose body is selected by the kind.
 */
class AttachmentActionsLambda(
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
    @JvmField val next: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 0 instance with the media source list as arg and the extra-items callback as
     * next.
     */
    constructor(
        sources: List<MediaSource>,
        callback: Function1<AttachmentsPanelBuilder, Unit>,
        attachments: PanelAttachments,
    ) : this(0, sources, callback)

    /**
     * The result type depends on kind, so a caller must know which kind it built before using the
     * returned value.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val audioFileUrl = this.arg as List<MediaSource>
            val cloudFileUrl = this.next as (AttachmentsPanelBuilder) -> Unit
            val receiver = p1 as AttachmentsPanelBuilder
            val flags = PanelAttachments.defaultFlags

            // Adds one menu item per source in list order, so a repeated source adds a repeated
            // item, and an empty list adds nothing here.
            for (source in audioFileUrl) {
                when (source) {
                    MediaSource.TAKE_PHOTO -> receiver.addItem(source.code, R.string.take_photo, R.drawable.ic_photo_add)
                    MediaSource.SHOOT_VIDEO -> receiver.addItem(source.code, R.string.take_video, R.drawable.ic_camera_add)
                    MediaSource.RECORD_AUDIO -> receiver.addItem(source.code, R.string.record_audio, R.drawable.ic_audio_add)
                    MediaSource.SELECT_PHOTO -> receiver.addItem(source.code, R.string.pick_photo, R.drawable.ic_photo_select)
                    MediaSource.SELECT_VIDEO -> receiver.addItem(source.code, R.string.pick_video, R.drawable.ic_camera_select)
                    MediaSource.SELECT_AUDIO -> receiver.addItem(source.code, R.string.pick_audio, R.drawable.ic_audio_select)
                    MediaSource.SELECT_OTHER -> receiver.addItem(source.code, R.string.pick_others, R.drawable.ic_other_files_add)
                }
            }

            // Runs after the built-in items, so anything the callback adds appears below them in
            // the panel.
            cloudFileUrl.invoke(receiver)
            Unit
        }

        1 -> run {
            val params = this.arg as Job
            val logger = this.next as LocationUpdateTask
            val receiver = p1 as ChannelEvent
            // The job is cancelled before the event is forwarded, so the forwarded event is not
            // processed by that job.
            params.cancel(null)
            logger.trySend(receiver)
            Unit
        }

        2 -> run {
            val filePath = this.arg as DiskLruCache
            val tempFilePath = this.next as DiskLruCache.Editor
            val e = p1 as IOException

            // Detaching the editor happens while holding the cache's monitor, which keeps it from
            // overlapping other code synchronized on the same cache.
            synchronized(filePath) {
                tempFilePath.detach()
            }

            Unit
        }

        3 -> run {
            val sourceType = this.arg as String
            val items = this.next as ArrayList<Any?>
            val receiver = p1 as OnlineMapProvider

            // Matching ignores case and accepts either the variant or the provider name, so "OSM"
            // matches a provider named "osm".
            if (receiver.variant.equals(sourceType, true) || receiver.providerName.equals(sourceType, true)) {
                items.add(LayerFactory.mapInfoItem(receiver))
            }

            Unit
        }

        4 -> run {
            val provider = this.arg as OnlineMapProvider
            val pGroup = this.next as ProviderGroup
            val item = p1 as ListItemParams
            item.setTitle(provider.providerName)
            item.description = "T:Some nice description about every provider"
            item.icon = provider.placeholder
            val id = StringBuilder().run { append("online|"); append(provider.providerName); toString() }
            val layerName = provider.variant

            // The new group's children are the parent's path followed by the parent itself; for a
            // path [A, B] and group C the list is [A, B, C].
            val children = ArrayList<ProviderGroup>().apply {
                clear()
                addAll(pGroup.path)
                add(pGroup)
            }

            // The id is "online|" plus the provider name, so a provider named "Topo" gets
            // "online|Topo".
            item.data = ProviderGroup(id, layerName, children, false)
            Unit
        }

        5 -> run {
            val point = this.arg as Point
            val groundspeakData = this.next as GeocachingData
            val cacheCode = p1 as CacheCode

            // A point counts as its owner's only if it is a geocache and either carries the owned
            // data name or its value matches the configured owner name ignoring case; an empty
            // owner name never matches.
            val isOwn = PointHelper.isGeocaching(point) && (
                app.geo2.GeoDataHelper.getDataName(point) == "Geocache Owned" ||
                    ((Prefs.gcOwnerName.getValue() as CharSequence).length != 0 &&
                        point.I.D.equals(Prefs.gcOwnerName.getValue() as String, true))
                )

            // Owned takes precedence over found; when neither holds, the existing type is left
            // unchanged.
            when {
                isOwn -> cacheCode.type = CacheType.OWN
                GcWaypointManager.isFound(point) -> cacheCode.type = CacheType.FOUND
            }

            // The premium, waypoint and first-to-find values are copied whatever type was chosen
            // above.
            cacheCode.premium = !groundspeakData.c
            cacheCode.wpt = groundspeakData.Y
            cacheCode.ftf = groundspeakData.d

            Unit
        }

        6 -> run {
            val includeIds = this.arg as List<Long>?
            val treeData = this.next as HashMap<Long, MutableList<Any?>>
            val item = p1 as Point

            // Points whose "default" lookup is not a Point are skipped because the safe cast
            // yields null.
            val parentId = (item.c("default") as? Point)?.a
            // A null include list accepts every parent id, while an empty list accepts none.
            if (parentId != null && (includeIds == null || parentId in includeIds)) {
                if (PointHelper.isGeocachingChild(item)) {
                    // Children are grouped per parent id, and the list for an id is created on its
                    // first child.
                    treeData.getOrPut(parentId) { ArrayList() }.add(item)
                }
            }

            Unit
        }

        7 -> run {
            val fragment = this.arg as ToleranceExceededFragment
            val tag = this.next as String
            val p1 = p1 as StateValue
            val activity = fragment.requireActivity()
            val handler = ActionHandler(fragment, 24)
            // The listener is keyed by tag and tied to the activity's lifecycle, not the
            // fragment's.
            activity.supportFragmentManager.setFragmentResultListener(tag, activity, ActionWrapper(3, handler))
            val action = PendingAction(activity, tag, 9)
            // The adapter built from the pending action is returned to the caller as the result of
            // this kind.
            RunnableAdapter(action, 1)
        }

        8 -> run {
            val activity = this.arg as ComposeState
            val alt = this.next as FullyDrawnReporter
            val f = p1 as ItemsScope
            // The record list is read once from the state, and its size fixes the item count for
            // this pass.
            val records = activity.value as List<Any?>
            val keyFactory = DispatchingFunction(13)
            val size = records.size
            val nativeObjects = DispatchFunction(4, keyFactory, records)
            val zoomLock = ListItemGetter(0, records)
            val callback = ItemRowContent(records, alt, records, 9)

            // Following LazyListScope.items, the second argument supplies item keys and the third
            // the content type for each index.
            f.items(size, nativeObjects as (Int) -> Any, zoomLock, composableLambdaInstance(2039820996, true, callback) as @Composable LazyItemScope.(Int) -> Unit)
            Unit
        }

        9 -> run {
            val task = this.arg as SidePanelActivity
            val data = this.next as SelectionPoint
            val event = p1 as String?

            if (event != null) {
                val project = ProjectsManager.getInstance().getActiveProject()
                if (project != null) {
                    // The host activity is a SidePanelActivity (the vertex menu's activity).
                    FeatureUtils.addFeature2(
                        project,
                        task as SidePanelActivity,
                        event,
                        GeometryConverter.toPoint(data.location),
                        GisUtils.singletonList(data.location),
                        GisUtils.singletonList(data.note), false,
                    )
                }
            }

            Unit
        }

        10 -> run {
            val resourceId = this.arg as FormFieldValidator
            val validator = this.next as CoroutineErrors
            val state = p1 as StateValue
            // The validator is registered before the attached flag is set to true.
            resourceId.registry.add(validator)
            resourceId.attached.value = true
            // The returned action carries the same validator and form, for the caller to hold.
            DeferredStateAction(7, resourceId, validator)
        }

        11 -> run {
            val s = this.arg as CoroutineScope
            val layerManagerConfig = this.next as MutableState
            // With UNDISPATCHED the block starts running on the calling thread until its first
            // suspension, not after a dispatch.
            s.launch(start = CoroutineStart.UNDISPATCHED, block = MapSuspendLambda(layerManagerConfig, null))
            EmptyResult()
        }

        12 -> run {
            val config = this.arg as MutableState
            val s = this.next as ViewItem
            // Adds the item and returns an action bound to the same state and item.
            config.items.add(s)
            DeferredStateAction(10, config, s)
        }

        13 -> run {
            val fileProvider = this.arg as MutableState
            val parent = this.next as MutableState
            // Adds the child state and returns an action bound to the same parent and child.
            fileProvider.children.add(parent)
            DeferredStateAction(8, fileProvider, parent)
        }

        14 -> run {
            val resourceId = this.arg as MutableState
            val group = this.next as IconSize
            // Unlike kinds 12 and 13, nothing is mutated here; only the action is returned.
            DeferredStateAction(9, resourceId, group)
        }

        15 -> run {
            val layerFactory = this.arg as AudioFocusController
            val scope = this.next as CoroutineScope
            // The thread is captured at registration time, so the kind 16 callback can compare
            // later calls against it.
            val thread = Thread.currentThread()
            val task = ThreadCheckTask(AttachmentActionsLambda(16, thread, scope))
            layerFactory.registerCallback(task)
            // Note that 17 here is passed to ActionRunnable and is not this class's kind 17.
            ActionRunnable(layerFactory, 17)
        }

        16 -> run {
            val thread = this.arg
            val scope = this.next as CoroutineScope
            val callback = p1 as () -> Unit

            // A call on the captured thread runs the callback at once; a call from any other
            // thread launches it in the scope.
            if (thread == Thread.currentThread()) {
                callback()
            } else {
                scope.launch(block = BlockRunner(callback, null, 3) as suspend CoroutineScope.() -> Unit)
            }

            Unit
        }

        17 -> run {
            val endConfig = this.arg as MutableStateFlow<Any?>
            val mountPointViewModel = this.next as MountPointSelectionViewModel
            val result = p1 as BackupOperationState
            val category = NtripLog.category
            // The debug line is written only when the category's level is 3 or lower.
            if (category.level.value <= 3) {
                val logger = Logger.instance ?: LoggerDefault
                logger.logDebug(Logger.buildTag(category, null), "loadMountPoints(), result: $result")
            }

            // Only success and dialog results clear the loading flag; any other result leaves both
            // the flag and the list unchanged.
            when (result) {
                is LoadSuccess -> {
                    endConfig.value = result.data
                    mountPointViewModel.isLoading.value = false
                }

                is app.state.DialogState -> {
                    // A missing message shows an empty toast text.
                    ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                        .apply { text = result.info.message ?: ""; show(0L) }
                    // On failure the list is reset to empty, so earlier results are no longer
                    // shown.
                    endConfig.value = emptyList<Any?>()
                    mountPointViewModel.isLoading.value = false
                }

                else -> Unit
            }

            Unit
        }

        18 -> run {
            val state = this.arg as DataStoreState
            val config = this.next as NtripManagerFragment
            val scope = p1 as ItemsScope
            val records = state.value as List<Any?>
            val size = records.size
            val zoomLock = ListItemGetter(2, records)
            val callback = ItemRowContent(records, config, records, 10)

            // With a null key, Compose keys each item by its position.
            scope.items(size, null, zoomLock, composableLambdaInstance(2039820996, true, callback) as @Composable LazyItemScope.(Int) -> Unit)
            Unit
        }

        19 -> run {
            val error = this.arg as Ref.BooleanRef
            val config = this.next as ProgressCountDownTimer
            val viewModel = p1 as ChartRenderState

            // The flag is set before the timer is cancelled, so code that reads the flag after
            // cancellation sees true.
            error.element = true
            config.cancel()

            Unit
        }

        20 -> run {
            val rootEntry = this.arg as ProviderMenu
            val editor = this.next as ProviderSimple
            val itemDefinition = p1 as ListItemParams

            // Only the item with id 0 opens the detail dialog, but every click reports true.
            if (itemDefinition.itemId == 0L) {
                val activity = rootEntry.activity
                FragmentHelper.showDialog(activity, WsMapDetailFragment().apply {
                    arguments = (Bundle().apply { ServiceHelpers.putParcelableBundle(this, "service", editor) })
                }, "DIALOG_TAG_WS_MAP_DETAIL")
            }

            true
        }

        21 -> run {
            val edits = this.arg as LayerFeatureWriter
            val transaction = this.next as q7_2
            val database = p1 as SqlDatabase
            // The dimension is read once and reused for every feature in the loop.
            val geometryField = edits.connection.getDimension(edits.layer)
            val features = edits.features
            val count = features.size

            for (index in 0 until count) {
                val attributeValues = features[index] as AttributeValues
                val geoCode = edits.geometryType
                val bindIndex = edits.layerId

                val builder = StringBuilder("UPDATE \"")
                builder.append((transaction.c as LayerDb).id)
                builder.append("\" SET ")
                val scheme = transaction.e as DataScheme
                val fieldIndex = scheme.getGeometryIndex()
                val values = transaction.g as ArrayList<String>
                // Overwrites the geometry slot in the shared values list with a WKB conversion
                // that uses the scheme's CRS; every iteration writes the same string.
                values[fieldIndex] = "GeomFromWKB(?, " + scheme.getGeomCRS() + ")"
                val columns = transaction.f as ArrayList<String>
                val columnCount = columns.size
                for (column in 0 until columnCount) {
                    builder.append("\"")
                    builder.append(columns[column])
                    builder.append("\"=")
                    builder.append(values[column])
                    // A comma follows every column except the last.
                    if (column < columns.size - 1) {
                        builder.append(", ")
                    }
                }

                // For columns [name, geom], values [?, ?], geometry index 1, CRS 4326 and lastId
                // 7, the SQL becomes: UPDATE "<layer id>" SET "name"=?, "geom"=GeomFromWKB(?,
                // 4326) WHERE ROWID=7.
                val preparedStatement = builder.append(" WHERE ROWID=%1\$s").toString()
                    .replace("%1\$s", attributeValues.lastId.toString(), false)

                // A fresh statement is prepared per feature and stored on the transaction object
                // before its a call runs with the feature's values.
                transaction.h = (transaction.d as SqlDatabase).connection.prepareStatement(preparedStatement)
                transaction.a(attributeValues, geoCode, bindIndex, geometryField)

                (transaction.h as PreparedStatement?)?.close()
            }

            Unit
        }

        else -> run {
            // Any kind outside 0 to 21 lands here and draws the map item on the given canvas with
            // the transform.
            val canvas = this.arg as Canvas
            val mapManager = this.next as MapTransform
            val mapView = p1 as MapItem
            mapView.drawOnMap(canvas, mapManager)
            Unit
        }
    }
}
