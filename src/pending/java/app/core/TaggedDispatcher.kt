/*
 * Combines many unrelated roles in one object: each constructor sets the integer kind and fills
 * the two untyped slots primary and secondary with the state its role needs, and most methods cast
 * those slots back to the types they expect. A method therefore works only on an instance built by
 * the matching constructor; otherwise it usually fails with ClassCastException or
 * NullPointerException. onItemSelect, onFailed and onSuccess branch on kind, while the other
 * methods assume their role. The roles include a little-endian stream reader, a locking Room
 * connection opener, billing event logging, JTS overlay ring assembly and side-location
 * propagation, word-boundary search, child-bounds matching, a synchronized linked queue and WMTS
 * capabilities parsing.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.core

import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.ActionMode.Callback as ActionModeCallback
import adapters.DispatcherAdapter
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import androidx.compose.animation.core.AnimationState as AnimState
import androidx.compose.animation.core.AnimationVector as AnimVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.copy
import animlisteners.TaggedAnimListener
import org.locationtech.jts.util.Assert
import java.util.concurrent.atomic.AtomicInteger as AtomicState
import billinglog.BillingHolder
import billinglogging.BillingLog
import caches.BlockCache
import cancellation.Cancellable
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.client.ClientInAppPurchaseGgl
import com.dradenia.locus.maps.services.entities.OperationsMetadata
import com.dradenia.locus.maps.services.entities.ServiceIdentification
import com.dradenia.locus.maps.services.entities.ServiceProvider
import com.dradenia.locus.maps.services.wmts.objects.WmtsContents
import com.google.android.gms.internal.play_billing.e4_2
import com.google.android.gms.internal.play_billing.g4_2
import com.google.android.gms.internal.play_billing.j4_2
import com.google.android.gms.internal.play_billing.n4_2
import com.google.android.gms.internal.play_billing.t4_2
import com.google.android.gms.internal.play_billing.u4_2
import com.google.android.gms.internal.play_billing.x4_2
import com.google.android.gms.internal.play_billing.y4
import org.locationtech.jts.algorithm.PointLocation
import androidx.compose.ui.text.android.selection.SegmentFinder as TextSegmentFinder
import androidx.appcompat.app.AppCompatDelegateImpl as ActionBarActivity
import androidx.appcompat.app.AppCompatDialog as AppDialog
import concurrency.BlockOwner
import kotlinx.coroutines.Job as BaseJob
import kotlinx.coroutines.CoroutineScope
import coroutines.Coroutines
import kotlinx.coroutines.Job
import dbcallbacks.DatabaseCallbacks
import dbconfig.DatabaseConfig
import androidx.room.RoomDatabase.JournalMode
import dblock.DatabaseLock
import androidx.compose.ui.unit.Density
import org.locationtech.jts.operation.overlay.MaximalEdgeRing
import org.locationtech.jts.operation.overlay.MinimalEdgeRing
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import flags.BitFlag
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Envelope
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.GeometryFilter
import org.locationtech.jts.geom.LinearRing
import org.locationtech.jts.geom.Point
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.geom.PrecisionModel
import org.locationtech.jts.geom.TopologyException as TopologyError
import org.locationtech.jts.geomgraph.DirectedEdge
import org.locationtech.jts.geomgraph.DirectedEdgeStar
import org.locationtech.jts.geomgraph.EdgeEnd
import org.locationtech.jts.geomgraph.EdgeRing
import org.locationtech.jts.geomgraph.Node as GraphNode
import handlers.TaggedElementHandler
import listeners.FailureResult
import listeners.StateListener
import listeners.SuccessResult
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import locationdata.LocationResult
import locproviders.FilteringProvider
import locproviders.LocationProvider
import mapconfig.ProviderConfig
import map.header.SubFileParameters as SubFileInfo
import mapindex.IndexCacheKey
import maps.MapRegistry
import app.map.MapSource
import noding.NodingContext
import app.dispatch6.OfflineMapManager
import ogc.ServiceDocument
import app.locus.tiles.OnlineMapProvider
import org.json.JSONException
import org.simpleframework.xml.strategy.Value
import org.simpleframework.xml.stream.NodeMap
import overlay.InputGeometries
import org.locationtech.jts.edgegraph.HalfEdge
import overlaylabels.PrecisionUtils
import app.sheet.AttachmentsPanelBuilder
import paths.PathUtils
import progress.AsyncTaskRunner
import progress.ProgressDialogFragment
import queue.QueueNode
import ranges.Bound
import recycler.BoundsCallback
import recycler.BoundsFlags
import remoteconfig.RemoteConfigException
import requestcallbacks.RequestCallback
import requests.RequestExecutor
import app.log.ResultInfo
import rollouts.RolloutBuilder
import rollouts.RolloutsState
import roomdb.DatabaseOpenHelper
import runtime.Releasable
import runtime.ValueState
import app.core.ServerRequest
import java.util.NoSuchElementException as ValueTypeException
import androidx.compose.runtime.snapshots.Snapshot
import snapshots.Snapshots
import androidx.sqlite.SQLiteDriver as DatabaseOpener
import androidx.sqlite.SQLiteConnection as DefaultDatabase
import sqlitemaps.DispatcherBlock
import app.coroutine.SqliteMapSource
import sqlutil.SqlStatements
import storage.ConfigCacheClient
import storage.ConfigContainer
import support.Errors
import support.TaggedXmlHandler
import android.text.method.WordIterator
import app.ui4.ViewUtils
import app.toast.ToastUtils as Toasts
import tokens.TokenResult
import transport.TransportHub
import transportdest.EventDestination
import transportenc.EncodingName
import transformers.TaggedTransformer
import attributes.AttributeType as TypeRegistry
import app.dialog.SidePanelDialog
import app.helper.FragmentHelper
import uihelpers.PropertyRef
import uris.StorageUris
import users.UserProfiles
import androidx.core.view.ViewPropertyAnimatorCompat as ViewAnimator
import androidx.core.view.ViewCompat as ViewCompatHelper
import app.maps.wmts.WmtsProvider as WmtsCapabilities
import app.sensor.listener.XmlStreamReader as XmlParser
import app.sensor.listener.SensorListener as XmlTagHandler
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.dradenia.android.library.logger.Logger as DradeniaLogger

class TaggedDispatcher : StateListener, TextSegmentFinder, OnItemSelectListener, Value, XmlTagHandler,
    ActionModeCallback, DatabaseOpener, Releasable, GeometryFilter, Cancellable {

    /**
     * Role tag written by every constructor. onItemSelect, onFailed and onSuccess switch on it;
     * the other methods never check it and rely on the caller having used the matching
     * constructor.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First role slot, whose runtime type depends on kind: for example a DataInputStream for 17, a
     * BlockCache for 18, a GeometryFactory for 13, an AtomicInteger for 21, or the running
     * animation Job for 19.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role slot: for example the 8-byte scratch buffer for 17, the FileChannel for 18, the
     * AtomicBoolean for 21, the AnimationState for 19, or the shell ring list for 13.
     */
    @JvmField
    var secondary: Any? = null

    /** The shapefile data stream of kind 17 (the same object as [primary]); ShapeHandler reads it. */
    @JvmField
    var input: Any? = null

    /**
     * Kind 28: keeps the given Uri in secondary and the storage base Uri in primary, then derives
     * a child Uri from the authority and the path.
     */
    constructor(uri: Uri) {
        kind = 28
        secondary = uri
        val baseUri = StorageUris.BASE
        primary = baseUri
        val authority = uri.authority
        // The derived Uri is the base, then the segment "b", then the authority appended encoded,
        // so it is not escaped a second time.
        val builder = baseUri.buildUpon().appendPath("b").appendEncodedPath(authority)
        // The "o" segment and the normalized path are added only when the path is neither empty
        // nor "/"; for a root path the Uri ends at the authority.
        val path = PathUtils.normalize(uri.path)
        (if (path.length > 0 && "/" != path) builder.appendPath("o").appendPath(path) else builder).build()
    }

    /**
     * Generic form for roles with no dedicated constructor. Note the argument order: secondary
     * comes before primary.
     */
    constructor(flag: Int, secondaryN: Any?, primaryN: Any?) {
        kind = flag
        secondary = secondaryN
        primary = primaryN
    }

    /**
     * Generic form with primary first. The Boolean parameter is only there to tell this overload
     * apart from the three-argument one, so callers choose the slot order by which overload they
     * call.
     */
    constructor(primaryN: Any?, secondaryN: Any?, unused: Boolean, flag: Int) {
        kind = flag
        primary = primaryN
        secondary = secondaryN
    }

    /**
     * Kind 3, billing logger: the BillingHolder in secondary sends the messages and the billing
     * context in primary goes into every message built by the log* methods.
     */
    constructor(context: Context, billingContext: n4_2) {
        kind = 3
        val holder = BillingHolder(3)
        try {
            TransportHub.initialize(context)
            holder.transport = TransportHub.getInstance().newFactory(EventDestination.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", EncodingName("proto"), TaggedTransformer(0))
        } catch (e: Throwable) {
            // Any failure while setting up the transport is absorbed here. The holder is marked
            // disabled instead, so construction itself never throws.
            holder.disabled = true
        }
        secondary = holder
        primary = billingContext
    }

    /**
     * Kind 9: secondary holds an adapter built around this instance.
     */
    constructor(config: ProviderConfig) {
        kind = 9
        kind = 9
        secondary = DispatcherAdapter(this)
    }

    /**
     * Kind 11, boolean flag delegate: primary is the property read by matchesFlag and secondary
     * the BitFlag it tests.
     */
    constructor(property: kotlin.jvm.internal.o_2, flag: BitFlag) {
        kind = 11
        primary = property
        secondary = flag
        // Only a flag with bitWidth 1 and value 1 is accepted. For example, width 1 with value 1
        // passes, while width 2 or value 0 reaches requireFailed, and the NullPointerException
        // after it stops construction if that call returns.
        if (flag.bitWidth != 1 || flag.value != 1) {
            Errors.requireFailed(
                "BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but " +
                        "$flag was passed"
            )
            throw NullPointerException()
        }
    }

    /**
     * Tag-only form: both slots stay null until the owner fills them.
     */
    constructor(flag: Int) {
        kind = flag
    }

    /**
     * Kind 21, block gate: primary counts the active blocks taken by tryBlock, and secondary is
     * the flag that, once true, makes tryBlock refuse.
     */
    constructor(owner: BlockOwner) {
        kind = 21
        primary = AtomicInteger(0)
        secondary = AtomicBoolean(false)
    }

    /**
     * Kind 20: primary is the action run by cancel(), and secondary is the integer state that
     * cancel() tests.
     */
    constructor(onCancel: okhttp3.internal.connection.a_2) {
        kind = 20
        primary = onCancel
        secondary = AtomicState(0)
    }

    /**
     * Kind 19, offset animator: the state starts at 0f, and primary will hold the Job launched by
     * animateOffset.
     */
    constructor() {
        kind = 19
        val converter: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter
        val initial = 0.0f
        // Long.MIN_VALUE for both frame times and false for isRunning describe a state that has
        // never run. As a result, the first animateOffset takes the non-running branch.
        secondary = AnimState(
            converter,
            initial,
            converter.convertToVector.invoke(initial) as AnimationVector1D,
            Long.MIN_VALUE,
            Long.MIN_VALUE,
            false
        )
    }

    /**
     * Kind 6: the element's XML attributes are kept for getType. The value itself lives in primary
     * through getValue and setValue.
     */
    constructor(attributes: NodeMap<*>) {
        kind = 6
        secondary = attributes
    }

    /**
     * Kind 13, polygon builder: addRings fills the shell list in secondary, and buildEdgeList
     * turns it into polygons using the factory in primary.
     */
    constructor(factory: GeometryFactory) {
        kind = 13
        secondary = ArrayList<Any?>()
        primary = factory
    }

    /**
     * Kind 18, index reader: the cache holds up to 64 index blocks of 640 bytes each, keyed by
     * sub-file and block number, in front of the channel in secondary.
     */
    constructor(channel: FileChannel) {
        kind = 18
        secondary = channel
        primary = BlockCache(64)
    }

    /**
     * Kind 16: open() uses the helper in secondary for configuration and locking and the wrapped
     * driver in primary for the actual connection.
     */
    constructor(helper: DatabaseOpenHelper, opener: DatabaseOpener) {
        kind = 16
        secondary = helper
        primary = opener
    }

    /**
     * Kind 17: the stream is buffered and wrapped once, and the 8-byte array in secondary is
     * reused by readDouble and readInt, so these readers must not run concurrently on one
     * instance.
     */
    constructor(stream: InputStream) {
        kind = 17
        secondary = ByteArray(8)
        primary = DataInputStream(BufferedInputStream(stream))
        input = primary
    }

    /**
     * Kind 12: the bounds helper starts with no flags. findMatchingChild and isViewVisible
     * overwrite every field before each test, so no state carries over between calls.
     */
    constructor(callback: BoundsCallback) {
        kind = 12
        primary = callback
        val flags = BoundsFlags()
        flags.flags = 0
        secondary = flags
    }

    /**
     * Kind 10 for a view Animation: secondary stays null, which separates this form from the
     * Animator form.
     */
    constructor(animation: Animation) {
        kind = 10
        primary = animation
        secondary = null
    }

    /**
     * Kind 10 for an Animator: the animator is wrapped in a new AnimatorSet kept in secondary, and
     * primary stays null.
     */
    constructor(animator: Animator) {
        kind = 10
        primary = null
        val set = AnimatorSet()
        secondary = set
        set.play(animator)
    }

    /**
     * Kind 2: the field goes in primary and its emoji helper in secondary.
     */
    constructor(editText: EditText) {
        kind = 2
        primary = editText
        // The emoji helper adds its text watcher to the field and sets the shared emoji editable factory.
        secondary = EmojiEditTextHelper(editText, false)
    }

    /**
     * Kind 29, a range of two bounds: lower must not exceed upper. For example, 3 and 5 is
     * accepted and 5 and 3 is rejected. Equal bounds are allowed.
     */
    constructor(lower: Bound, upper: Bound) {
        kind = 29
        if (!(lower.value <= upper.value)) {
            Errors.requireFailed()
            throw NullPointerException()
        }
        primary = lower
        secondary = upper
    }

    /**
     * Reports every element as handled, whatever its name.
     */
    override fun onItemChecked(parser: XmlParser, name: String): Boolean {
        return true
    }

    override fun onReset() {
    }

    /**
     * Reads one little-endian IEEE 754 double from the kind-17 stream. For example, bytes 00 00 00
     * 00 00 00 F0 3F give the bit pattern 0x3FF0000000000000, which is 1.0. readFully throws
     * EOFException when fewer than 8 bytes remain.
     */
    @Throws(IOException::class)
    fun readDouble(): Double {
        val input = primary as DataInputStream
        val buffer = secondary as ByteArray
        input.readFully(buffer, 0, 8)
        // Little-endian byte order.
        val upper = ((buffer[7].toLong() and 0xffL) shl 56) or ((buffer[6].toLong() and 0xffL) shl 48) or
                ((buffer[5].toLong() and 0xffL) shl 40) or ((buffer[4].toLong() and 0xffL) shl 32) or
                ((buffer[3].toLong() and 0xffL) shl 24) or ((buffer[2].toLong() and 0xffL) shl 16) or
                ((buffer[1].toLong() and 0xffL) shl 8)
        // Byte 0 is the least significant byte, so it is masked and ORed in without a shift.
        return java.lang.Double.longBitsToDouble((buffer[0].toLong() and 0xffL) or upper)
    }

    /**
     * Reads one little-endian 32-bit int from the kind-17 stream. For example, bytes 01 02 00 00
     * give 0x0201 = 513, and bytes FF FF FF FF give -1.
     */
    @Throws(IOException::class)
    fun readInt(): Int {
        val input = primary as DataInputStream
        val buffer = secondary as ByteArray
        input.readFully(buffer, 0, 4)
        // Little-endian byte order.
        val upper = ((buffer[3].toInt() and 0xff) shl 24) or ((buffer[2].toInt() and 0xff) shl 16) or
                ((buffer[1].toInt() and 0xff) shl 8)
        return (buffer[0].toInt() and 0xff) or upper
    }

    /**
     * Skips forward in the kind-17 stream by means of DataInputStream.skipBytes.
     */
    @Throws(IOException::class)
    fun skipBytes2(n: Int) {
        (primary as DataInputStream).skipBytes(n)
    }

    /**
     * Passes the open-state query straight to the wrapped driver.
     */
    override fun isOpen(): Boolean {
        return (primary as DatabaseOpener).isOpen()
    }

    /**
     * Kind 19: stops any running offset animation and starts over from a fresh state at 0f, so the
     * next animateOffset builds on zero rather than the old value.
     */
    fun reset() {
        val job: Job? = primary as BaseJob?
        job?.cancel(null)
        secondary = AnimState(Float.VectorConverter, 0.0f)
    }

    /**
     * Kind 21: releases a block taken by tryBlock. The decrement and the check share the monitor
     * that tryBlock uses. A call with the counter at 0 takes it to -1 and throws.
     */
    fun unblock() {
        synchronized(this) {
            (primary as AtomicInteger).decrementAndGet()
            if ((primary as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Kind 4 uses panel actions, kind 8 a predicate and dialog array, and every other kind treats
     * primary as a map file path to reload.
     */
    override fun onItemSelect(adapter: ItemListAdapter, `val`: ListItemParams, flags: Int) {
        when (kind) {
            // A handler registered for this item's id takes priority over the panel-wide click
            // handler. The secondary callback runs only when the chosen handler returns true.
            4 -> {
                val action = secondary as Function0<*>
                val panel = primary as AttachmentsPanelBuilder
                val onItemTag = panel.actions.get(`val`.id) as Function1<Any?, Any?>?
                if (onItemTag != null) {
                    if (onItemTag.invoke(`val`) as Boolean) {
                        action.invoke()
                    }
                } else {
                    val onItem = panel.onItemClick
                    if (onItem != null && onItem.invoke(`val`) as Boolean) {
                        action.invoke()
                    }
                }
                return
            }

            // Kind 8: when the predicate accepts the item, the dialog in slot 0 of the array is
            // dismissed; a null slot is skipped.
            8 -> {
                if ((primary as Function1<Any?, Any?>).invoke(`val`) as Boolean) {
                    val dialog: AppDialog? = (secondary as Array<SidePanelDialog?>)[0]
                    dialog?.dismiss()
                }
                return
            }

            else -> {
                // Default branch: reloads the map file at the path in primary. On failure it logs,
                // shows an error and dismisses the dialog; on success it writes the chosen
                // provider's map id into SQLite maps and refreshes the registry.
                val defaultLogger: ILogger = LoggerDefault
                val map: MapSource? = OfflineMapManager.parseMap2(File(primary as String), false, true)
                if (map == null) {
                    val outputPath = primary as String
                    val category = LogCategory.DEFAULT
                    // The warning is only built when the category allows that priority, so a
                    // disabled category costs no string work.
                    if (category.minPriority.value <= 5) {
                        val logger = Logger.logger
                        (logger ?: defaultLogger).logWarning(
                            Logger.buildTag(category, null),
                            "reinitializeMap($outputPath), unable to load a map",
                            null
                        )
                    }
                    Toasts.showError(-1, Exception(), "")
                    // The dialog comes from a shared reference, so it can be assigned after this
                    // listener is created; a null element is skipped.
                    val dialog: AppDialog? = (secondary as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element as SidePanelDialog?
                    dialog?.dismiss()
                } else {
                    // The selected item must carry an OnlineMapProvider as its tag; any other tag
                    // throws ClassCastException.
                    val provider = `val`.tag as OnlineMapProvider
                    if (map is SqliteMapSource) {
                        val mapId = provider.mapId
                        // Failure to open the map or write the id is logged and swallowed, so the
                        // registry refresh and the dismissal below still happen.
                        try {
                            map.ensureOpen()
                            if (map.hasInfoTable) {
                                // The id is written only when the map database has its info table.
                                map.database.setMapTypeId2(mapId)
                            }
                        } catch (ex: Exception) {
                            val category = LogCategory.DEFAULT
                            if (category.minPriority.value <= 6) {
                                val logger = Logger.logger
                                (logger ?: defaultLogger).logError(
                                    Logger.buildTag(category, null),
                                    "setMapId($mapId)",
                                    ex
                                )
                            }
                        }
                    }
                    MapRegistry.refresh()
                    MapRegistry.refresh()
                    val dialog: AppDialog? = (secondary as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element as SidePanelDialog?
                    dialog?.dismiss()
                }
                return
            }
        }
    }

    /**
     * Kind 19: moves the animated offset down by delta pixels and restarts the animation job.
     * Deltas of 1dp or less, and all negative ones, are ignored. For example, at density 2 a delta
     * of 1.5px is dropped and a delta of 3px proceeds.
     */
    fun animateOffset(delta: Float, density: Density, scope: CoroutineScope) {
        if (delta <= density.toPx(1.0f)) {
            return
        }
        // The state is read and replaced inside the current snapshot, which is made current here.
        // The finally block restores the previous one even if the launch throws.
        val snapshot: Snapshot? = Snapshots.current()
        val readObserver: ((Any) -> Unit)? = snapshot?.readObserver
        val previous = Snapshots.makeCurrent(snapshot)
        try {
            // The current value is captured before the old job is cancelled, so a new delta
            // continues from wherever the running animation had reached.
            val current = (secondary as AnimState<Float, AnimationVector1D>).value
            val job: Job? = primary as BaseJob?
            job?.cancel(null)
            val state = secondary as AnimState<Float, AnimationVector1D>
            // While running, the state is copied with the shifted value. For example, a value of
            // -4 with delta 3 becomes -7. When idle, a new state starts at -delta, so -3.
            if (state.isRunning) {
                secondary = state.copy(value = current - delta)
            } else {
                secondary = AnimState(Float.VectorConverter, -delta)
            }
            // The launched job is kept in primary so that the next call or reset() can cancel it.
            primary = Coroutines.launch(scope, null, null, DispatcherBlock(1, this, null), 3)
        } finally {
            Snapshots.restore(snapshot, previous, readObserver)
        }
    }

    /**
     * Kind 3: a null event is ignored. Otherwise a message is built with the billing context from
     * primary and this event, then handed to the holder in secondary. Any Throwable is only
     * logged, so logging never fails the caller.
     */
    fun logSetupEvent(e: e4_2?) {
        if (e == null) {
            return
        }
        try {
            val mutableClass: t4_2 = u4_2.t()
            mutableClass.d(primary as n4_2)
            mutableClass.c()
            u4_2.n(mutableClass.b as u4_2, e)
            (secondary as BillingHolder).send(mutableClass.b() as u4_2)
        } catch (exception: Throwable) {
            Log.w("BillingLogger", "Unable to log.", exception)
        }
    }

    /**
     * Same flow as logSetupEvent for a dialog event: null is ignored and every error is caught and
     * logged.
     */
    fun logDialogEvent(e: g4_2?) {
        if (e == null) {
            return
        }
        try {
            val mutableClass: t4_2 = u4_2.t()
            mutableClass.d(primary as n4_2)
            mutableClass.c()
            u4_2.o(mutableClass.b as u4_2, e)
            (secondary as BillingHolder).send(mutableClass.b() as u4_2)
        } catch (exception: Throwable) {
            Log.w("BillingLogger", "Unable to log.", exception)
        }
    }

    /**
     * Same flow as logSetupEvent, but with no null check: a null event goes into the message
     * builder, and any exception that follows is caught and logged like the others.
     */
    fun logUpgradeEvent(e: j4_2?) {
        try {
            val mutableClass: t4_2 = u4_2.t()
            mutableClass.d(primary as n4_2)
            mutableClass.c()
            u4_2.p(mutableClass.b as u4_2, e)
            val u4 = mutableClass.b() as u4_2
            (secondary as BillingHolder).send(u4)
        } catch (exception: Throwable) {
            Log.w("BillingLogger", "Unable to log.", exception)
        }
    }

    /**
     * Same message flow for a request event. The holder is fetched first, so a wrong slot type
     * also ends in the catch, and a null event is passed through.
     */
    fun logRequestEvent(event: x4_2?) {
        try {
            val holder = secondary as BillingHolder
            val mutableClass: t4_2 = u4_2.t()
            mutableClass.d(primary as n4_2)
            mutableClass.c()
            u4_2.r(mutableClass.b as u4_2, event)
            holder.send(mutableClass.b() as u4_2)
        } catch (exception: Throwable) {
            Log.w("BillingLogger", "Unable to log.", exception)
        }
    }

    /**
     * Same flow as logSetupEvent for a client event: null is ignored and errors are logged, not
     * thrown.
     */
    fun logClientEvent(y2: y4?) {
        if (y2 == null) {
            return
        }
        try {
            val mutableClass: t4_2 = u4_2.t()
            mutableClass.d(primary as n4_2)
            mutableClass.c()
            u4_2.s(mutableClass.b as u4_2, y2)
            (secondary as BillingHolder).send(mutableClass.b() as u4_2)
        } catch (exception: Throwable) {
            Log.w("BillingLogger", "Unable to log.", exception)
        }
    }

    /**
     * Collects the non-empty points into the map in primary, keyed by their coordinate rounded to
     * the precision model in secondary. Only the first point for each key is kept; other geometry
     * types are ignored.
     */
    override fun filter(geom: Geometry?) {
        val hash = primary as HashMap<Any?, Any?>
        if (geom is Point && !geom.isEmpty()) {
            val factory = (secondary as NodingContext).model as PrecisionModel
            var key: Coordinate = geom.getCoordinate()
            if (!PrecisionUtils.isFloating(factory)) {
                // The coordinate is copied so that makePrecise does not alter the point itself.
                // For example, with a fixed scale of 1, (1.4, 2.6) becomes (1, 3), and a later
                // point at (0.9, 3.2) rounds to the same key and is skipped.
                key = key.copy()
                factory.makePrecise(key)
            }
            if (!hash.containsKey(key)) {
                hash.put(key, geom)
            }
        }
    }

    /**
     * Returns the next word boundary after index that starts at a non-whitespace character, or -1
     * at the end of the text. For example, in "ab  cd", with boundaries at 2, 4 and 6, index 0
     * skips 2 (a space) and returns 4.
     */
    override fun nextStartBoundary(index: Int): Int {
        val text = primary as CharSequence
        var offset = index
        do {
            offset = (secondary as WordIterator).following(offset)
            if (offset == -1 || offset == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[offset]))
        return offset
    }

    /**
     * Kind 0 reports the error code to the request's callback, kind 25 records a verification
     * failure in the shared result reference, and any other kind logs and forwards to the listener
     * in secondary.
     */
    override fun onFailed(e: ResultInfo) {
        when (kind) {
            0 -> {
                DradeniaLogger.logWarning(
                    "onFailed($e), failed to get valid token, err:${e.code}, msg:${e.message}"
                )
                ((primary as ServerRequest).callback as RequestCallback).onError(e.code)
                return
            }

            25 -> {
                val defaultLogger: ILogger = LoggerDefault
                val category = BillingLog.CATEGORY
                if (category.minPriority.value <= 5) {
                    val logger = Logger.logger
                    (logger ?: defaultLogger).logWarning(
                        Logger.buildTag(category, null),
                        "Purchase verification **FAILED**",
                        null
                    )
                }
                val purchase = secondary as ProductPurchaseInfo
                // The purchase details are logged at a lower priority than the failure itself, so
                // they can be filtered out separately.
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger
                    (logger ?: defaultLogger).logInfo(
                        Logger.buildTag(category, null),
                        "   Purchase data: $purchase, result: $e",
                        null
                    )
                }
                (primary as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = FailureResult(null, e)
                return
            }

            else -> {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    val logger = Logger.logger
                    (logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "onFailed($e)",
                        null
                    )
                }
                (secondary as StateListener).onFailed(e)
                return
            }
        }
    }

    /**
     * Kind 20: runs the cancel action in primary unless the state in secondary holds 1.
     * compareAndSet(1, 1) only tests the value; it leaves the value unchanged.
     */
    override fun cancel() {
        if (!(secondary as AtomicState).compareAndSet(1, 1)) {
            (primary as okhttp3.internal.connection.a_2).invoke()
        }
    }

    /**
     * Steps back through word boundaries until the character before the boundary is not
     * whitespace, so the result is where a word ends. Returns -1 at the start of the text or when
     * the iterator runs out.
     */
    override fun previousEndBoundary(index: Int): Int {
        var offset = index
        do {
            offset = (secondary as WordIterator).preceding(offset)
            if (offset == -1 || offset == 0) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[offset - 1]))
        return offset
    }

    /**
     * Creation is handled entirely by the wrapped callback in primary.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return (primary as ActionModeCallback).onCreateActionMode(mode, menu)
    }

    /**
     * Steps back to the nearest boundary whose character is not whitespace, so the result is where
     * a word starts. Unlike previousEndBoundary, offset 0 is a valid answer.
     */
    override fun previousStartBoundary(index: Int): Int {
        var offset = index
        do {
            offset = (secondary as WordIterator).preceding(offset)
            if (offset == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[offset]))
        return offset
    }

    /**
     * Steps forward until the character before the boundary is not whitespace, so the result is
     * where a word ends. Unlike nextStartBoundary, the text length can be returned.
     */
    override fun nextEndBoundary(index: Int): Int {
        var offset = index
        do {
            offset = (secondary as WordIterator).following(offset)
            if (offset == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[offset - 1]))
        return offset
    }

    override fun release() {
    }

    override fun getLength(): Int {
        return 0
    }

    /**
     * Kind 6: maps the element's "type" attribute to a class by creating an instance through the
     * registry's factory. A missing attribute or a null value throws NullPointerException at the
     * !!.
     */
    @Throws(ValueTypeException::class)
    override fun getType(): Class<*> {
        val attributes = secondary as NodeMap<*>?
        val element = attributes?.get("type")
        val value: String? = element?.value
        return TypeRegistry.fromName(value!!).factory.invoke().javaClass
    }

    /**
     * The parsed value is kept in primary; setValue replaces it.
     */
    override fun getValue(): Any? {
        return primary
    }

    /**
     * Kind 13: assembles result polygons from overlay edges. First it links the result edges at
     * each node into maximal rings, then splits rings that touch themselves into minimal rings,
     * and finally sorts the rings into shells and holes. The shells are added to the list in
     * secondary and every free hole is attached to its smallest enclosing shell.
     */
    fun addRings(dirEdges: ArrayList<*>, nodes: Collection<*>) {
        val shellList = secondary as ArrayList<EdgeRing>
        for (node in nodes) {
            val star = (node as GraphNode).edges as DirectedEdgeStar
            // The star's result area edges are computed once and cached. An edge is included when
            // either it or its reverse edge is in the result.
            if (star.resultAreaEdges == null) {
                star.resultAreaEdges = ArrayList<Any?>()
                val it = star.iterator()
                while (it.hasNext()) {
                    val de = it.next() as DirectedEdge
                    if (!de.isInResult && !de.sym.isInResult) {
                        continue
                    }
                    star.resultAreaEdges.add(de)
                }
            }
            // A state of 1 means no incoming edge is waiting. A state of 2 means prevDe holds an
            // incoming result edge that must be linked to the next outgoing result edge around the
            // node.
            var borderState = 1
            var startDe: DirectedEdge? = null
            var prevDe: DirectedEdge? = null
            for (i in 0 until star.resultAreaEdges.size) {
                val de = star.resultAreaEdges.get(i) as DirectedEdge
                val sym = de.sym
                if (de.label.isArea()) {
                    if (startDe == null && de.isInResult) {
                        startDe = de
                    }
                    if (borderState != 1) {
                        if (borderState == 2 && de.isInResult) {
                            prevDe!!.next = de
                            borderState = 1
                        }
                    } else if (sym.isInResult) {
                        borderState = 2
                        prevDe = sym
                    }
                }
            }
            // An incoming edge still waiting after the scan wraps around to the first outgoing
            // result edge. If there is none, the topology is broken.
            if (borderState == 2) {
                if (startDe == null) {
                    val it = star.iterator()
                    throw TopologyError(
                        "no outgoing dirEdge found",
                        if (!it.hasNext()) null else (it.next() as EdgeEnd).coordinate
                    )
                }
                Assert.isTrue(startDe.isInResult, "unable to link last incoming dirEdge")
                prevDe!!.next = startDe
            }
        }
        val edgeRings = ArrayList<EdgeRing>()
        // Each result area edge not yet in a ring starts a new maximal ring. Walking its next
        // links marks every edge of that ring as in the result.
        for (de in dirEdges as ArrayList<DirectedEdge>) {
            if (de.isInResult && de.label.isArea() && de.edgeRing == null) {
                val er: EdgeRing = MaximalEdgeRing(de, primary as GeometryFactory)
                edgeRings.add(er)
                val first = er.edges[0] as DirectedEdge
                var curDe = first
                do {
                    curDe.edge.isInResult = true
                    curDe = curDe.next
                } while (curDe !== first)
            }
        }
        val holeList = ArrayList<EdgeRing>()
        val invalidRings = ArrayList<EdgeRing>()
        for (er in edgeRings) {
            // maxNodeDegree is computed once per ring: at each node on the ring, count the star
            // edges belonging to this ring, take the largest count and double it. For example, a
            // ring passing one node twice counts 2 there, giving 4.
            if (er.maxNodeDegree < 0) {
                er.maxNodeDegree = 0
                var curDe = er.edges[0] as DirectedEdge
                do {
                    val it = (curDe.node.edges as DirectedEdgeStar).iterator()
                    var degree = 0
                    while (it.hasNext()) {
                        if ((it.next() as DirectedEdge).edgeRing === er) {
                            degree++
                        }
                    }
                    if (degree > er.maxNodeDegree) {
                        er.maxNodeDegree = degree
                    }
                    curDe = curDe.next
                } while (curDe !== er.edges[0])
                er.maxNodeDegree *= 2
            }
            // A degree above 2 means the ring touches itself, so it is split into minimal rings.
            // Rings with degree 2 or less go straight to shell or hole classification below.
            if (er.maxNodeDegree > 2) {
                // Link the edges of this ring into minimal rings at every node.
                var curDe = er.edges[0] as DirectedEdge
                do {
                    val star = curDe.node.edges as DirectedEdgeStar
                    var state = 1
                    var firstOut: DirectedEdge? = null
                    var incoming: DirectedEdge? = null
                    // The scan runs in reverse star order and links through nextMin, so minimal
                    // rings follow the opposite turn from the maximal-ring links made above.
                    for (i in star.resultAreaEdges.size - 1 downTo 0) {
                        val de = star.resultAreaEdges.get(i) as DirectedEdge
                        val sym = de.sym
                        if (firstOut == null && de.edgeRing === er) {
                            firstOut = de
                        }
                        if (state != 1) {
                            if (state == 2 && de.edgeRing === er) {
                                incoming!!.nextMin = de
                                state = 1
                            }
                        } else if (sym.edgeRing === er) {
                            incoming = sym
                            state = 2
                        }
                    }
                    if (state == 2) {
                        Assert.isTrue(firstOut != null, "found null for first outgoing dirEdge")
                        Assert.isTrue(firstOut!!.edgeRing === er, "unable to link last incoming dirEdge")
                        incoming!!.nextMin = firstOut
                    }
                    curDe = curDe.next
                } while (curDe !== er.edges[0])
                // One minimal ring is built from each edge of the maximal ring that is not yet in
                // a minimal ring, so every edge ends up in exactly one.
                val minRings = ArrayList<EdgeRing>()
                var cur = er.edges[0] as DirectedEdge
                do {
                    if (cur.minEdgeRing == null) {
                        minRings.add(MinimalEdgeRing(cur, primary as GeometryFactory))
                    }
                    cur = cur.next
                } while (cur !== er.edges[0])
                var shellCount = 0
                var shell: EdgeRing? = null
                for (minRing in minRings) {
                    if (!minRing.isHole) {
                        shellCount++
                        shell = minRing
                    }
                }
                // At most one minimal ring may be a shell. When there is one, the hole rings
                // belong to it directly and need no search later.
                Assert.isTrue(shellCount <= 1, "found two shells in MinimalEdgeRing list")
                if (shell != null) {
                    for (minRing in minRings) {
                        if (minRing.isHole) {
                            minRing.shell = shell
                            shell.holes.add(minRing)
                        }
                    }
                    shellList.add(shell)
                    continue
                }
                // Without a shell, all minimal rings are free holes, to be placed in an enclosing
                // shell below.
                holeList.addAll(minRings)
                continue
            }
            invalidRings.add(er)
        }
        // Unsplit rings are sorted by their own orientation flag.
        for (er in invalidRings) {
            if (er.isHole) {
                holeList.add(er)
                continue
            }
            shellList.add(er)
        }
        // Each hole with no shell yet picks the smallest shell whose envelope covers the hole's
        // envelope without equalling it. The shell must also contain a hole vertex that is not one
        // of its own vertices. Among the candidates, one whose envelope is covered by the current
        // best replaces it.
        for (hole in holeList) {
            if (hole.shell == null) {
                val holeRing: LinearRing = hole.linearRing
                val holeEnv: Envelope = holeRing.getEnvelopeInternal()
                holeRing.getCoordinateN(0)
                var minShell: EdgeRing? = null
                var minEnv: Envelope? = null
                for (tryShell in shellList) {
                    val tryShellRing: LinearRing = tryShell.linearRing
                    val tryEnv: Envelope = tryShellRing.getEnvelopeInternal()
                    if (tryEnv == holeEnv || !tryEnv.covers(holeEnv)) {
                        continue
                    }
                    val holePts = holeRing.coordinates
                    val shellPts = tryShellRing.coordinates
                    var i = 0
                    // testPt becomes the first hole vertex that is not also a shell vertex, or
                    // null when every vertex is shared.
                    while (true) {
                        var testPt: Coordinate?
                        if (i < holePts.size) {
                            val point = holePts[i]
                            testPt = point
                            var j = 0
                            while (true) {
                                if (j >= shellPts.size) {
                                    j = -1
                                    break
                                }
                                if (point.equals(shellPts[j])) {
                                    break
                                }
                                j++
                            }
                            if (j >= 0) {
                                i++
                                continue
                            }
                        } else {
                            testPt = null
                        }
                        // locateInRing returns a JTS Location code; the shell qualifies only when
                        // the test point is not outside it.
                        if (PointLocation.locateInRing(testPt, tryShellRing.coordinates) != 2 &&
                            (minShell == null || minEnv!!.covers(tryEnv))
                        ) {
                            minEnv = tryShell.linearRing.getEnvelopeInternal()
                            minShell = tryShell
                        }
                        break
                    }
                }
                if (minShell == null) {
                    // A hole with no enclosing shell cannot form valid polygons, so the error
                    // carries the hole's first coordinate.
                    throw TopologyError("unable to assign hole to a shell", hole.getCoordinate(0))
                }
                hole.shell = minShell
                minShell.holes.add(hole)
            }
        }
    }

    /**
     * Kind 21: takes a block unless the flag in secondary is set, and returns whether it did.
     * Every true result needs a later unblock(). Both calls lock this instance, so checking the
     * flag and counting happen together.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            if (!(secondary as AtomicBoolean).get()) {
                (primary as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    override fun isReference(): Boolean {
        return false
    }

    /**
     * Insets are re-requested on the activity's sub-decor before the wrapped callback prepares the
     * mode.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val v: View = (secondary as ActionBarActivity).mSubDecor
        v.requestApplyInsets()
        return (primary as ActionModeCallback).onPrepareActionMode(mode, menu)
    }

    /**
     * Appends to the tail of the singly linked queue whose head is in primary and tail in
     * secondary. notifyAll wakes any thread waiting on this instance's monitor. Head and tail must
     * both be null or both set; a head without a tail throws.
     */
    @Synchronized
    fun put(node: QueueNode) {
        val tail = secondary as QueueNode?
        if (tail != null) {
            tail.next = node
            secondary = node
        } else {
            if (primary != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            secondary = node
            primary = node
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Walks child indices from start toward end, excluding end, in whichever direction end lies. A
     * child matching match1 is returned at once. Otherwise the last child matching match2 is
     * returned, or null. A flag set of 0 disables that test, and start == end returns null.
     */
    fun findMatchingChild(start: Int, end: Int, match1: Int, match2: Int): View? {
        val helper = secondary as BoundsFlags
        val layout = primary as BoundsCallback
        val parentStart = layout.parentStart()
        val parentEnd = layout.parentEnd()
        // For example, start 0 and end 3 visits children 0, 1 and 2, while start 3 and end -1
        // visits 3, 2, 1 and 0.
        val step = if (end > start) 1 else -1
        var acceptable: View? = null
        var index = start
        while (index != end) {
            val child = layout.childAt(index)
            val childStart = layout.childStart(child)
            val childEnd = layout.childEnd(child)
            helper.rvStart = parentStart
            helper.rvEnd = parentEnd
            helper.childStart = childStart
            helper.childEnd = childEnd
            if (match1 != 0) {
                helper.flags = match1
                if (helper.boundsMatch()) {
                    return child
                }
            }
            if (match2 != 0) {
                helper.flags = match2
                if (helper.boundsMatch()) {
                    // Later matches overwrite earlier ones, so the acceptable result is the last
                    // match in walk order.
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    /**
     * Handles the top-level capabilities elements by lower-casing the tag name with the root
     * locale, so the match ignores case. Each recognised section is parsed into the provider in
     * primary. Every branch, including unknown tags, returns true.
     */
    override fun matches(b_: XmlParser, s: String): Boolean {
        val wmts = primary as WmtsCapabilities
        val s1 = s.lowercase(Locale.ROOT)
        when (s1) {
            "servicemetadataurl" -> {
                val ref = secondary as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val href = b_.getAttribute("href", true)
                // The href attribute takes priority; the element text is read only when the
                // attribute is missing.
                ref.element = href ?: b_.readText()
                return true
            }

            "contents" -> {
                // The contents are kept only if they have at least one layer and one tile matrix
                // set. Layers are checked first, so when both are missing only "Layer" is logged.
                val contents = WmtsContents(wmts)
                b_.forEachChildWith(TaggedElementHandler(contents, 27))
                var valid = false
                if (contents.layers.isEmpty()) {
                    ServiceDocument.logMissing("WmtsContents", "Layer")
                } else if (contents.tileMatrixSets.isEmpty()) {
                    ServiceDocument.logMissing("WmtsContents", "TileMatrixSet")
                } else {
                    valid = true
                }
                wmts.contents = if (valid) contents else null
                return true
            }

            "serviceprovider" -> {
                val provider = ServiceProvider()
                provider.provider = wmts
                // Name and site start empty and are then filled by the handler from the element's
                // children.
                provider.providerName = ""
                provider.providerSite = ""
                b_.readElement("ServiceProvider", TaggedXmlHandler(provider, 14))
                wmts.serviceProvider = provider
                return true
            }

            "serviceidentification" -> {
                val serviceIdentification = ServiceIdentification(wmts)
                serviceIdentification.parse(b_)
                // An identification section that fails its own validity check is dropped and
                // stored as null.
                wmts.serviceIdentification = if (serviceIdentification.isValid()) serviceIdentification else null
                return true
            }

            "operationsmetadata" -> {
                val metadata = OperationsMetadata(wmts)
                metadata.parse(b_)
                wmts.operationsMetadata = metadata
                return true
            }

            else -> {
            }
        }
        return true
    }

    override fun onActionItemClicked(b_: ActionMode, item: MenuItem): Boolean {
        return (primary as ActionModeCallback).onActionItemClicked(b_, item)
    }

    /**
     * The wrapped callback ends the mode first, then the activity's popup is torn down. Any
     * pending show callback is removed and the running fade is cancelled before a new fade to
     * transparent starts. The action mode is cleared, insets are re-requested and back handling is
     * updated.
     */
    override fun onDestroyActionMode(b_: ActionMode) {
        (primary as ActionModeCallback).onDestroyActionMode(b_)
        val activity = secondary as ActionBarActivity
        if (activity.mActionModeView != null) {
            activity.mWindow.getDecorView().removeCallbacks(activity.mShowActionModePopup)
        }
        if (activity.mActionModePopup != null) {
            // The old fade is cancelled before the new one is stored, so two fades never drive the
            // popup at once.
            val animator: ViewAnimator? = activity.mFadeAnim
            animator?.cancel()
            val fadeAnim = ViewCompatHelper.animate(activity.mActionModePopup)
            fadeAnim.alpha(0.0f)
            activity.mFadeAnim = fadeAnim
            fadeAnim.setListener(TaggedAnimListener(this, 3))
        }
        activity.mActionMode = null
        val v: View = activity.mSubDecor
        v.requestApplyInsets()
        activity.updateBackInvokedCallbackState()
    }

    /**
     * Kind 0 continues a server request once a token is obtained, kind 25 records a handled
     * purchase, and any other kind forwards the result to the listener in secondary.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val tokenResult = result as TokenResult
                val executor = secondary as RequestExecutor
                val requestFuture = primary as ServerRequest
                val helper = ArrayList<String>()
                val method = requestFuture.method as String
                var profileRequested: Boolean
                // getLiveTrackingToken also requests getUserProfile when no profile is loaded yet;
                // every other method is sent on its own.
                if (method != "getLiveTrackingToken") {
                    helper.add(method)
                    profileRequested = false
                } else {
                    helper.add(method)
                    if (UserProfiles.current() == null) {
                        helper.add("getUserProfile")
                        profileRequested = true
                    } else {
                        profileRequested = false
                    }
                }
                // The array is attached to the request before it is filled; toArray fills that
                // same array because it is exactly the list's size.
                val methods = arrayOfNulls<String>(helper.size)
                requestFuture.methods = methods
                helper.toArray(methods)
                // When the profile was added, tryHandle is skipped by short-circuit and the
                // request always goes to the server.
                if (profileRequested || !RequestExecutor.tryHandle(requestFuture, null)) {
                    val activity = app.common.AppContext.getCurrentActivity()
                    // A dialog style needs a live activity. For example, style 3 with a finishing
                    // activity falls back to style 2 and runs through AsyncTaskRunner.
                    if (requestFuture.style == 3 && (activity == null || activity.isFinishing)) {
                        requestFuture.style = 2
                    }
                    val task = ServerRequestTask(executor, requestFuture)
                    // Style 1 would run the request inline, which is refused on the main thread,
                    // so it is switched to style 2.
                    if (requestFuture.style == 1 && ViewUtils.isMainThread()) {
                        DradeniaLogger.logWarning("executeRequestStep3(), change style to ASYNC because of UI thread")
                        requestFuture.style = 2
                    }
                    val style = requestFuture.style
                    if (style == 2) {
                        AsyncTaskRunner(task, null).start()
                    } else if (style == 3) {
                        val dialog = ProgressDialogFragment()
                        dialog.setTask(task)
                        FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_GET_DATA_FROM_SERVER")
                    } else {
                        // Any other style runs the task synchronously on the calling thread,
                        // preparing it before executing it.
                        task.prepare(null)
                        task.execute()
                    }
                }
                return
            }

            25 -> {
                val buyResult = result as ClientInAppPurchaseGgl
                val category = BillingLog.CATEGORY
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger
                    (logger ?: LoggerDefault).logInfo(
                        Logger.buildTag(category, null),
                        "Item handled, continue, result: $buyResult",
                        null
                    )
                }
                (primary as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = SuccessResult(Unit, null)
                return
            }

            else -> {
                // A location result from a filtering provider is tagged with that provider before
                // it is forwarded.
                if (result is LocationResult) {
                    val provider = primary as LocationProvider?
                    if (provider is FilteringProvider) {
                        result.locationFilter = provider
                    }
                }
                (secondary as StateListener).onSuccess(result)
                return
            }
        }
    }

    override fun open(str: String): DefaultDatabase {
        var name: String = str
        val helper = secondary as DatabaseOpenHelper
        // The in-memory name is kept as is; any other name is resolved to an absolute path in the
        // app's database directory.
        if (name != ":memory:") {
            name = (helper.config as DatabaseConfig).context.getDatabasePath(name).absolutePath
        }
        // A file lock is requested only for a file database that is neither configured nor being
        // configured.
        val databaseLock = DatabaseLock(name, !helper.configured && !helper.initializing && name != ":memory:")
        val lock = databaseLock.lock
        lock.lock()
        val fileLock = databaseLock.fileLock
        try {
            if (fileLock != null) {
                try {
                    fileLock.lock()
                } catch (e: Throwable) {
                    throw IllegalStateException(
                        "Unable to open database '$name'. Was a proper path / name used in Room's database builder?",
                        e
                    )
                }
            }
            val connection: DefaultDatabase
            try {
                // initializing is true only while configureDatabase runs, so a nested open from a
                // callback during setup is rejected instead of deadlocking or recursing.
                if (helper.initializing) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                connection = (primary as DatabaseOpener).open(name)
                if (!helper.configured) {
                    try {
                        helper.initializing = true
                        DatabaseOpenHelper.configureDatabase(helper, connection)
                    } finally {
                        // The flag is cleared even when configuration throws, so a later attempt
                        // is not treated as recursive.
                        helper.initializing = false
                    }
                } else {
                    DatabaseOpenHelper.configureJournalMode(connection)
                    // For example, a write-ahead logging database gets synchronous NORMAL, and
                    // every other journal mode gets FULL.
                    if ((helper.config as DatabaseConfig).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlStatements.execute(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlStatements.execute(connection, "PRAGMA synchronous = FULL")
                    }
                    (helper.callbacks as DatabaseCallbacks).onOpen(connection)
                }
            } catch (e: Throwable) {
                // On failure the file lock's channel is closed and cleared before the error is
                // rethrown. The in-process lock is released by the outer finally block.
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.channel = null
                        }
                    }
                }
                throw e
            }
            // The file lock is also given up after a successful open; it only covers the opening
            // and configuration steps.
            if (fileLock != null) {
                val channel = fileLock.channel as FileChannel?
                if (channel != null) {
                    try {
                        channel.close()
                    } finally {
                        fileLock.channel = null
                    }
                }
            }
            return connection
        } finally {
            lock.unlock()
        }
    }

    /**
     * Builds one rollout assignment per entry of the rollouts metadata. Each assignment takes the
     * value of its first affected key from the active configs, then from the defaults, or an empty
     * string when neither has it. Any JSON error ends the whole build with RemoteConfigException.
     */
    @Throws(RemoteConfigException::class)
    fun buildRolloutsState(networkResult: ConfigContainer): RolloutsState {
        val parsedObjectList = networkResult.rolloutsMetadata
        val version = networkResult.templateVersion
        val rolloutAssignments = HashSet<Any?>()
        var i = 0
        while (i < parsedObjectList.length()) {
            try {
                val rollout = parsedObjectList.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used, so a rollout with several keys gets a
                // warning but still yields one assignment.
                if (affectedKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedKeys
                        )
                    )
                }
                // With no affected keys, optString returns the empty string as the key.
                val affectedKey = affectedKeys.optString(0, "")
                val activeConfigs = (primary as ConfigCacheClient).getBlocking()
                var fromValue: String?
                if (activeConfigs != null) {
                    fromValue = try {
                        // getString throws JSONException for a missing key, which is turned into
                        // null here so the defaults are tried next.
                        activeConfigs.configs.getString(affectedKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    fromValue = null
                }
                if (fromValue == null) {
                    val defaultConfigs = (secondary as ConfigCacheClient).getBlocking()
                    var defaultValue: String? = null
                    if (defaultConfigs != null) {
                        try {
                            defaultValue = defaultConfigs.configs.getString(affectedKey)
                        } catch (e: JSONException) {
                        }
                    }
                    fromValue = defaultValue ?: ""
                }
                val r = RolloutBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                r.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                r.variantId = variantId
                if (affectedKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                r.parameterKey = affectedKey
                r.parameterValue = fromValue
                r.templateVersion = version
                // Bit 1 of setFlags is raised after all fields are assigned.
                r.setFlags = (r.setFlags.toInt() or 1).toByte()
                rolloutAssignments.add(r.build())
                i++
            } catch (e: JSONException) {
                throw RemoteConfigException(8, "Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutsState(rolloutAssignments)
    }

    /**
     * Kind 18: returns the 40-bit index entry for a tile, loading and caching its 640-byte index
     * block on a cache miss. Block numbers from tileCount up go to checkFailed.
     */
    @Throws(IOException::class)
    fun readIndexEntry(m: SubFileInfo, blockNumber: Long): Long {
        if (blockNumber < m.tileCount) {
            // Index entries are 5 bytes each, 128 entries per cached block.
            val block = blockNumber / 128L
            val key = IndexCacheKey(m, block)
            var ii = (primary as BlockCache).get(key) as ByteArray?
            if (ii == null) {
                val position = block * 640L + m.indexStartAddress
                // The last block may be shorter than 640 bytes, because the read never goes past
                // indexEndAddress.
                val blockSize = Math.min(640, (m.indexEndAddress - position).toInt())
                ii = ByteArray(blockSize)
                val reader = ByteBuffer.wrap(ii, 0, blockSize)
                // Setting the position and reading must happen together, so other threads sharing
                // the channel are locked out for both steps.
                synchronized(secondary as FileChannel) {
                    (secondary as FileChannel).position(position)
                    if ((secondary as FileChannel).read(reader) != blockSize) {
                        throw IOException("could not read index block with size: $blockSize")
                    }
                }
                (primary as BlockCache).put(key, ii)
            }
            val offset = (blockNumber % 128L * 5L).toInt()
            // The five bytes are big-endian, with the first byte forming bits 32 to 39 of the
            // result.
            return ((ii[offset].toLong() and 0xffL) shl 32) or
                    ((ii[offset + 1].toLong() and 0xffL) shl 24) or
                    ((ii[offset + 2].toLong() and 0xffL) shl 16) or
                    ((ii[offset + 3].toLong() and 0xffL) shl 8) or
                    (0xffL and ii[offset + 4].toLong())
        }
        // If checkFailed returns instead of throwing, 0 is returned.
        Errors.checkFailed("invalid block number: $blockNumber")
        return 0L
    }

    /**
     * Kind 13: turns each shell collected by addRings into a Polygon, with its attached holes as
     * interior rings, all built by the factory in primary.
     */
    fun buildEdgeList(): ArrayList<Any?> {
        val shells = secondary as ArrayList<EdgeRing>
        val edges = ArrayList<Any?>()
        for (er in shells) {
            val factory = primary as GeometryFactory
            val rem = er.holes
            val childRings = arrayOfNulls<LinearRing>(rem.size)
            for (i in 0 until rem.size) {
                childRings[i] = (rem.get(i) as EdgeRing).linearRing
            }
            val shellRing = er.linearRing
            edges.add(Polygon(shellRing, childRings, factory))
        }
        return edges
    }

    override fun setValue(v: Any?) {
        primary = v
    }

    /**
     * Kind 11: reads the property's integer and compares the flag's bit field with the flag's
     * value. For example, with shift 3, width 1 and value 1, the bits 0b1000 give (8 >>> 3) & 1 =
     * 1, so the result is true.
     */
    fun matchesFlag(obj: Any?, prop: PropertyRef): Boolean {
        val flag = secondary as BitFlag
        val bits = ((primary as kotlin.jvm.internal.o_2).get(obj) as Number).toInt()
        return ((bits ushr flag.shift) and ((1 shl flag.bitWidth) - 1)) == flag.value
    }

    /**
     * Kind 12: fills the helper with the parent and view edges and tests them against one fixed
     * flag set.
     */
    fun isViewVisible(view: View): Boolean {
        val viewBounds = secondary as BoundsFlags
        val viewLayout = primary as BoundsCallback
        val parentStart = viewLayout.parentStart()
        val parentEnd = viewLayout.parentEnd()
        val childStart = viewLayout.childStart(view)
        val childEnd = viewLayout.childEnd(view)
        viewBounds.rvStart = parentStart
        viewBounds.rvEnd = parentEnd
        viewBounds.childStart = childStart
        viewBounds.childEnd = childEnd
        viewBounds.flags = 24579
        return viewBounds.boundsMatch()
    }

    /**
     * For an area input on the given side, all three locations become 0 only when neither edge end
     * locates to 2; otherwise they are 2. A missing or non-area input sets all three to 2.
     */
    fun updateHoleSide(a: HalfEdge, side: Int) {
        val s = a.label
        val inputs = primary as InputGeometries
        val e: Geometry? = (inputs.geometries as Array<Geometry?>)[side]
        var flag = 2
        if (e != null && e.getDimension() == 2) {
            val loc0 = inputs.locate(side, a.orig())
            val loc1 = inputs.locate(side, a.sym().orig())
            if (loc0 != 2 && loc1 != 2) {
                flag = 0
            }
            if (side == 0) {
                s.lineLocA = flag
                s.leftLocA = flag
                s.rightLocA = flag
                return
            }
            s.lineLocB = flag
            s.leftLocB = flag
            s.rightLocB = flag
            return
        }
        if (side == 0) {
            s.lineLocA = 2
            s.leftLocA = 2
            s.rightLocA = 2
            return
        }
        s.lineLocB = 2
        s.leftLocB = 2
        s.rightLocB = 2
    }

    /**
     * Removes and returns the head without waiting; an empty queue yields null. The tail is
     * cleared when the last node leaves, keeping the both-null-or-both-set rule that put checks.
     */
    @Synchronized
    fun get(): QueueNode? {
        val head = primary as QueueNode?
        if (head != null) {
            primary = head.next
            if (primary == null) {
                secondary = null
            }
        }
        return head
    }

    /**
     * Walks the edges around a's origin node for an area input. It starts at the first edge that
     * is a boundary for the side, gives each non-boundary edge the current location, and checks
     * each boundary edge against it before switching to that edge's other side.
     */
    fun propagateSide(a: HalfEdge, side: Int) {
        val e: Geometry? = ((primary as InputGeometries).geometries as Array<Geometry?>)[side]
        if (e == null || e.getDimension() != 2) {
            return
        }
        var count = 0
        var ce: HalfEdge = a
        do {
            count++
            ce = ce.sym().next()
        } while (ce !== a)
        // A node with a single edge has no neighbours to propagate to.
        if (count == 1) {
            return
        }
        var boundary: HalfEdge? = null
        var candidate: HalfEdge = a
        while (true) {
            val s = candidate.label
            if (s.isBoundary(side)) {
                Assert.isTrue(
                    if (side == 0) s.leftLocA != -1 || s.rightLocA != -1 else s.leftLocB != -1 || s.rightLocB != -1,
                    null
                )
                boundary = candidate
                break
            }
            candidate = candidate.sym().next()
            if (candidate === a) {
                break
            }
        }
        // Without a boundary edge for this side there is no known location to start from.
        if (boundary == null) {
            return
        }
        var currLoc = boundary.label.getLocation(side, 1, boundary.forward)
        var se: HalfEdge = boundary.sym().next()
        do {
            val s = se.label
            val forward = se.forward
            if (!s.isBoundary(side)) {
                if (side == 0) {
                    s.lineLocA = currLoc
                } else {
                    s.lineLocB = currLoc
                }
            } else {
                Assert.isTrue(
                    if (side == 0) s.leftLocA != -1 || s.rightLocA != -1 else s.leftLocB != -1 || s.rightLocB != -1,
                    null
                )
                // The location at position 2 of a boundary edge must match the one carried in;
                // otherwise the input topology is inconsistent.
                if (s.getLocation(side, 2, forward) != currLoc) {
                    throw TopologyError("side location conflict: arg $side", se.orig())
                }
                currLoc = s.getLocation(side, 1, forward)
                if (currLoc == -1) {
                    Assert.shouldNeverReachHere("found single null side at $se")
                    throw NullPointerException()
                }
            }
            se = se.sym().next()
        } while (se !== boundary)
    }

    /**
     * Spreads known line locations to edges whose location is still unknown. It starts from edges
     * of dimension 1 or 3 for the side that already have one, and pushes newly set edges onto the
     * front of the queue, so the spread goes depth first around and across nodes.
     */
    fun resolveSides(side: Int) {
        val edges = secondary as ArrayList<HalfEdge>
        val linearEdges = ArrayList<HalfEdge>()
        for (h in edges) {
            val s = h.label
            if (side == 0) {
                val dim = s.dimA
                if (dim != 1 && dim != 3) {
                    continue
                }
            } else {
                val dim = s.dimB
                if (dim != 1 && dim != 3) {
                    continue
                }
            }
            if (!s.isLineLocationUnknown(side)) {
                linearEdges.add(h)
            }
        }
        if (linearEdges.size > 0) {
            // Edges come off the front, and new edges are added there too, so the deque acts as a
            // stack.
            val queue = ArrayDeque<HalfEdge>(linearEdges)
            // For linear inputs only exterior locations are propagated.
            val exteriorOnly = (primary as InputGeometries).getDimension(side) == 1
            while (!queue.isEmpty()) {
                val curInfo = queue.removeFirst()
                val s = curInfo.label
                val location = if (side == 0) s.lineLocA else s.lineLocB
                if (exteriorOnly && location != 2) {
                    continue
                }
                // Each unknown edge around the current edge's destination node gets the current
                // location, and its reverse edge is queued to continue from the far end.
                var next: HalfEdge = curInfo.sym().next()
                do {
                    val nextLabel = next.label
                    if (nextLabel.isLineLocationUnknown(side)) {
                        if (side == 0) {
                            nextLabel.lineLocA = location
                        } else {
                            nextLabel.lineLocB = location
                        }
                        queue.addFirst(next.sym())
                    }
                    next = next.sym().next()
                } while (next !== curInfo)
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateSideState(a: HalfEdge, side: Int) {
            val s = a.label
            val dim = if (side == 0) s.dimA else s.dimB
            var location = 0
            if (dim != 3) {
                return
            }
            if (if (side == 0) !s.holeA else !s.holeB) {
                location = 2
            }
            if (side == 0) {
                s.lineLocA = location
                return
            }
            s.lineLocB = location
        }
    }
}
