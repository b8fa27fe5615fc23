package app.locus.handlers

import actions.ProgressListener
import app.actions2.SetAction
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import androidx.datastore.preferences.protobuf.k
import coil3.memory.MemoryCache.Key as CacheKey
import coil3.memory.MemoryCache.Value as CacheValue
import cache.LruStore
import cache.StrongEntry
import cache.WeakEntry
import callbacks.CompletionCallback
import clock.SystemClockSource
import app.collections2.ListUtils

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.client.ClientInfoContainer
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadHgt
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.dialogs.PrefMapControlStyle
import com.google.android.gms.common.api.internal.i_2
import com.google.android.gms.common.api.internal.j_2
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import common.DownloadListener
import common.IteratorErrors
import datastore.DataStoreData
import datastore.DataStoreFailure
import datastore.DataStoreInitial
import datastore.DataStoreReadError
import datastore.DataStoreState
import app.ActionDispatcher
import app.errors.ErrorReporter
import app.location3.FileUtils
import app.flow.StateFlows
import flow.StateHolder
import geom.AreaShape
import geom.PlanePoint
import geom.Shape
import geom.ShapeGroup
import geom.ShapeGroupIterator
import app.icons.IconAdapter as IconPicker
import app.icons.IconSelectionListener
import app.icons.IconGroup as IconSourceType
import app.icons.PoiIcons
import app.icons.SourceIcon
import icons.ZippedIcons
import coil3.BitmapImage as BitmapLoadedImage
import imaging.ImageLoaderImpl
import imaging.ImageOptions
import imaging.ImageOrigin
import coil3.Uri as ImageUri
import coil3.Image as LoadedImage
import app.ui7.BitmapImageParams
import insets.InsetsApplier
import java.io.IOException
import java.io.StringWriter
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.URLEncoder
import java.util.zip.ZipEntry
import app.text.MessageBuilder as TripleConcat
import json.JsonSettings
import json.JsonTextWriter
import keys.CacheKeyer
import app.layers3.LayerMenu
import listeners.ListenerRef
import app.listitem.ItemActionListener
import app.listitem.ItemListAdapter
import app.listitem.ItemMenuCallback
import app.listitem.ItemViewActionListener
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import app.locus.delegates.FusedLocationClient
import locationclient.FusedLocationClientHolder
import locus.api.objects.geoData.GeoData
import geometry.ScreenPoint
import app.map.screen.GeoDataListener
import app.map.screen.MapItemsSelectedFragment
import app.store3.MapTapHandler
import mapupdate.MapScreens
import ntp.NtpConfig
import ntp.NtpResult
import app.sensordefs.CloseReason as ActionItemResult
import app.sensordefs.ChannelState as ActionListener
import com.google.android.material.internal.ViewUtils.RelativePadding as InitialPadding
import kotlin.Pair
import params.ParamMap
import paths.FilePaths
import app.download.ProgressReporter
import app.project.screen.ProjectSettingsFragment
import readers.ActionHost
import reflect.ClassMatcher
import reflect.SplitUtils
import regex.StringKit
import coil3.request.CachePolicy as CacheMode
import coil3.request.ImageRequest
import app.dispatch9.ImageRequestOptions
import request.ImageRequests
import request.RequestOptionKeys
import reset.ResetListener
import app.log.ResultInfo
import app.sensor3.AntPluginService as ActionItem
import app.sensor3.ResultListener as ResultNotifier
import app.sensor3.SessionController
import coil3.size.Dimension.Pixels as FixedDimension
import coil3.size.Precision as ImagePrecision
import coil3.size.Scale as ImageScale
import coil3.size.Size as ImageSize
import app.format.StringFormatter as StringOps
import app.coordinate.ListPref
import app.coordinate.StringPref
import app.coordinate.ValueMap
import support.RingLocation
import tasks.SuccessListener
import templates.TemplateSource
import topology.LocationMatrix
import app.ui4.ViewUtils
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import app.sensor.listener.XmlStreamReader
import app.sensor.listener.SensorListener as XmlTagHandler
import coil3.pathSegments

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour of the methods that
 * serve more than one use and [target] holds the object they work on.
 */
class TaggedDispatcher : PointLocator, OnItemSelectListener, CompletionCallback, InsetsApplier, ProgressListener,
    XmlTagHandler, ResultNotifier, ItemMenuCallback, DownloadListener, ResetListener, GeoDataListener,
    ItemActionListener, ItemViewActionListener, IconSelectionListener, SuccessListener, j_2 {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor() {
        this.kind = 29
        // Kind 29 wraps a state flow that starts at `DataStoreInitial.empty`, the state
        // `updateState` treats as replaceable.
        this.target = StateFlows.create(DataStoreInitial.empty)
    }

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(clock: SystemClockSource, config: NtpConfig, fallbackConfig: NtpConfig) {
        this.kind = 21
        this.target = clock
    }

    private fun clearState() {
    }

    private fun releaseResources() {
    }

    override fun hasMenu(item: ListItemParams): Boolean {
        return true
    }

    override fun isPaused(): Boolean {
        return (target as ProgressReporter).task.paused
    }

    override fun notifyResult(item: ActionItem, result: ActionItemResult, listener: ActionListener) {
        // forward to the delegate only while the session is not cancelled
        val controller = target as SessionController
        // The lock makes the cancel check and the forwarding atomic against a concurrent cancel.
        synchronized(controller.lock) {
            if (controller.cancelled) {
                controller.currentTask?.stop()
            } else {
                controller.currentTask = item
                controller.cancelNotified = true
                controller.reporter.notifyResult(item, result, listener)
            }
        }
    }

    /**
     * Progress is halved with integer division, so 99 becomes 49.
     */
    override fun onMessage(progress: Int, message: String) {
        (target as ProgressReporter).onMessage(progress / 2, message)
    }

    override fun onItemChecked(reader: XmlStreamReader, tag: String): Boolean {
        // Reading stops at an "event" tag for kind 10 and at an "item" tag otherwise, ignoring
        // case.
        return when (kind) {
            10 -> !tag.equals("event", ignoreCase = true)
            else -> !tag.equals("item", ignoreCase = true)
        }
    }

    /**
     * The adapter listener is told first, then other selections are cleared and the list
     * re-sorted.
     */
    override fun onItemSelect(adapter: ItemListAdapter, item: ListItemParams, position: Int) {
        val data = item.extra as GeoData
        val fragment = target as MapItemsSelectedFragment
        val listener = fragment.adapter
        if (listener != null) {
            listener.onGeoDataUpdated(fragment.selectionTracker, data)
        }
        fragment.unselectOthers(data)
        fragment.sortByDistance(false, false)
    }

    fun serializeToString(value: Any?): String {
        val writer = StringWriter()
        try {
            val settings = this.target as JsonSettings
            val jsonWriter = JsonTextWriter(writer, settings.indentation, settings.separator, settings.escaping, settings.nullHandling)
            jsonWriter.write(value)
            jsonWriter.finish()
            jsonWriter.out.flush()
        } catch (e: IOException) {
            // This should never happen for StringWriter
        }
        return writer.toString()
    }

    fun requestNtpOffset(host: String, timeoutMs: Long): NtpResult {
        var socket: DatagramSocket? = null
        try {
            val address = InetAddress.getByName(host)
            socket = DatagramSocket()
            socket.setSoTimeout(timeoutMs.toInt())

            val requestBuffer = ByteArray(48)
            // NTP uses UDP port 123 and a 48-byte packet.
            val outgoing = DatagramPacket(requestBuffer, 48, address, 123)

            // LI = 0, VN = 3, Mode = 3 (client)
            requestBuffer[0] = 0x1B.toByte()

            val t1System = System.currentTimeMillis()
            val t1Elapsed = SystemClock.elapsedRealtime()

            // transmit timestamp (bytes 40 to 47), seconds counted from 1900
            val unixSeconds = t1System / 1000L
            val seconds = unixSeconds + 2208988800L
            requestBuffer[40] = (seconds shr 24).toByte()
            requestBuffer[41] = (seconds shr 16).toByte()
            requestBuffer[42] = (seconds shr 8).toByte()
            requestBuffer[43] = seconds.toByte()

            // Sub-second part of the transmit time in 1/2^32 s units. For example, 500 ms gives
            // 500 * 2^32 / 1000 = 0x80000000.
            val fraction = (t1System - unixSeconds * 1000L) * 0x100000000L / 1000L
            requestBuffer[44] = (fraction shr 24).toByte()
            requestBuffer[45] = (fraction shr 16).toByte()
            requestBuffer[46] = (fraction shr 8).toByte()
            // The lowest fraction byte is filled with a random value rather than taken from
            // `fraction`.
            requestBuffer[47] = (Math.random() * 255.0).toInt().toByte()

            socket.send(outgoing)

            // Starts as a copy of the request; `receive` overwrites it with the server reply.
            // `receive` throws on timeout, and the socket is still closed in `finally`.
            val responseBuffer = requestBuffer.copyOf(48)
            socket.receive(DatagramPacket(responseBuffer, responseBuffer.size))

            // local time right after the response arrived
            val t4Elapsed = SystemClock.elapsedRealtime()
            // Arrival wall time is derived from the monotonic clock, so a wall-clock change during
            // the exchange cannot skew T4. For example, t1System=5000, t1Elapsed=200,
            // t4Elapsed=230 gives 5030.
            val t4System = t4Elapsed - t1Elapsed + t1System

            val header = responseBuffer[0]
            val stratum = responseBuffer[1].toInt() and 0xFF
            val originateTime = readNtpTimeMillis(24, responseBuffer)
            val receiveTime = readNtpTimeMillis(32, responseBuffer)
            val transmitTime = readNtpTimeMillis(40, responseBuffer)

            val leapIndicator = ((header.toInt() shr 6) and 0x03).toByte()
            val mode = (header.toInt() and 0x07).toByte()
            validateNtpResponse(leapIndicator, mode, stratum, transmitTime)

            // Clock offset is ((T2 - T1) + (T3 - T4)) / 2. Here T1 is the echoed originate time,
            // T2 and T3 are the server receive and transmit times, and T4 is the local arrival
            // time. For example, T1=1000, T2=1110, T3=1120, T4=1030 gives (110 + 90) / 2 = 100 ms.
            val offset = (transmitTime - t4System + (receiveTime - originateTime)) / 2L

            return NtpResult(t4System, t4Elapsed, offset, this.target as SystemClockSource)
        } finally {
            socket?.close()
        }
    }

    override fun onProgress(progress: Int) {}

    override fun onResult(result: ResultInfo) {
        when (kind) {
            17 -> {
                (target as ActionDownloadHgt).downloadResult = result
            }
            else -> {
                val category: LogCategory = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logError(Logger.buildTag(category, null), "onFailed(), result: " + result, null)
                }
            }
        }
    }

    override fun matches(reader: XmlStreamReader, tag: String): Boolean {
        return when (kind) {
            10 -> {
                val action = target as SetAction
                // Only "key" and "value" are read; other tags are skipped, but reading continues
                // in every case.
                if (tag.equals("key", ignoreCase = true)) {
                    action.key = reader.readText()
                } else if (tag.equals("value", ignoreCase = true)) {
                    action.value = reader.readText()
                }
                true
            }
            else -> {
                // Unknown tags are logged rather than rejected, and true is returned either way.
                if (tag.equals("name", ignoreCase = true)) {
                    val map = (this.target as StringPref).value as ValueMap
                    reader.forEachChildWith(ActionHost(26, map, tag))
                } else {
                    reader.logUnknownTag(tag)
                }
                true
            }
        }
    }

    override fun check(point: PlanePoint): Int {
        val shape = this.target
        return evaluateAccess(point, shape as Shape)
    }

    override fun onItemViewAction(picker: IconPicker, item: ListItemParams, view: View) {
        val entry = item.extra as ZipEntry
        val icons = this.target as ZippedIcons
        val bitmap = PoiIcons.getIcon(StringKit.concat("file:", icons.zipFile.name, ":", entry.name), null, true)
        if (bitmap != null) {
            var name: String? = null
            val groups = icons.iconSet().content.groups.iterator()
            search@ while (true) {
                if (!groups.hasNext()) {
                    name = FileUtils.generateDisplayName(entry.name)
                    break
                }
                val items = (groups.next() as ListPref).items.iterator()
                while (items.hasNext()) {
                    val pref = items.next() as StringPref
                    // The first pref whose file name matches the entry, ignoring case, supplies
                    // the label. Without a match, the name is derived from the entry name. The
                    // labeled break leaves both loops.
                    if (pref.fileName.equals(entry.name, true)) {
                        name = (pref.value as ValueMap).getValue()
                        break@search
                    }
                }
            }
            ViewUtils.showIconTextPopup(view, bitmap, name)
        }
    }

    override fun onMenuClick(item: ListItemParams, view: View) {
        val layer = item.extra as AProjectLayer?
        (target as LayerMenu).show(view, layer)
    }

    override fun onReset() {
        when (kind) {
            else -> {}
        }
    }

    override fun onFileProgress(fileNumber: Int, percent: Float) {}

    override fun onStepChanged(step: Int) {}

    override fun onSuccess() {
    }

    override fun onSuccess(result: Any?) {
        val token = result as String
        val clientUser = (target as ClientInfoContainer).clientUser
        clientUser.setToken(token)
    }

    override fun e(listener: Any?) {
        val registration = (target as FusedLocationClientHolder).registration
        // The registration is deactivated and its key read under the lock, while unregistering
        // happens outside it. A null key skips unregistering.
        val key = synchronized(registration) {
            registration.active = false
            (registration.holder as ListenerRef).key as i_2?
        }
        if (key != null) {
            (registration.client as FusedLocationClient).unregisterListener(key, 2441)
        }
    }

    fun updateState(newState: DataStoreState) {
        val flow = this.target as StateHolder
        var current: Any?
        var next: DataStoreState
        // Lock-free update. A `continue` in a do-while jumps to the `compareAndSet` check with
        // `next` still equal to `current`. So a read error, or stored data whose version is at
        // least `newState.version`, is kept as it is. The loop repeats only when another writer
        // changed the value in between.
        do {
            current = flow.getValue()
            next = current as DataStoreState
            // A failure or the initial empty state is always replaced by `newState`. Any state
            // type not handled below is reported through `ErrorReporter.report()` and left
            // untouched.
            if (next !is DataStoreFailure && next != DataStoreInitial.empty) {
                if (next !is DataStoreData) {
                    if (next is DataStoreReadError) {
                        continue
                    }
                    ErrorReporter.report()
                    return
                }
                // Only a strictly newer version replaces stored data. For example, stored version
                // 5 with incoming 5 keeps the stored one.
                if (newState.version <= next.version) {
                    continue
                }
            }
            next = newState
        } while (!flow.compareAndSet(current, next))
    }

    override fun onIconSelected(icon: SourceIcon) {
        val bitmap: Bitmap? = PoiIcons.getIcon(icon.name, null, false)
        // A missing icon bitmap leaves the icon state unchanged.
        if (bitmap != null) {
            val iconState = (this.target as ProjectSettingsFragment).viewModel.iconState
            val params = BitmapImageParams(bitmap)
            iconState.value = params
        }
    }

    fun updateWeights(matrix: LocationMatrix) {
        // Only rows 0-1 and columns 1-2 are touched. These are the cells that `toString` prints
        // for kind 16.
        for (i in 0 until 2) {
            for (column in 1 until 3) {
                val value: Int = matrix.valueAt(i, column)
                if (value == 2 || value == 0) {
                    val rows = this.target as Array<IntArray>
                    val row = rows[i]
                    val current = row[column]

                    // -1 marks an unset cell. The cell then starts at 1 when the matrix value is 0
                    // and at 0 when it is 2, and later 0s add one. For example, values 0, 2, 0
                    // give 2.
                    if (current == -1) {
                        if (value == 2) {
                            row[column] = 0
                        } else if (value == 0) {
                            row[column] = 1
                        }
                    } else {
                        if (value == 2) {
                            row[column] = current + 0
                        } else if (value == 0) {
                            row[column] = current + 1
                        }
                    }
                }
            }
        }
    }

    override fun onItemAction(picker: IconPicker, item: ListItemParams) {
        val sourceType = IconSourceType.CORE_TRACKS
        val id = item.extra as String
        val icon = SourceIcon(sourceType, id)
        (target as ActionDispatcher).invoke(icon)
    }

    fun getCurrentValue(): DataStoreState {
        return (target as StateHolder).getValue() as DataStoreState
    }

    fun getTemplateSection(name: String): String {
        val template = (target as TemplateSource).properties["template"] as String?
        if (template != null && template.length != 0) {
            // Returns the text between `{{#__name__}}` and `{{/__name__}}`. For example,
            // "x{{#__a__}}hi{{/__a__}}" with name "a" gives "hi". A missing tag or an empty
            // template gives "".
            val startTag = TripleConcat.join("{{#__", name, "__}}")
            val endTag = TripleConcat.join("{{/__", name, "__}}")
            val start = template.indexOf(startTag)
            val end = template.indexOf(endTag)
            if (start >= 0 && end >= 0) {
                return template.substring(startTag.length + start, end)
            }
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logDebug(
                    Logger.buildTag(category, null),
                    TripleConcat.join("formatTemplate(), template '", name, "', do not exits"))
                return ""
            }
        } else {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logDebug(Logger.buildTag(category, null), "formatTemplate(), invalid template")
            }
        }
        return ""
    }

    fun fetchCachedBitmap(request: ImageRequest, key: CacheKey, size: ImageSize, scale: ImageScale): CacheValue? {
        val policy = request.memoryCachePolicy
        val precision = request.precision
        if (policy.readEnabled) {
            val cache = (target as ImageLoaderImpl).memoryCache()
            val value: CacheValue?
            if (cache != null) {
                value = synchronized(cache.lock) {
                    val strongMap = (cache.strongCache.store as LruStore).map as LinkedHashMap<Any?, Any?>
                    val entry = strongMap[key] as StrongEntry?
                    var found: CacheValue? = if (entry != null) CacheValue(entry.image, entry.extras) else null
                    if (found == null) {
                        val weakCache = cache.weakCache
                        val list = (weakCache.map as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (list != null) {
                            val count = list.size
                            var i = 0
                            while (true) {
                                if (i >= count) {
                                    found = null
                                    break
                                }
                                val weakEntry = list[i] as WeakEntry
                                val image = weakEntry.imageRef.get() as LoadedImage?
                                found = if (image != null) CacheValue(image, weakEntry.extras) else null
                                if (found != null) {
                                    break
                                }
                                i++
                            }
                            // Weak entries are cleaned up after every scan of a key, whether or
                            // not a live image was found.
                            weakCache.cleanUp()
                        } else {
                            found = null
                        }
                    }
                    // A hit whose image is no longer usable is dropped from both the strong and
                    // the weak cache and not returned. The nested lock is the same monitor, which
                    // the JVM lets the holder re-enter.
                    if (found != null && !found.image.isUsable()) {
                        synchronized(cache.lock) {
                            val store = cache.strongCache.store as LruStore
                            val removed = (store.map as LinkedHashMap<Any?, Any?>).remove(key)
                            if (removed != null) {
                                store.currentSize = store.size() - store.sizeOf(key, removed)
                                store.entryRemoved(key, removed, null)
                            }
                            (cache.weakCache.map as LinkedHashMap<Any?, Any?>).remove(key)
                        }
                    }
                    found
                }
            } else {
                value = null
            }
            if (value != null) {
                val image = value.image
                val bitmapImage: BitmapLoadedImage? = if (image is BitmapLoadedImage) image else null
                val valid: Boolean
                if (bitmapImage == null) {
                    valid = true
                } else {
                    val config = bitmapImage.bitmap.config
                    // A bitmap with no config is checked as ARGB_8888.
                    valid = ImageRequests.canUseHardware(request, config ?: Bitmap.Config.ARGB_8888)
                }
                var matches: Int
                if (valid) {
                    // When the key carries a size (added by `createCacheKey` for transformed
                    // requests), only an exact string match of the requested size counts.
                    val cachedSize = key.extras["coil#size"] as String?
                    if (cachedSize != null) {
                        matches = if (cachedSize != size.toString()) 0 else 1
                    } else {
                        val sampledValue = value.extras["coil#is_sampled"]
                        val sampled: Boolean? = if (sampledValue is Boolean) sampledValue else null
                        // Dimensions are compared only if the cached image was sampled, or if a
                        // specific size is requested with a precision other than INEXACT.
                        // Otherwise any hit matches.
                        if ((sampled ?: false) || size != ImageSize.ORIGINAL && precision != ImagePrecision.INEXACT) {
                            val width = image.width
                            val height = image.height
                            val maxSize: ImageSize = if (image is BitmapLoadedImage) {
                                ImageOptions.requestValue(request, RequestOptionKeys.MAX_BITMAP_SIZE) as ImageSize
                            } else {
                                ImageSize.ORIGINAL
                            }
                            val requestedWidth = size.width
                            // A non-fixed dimension counts as unbounded (Int.MAX_VALUE) and is
                            // also capped by the maximum bitmap size for bitmaps.
                            val widthLimit = if (requestedWidth is FixedDimension) requestedWidth.px else Int.MAX_VALUE
                            val maxWidth = maxSize.width
                            val targetWidth = Math.min(widthLimit, if (maxWidth is FixedDimension) maxWidth.px else Int.MAX_VALUE)
                            val requestedHeight = size.height
                            val heightLimit = if (requestedHeight is FixedDimension) requestedHeight.px else Int.MAX_VALUE
                            val maxHeight = maxSize.height
                            val targetHeight = Math.min(heightLimit, if (maxHeight is FixedDimension) maxHeight.px else Int.MAX_VALUE)
                            var ratio = targetWidth.toDouble() / width
                            val heightRatio = targetHeight.toDouble() / height
                            // If either target is unbounded, the comparison always uses FIT. Scale
                            // ordinal 0 compares on the larger of the two ratios, ordinal 1 on the
                            // smaller.
                            val ordinal = (if (targetWidth != Int.MAX_VALUE && targetHeight != Int.MAX_VALUE) scale else ImageScale.FIT).ordinal
                            val difference: Int
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    ErrorReporter.report()
                                    return null
                                }
                                if (ratio < heightRatio) {
                                    difference = Math.abs(targetWidth - width)
                                } else {
                                    difference = Math.abs(targetHeight - height)
                                    ratio = heightRatio
                                }
                            } else if (ratio > heightRatio) {
                                difference = Math.abs(targetWidth - width)
                            } else {
                                difference = Math.abs(targetHeight - height)
                                ratio = heightRatio
                            }
                            matches = 1
                            // A difference of at most 1 px always matches. Precision ordinal 0
                            // otherwise needs a ratio of exactly 1, and ordinal 1 accepts a cached
                            // image at least as large as needed (ratio <= 1). For example, cached
                            // 200x100 against target 100x100 under ordinal 1 gives ratio 0.5 and
                            // matches.
                            if (difference > 1) {
                                val precisionOrdinal = precision.ordinal
                                if (precisionOrdinal != 0) {
                                    if (precisionOrdinal != 1) {
                                        ErrorReporter.report()
                                        return null
                                    }
                                    if (!(ratio <= 1.0)) {
                                        matches = 0
                                    }
                                } else if (ratio != 1.0) {
                                    matches = 0
                                }
                            }
                        } else {
                            matches = 1
                        }
                    }
                } else {
                    matches = 0
                }
                if (matches != 0) {
                    return value
                }
            }
        }
        return null
    }

    override fun applyInsets(view: View, insets: InsetsSnapshot, padding: InitialPadding): InsetsSnapshot {
        val layout = this.target as DockedToolbarLayout
        val bottomFlag = layout.b
        val topFlag = layout.a
        // Both flags explicitly false means no insets are applied. A null flag falls back to
        // `fitsSystemWindows` and the view's gravity, where 48 is Gravity.TOP and 80 is
        // Gravity.BOTTOM.
        if (topFlag != null && bottomFlag != null && !topFlag && !bottomFlag) {
            return insets
        }
        val systemInsets = insets.impl.insetsFor(655)
        val bottom = systemInsets.bottom
        val top = systemInsets.top
        val layoutParams = view.layoutParams
        val fitTop = if (DockedToolbarLayout.a(layout, layoutParams, 48) && topFlag == null && layout.fitsSystemWindows) top else 0
        val fitBottom = if (DockedToolbarLayout.a(layout, layoutParams, 80) && bottomFlag == null && layout.fitsSystemWindows) bottom else 0
        // An explicit flag overrides the fitting rule: true always takes the system inset, and
        // false takes none.
        val bottomInset = if (bottomFlag != null) (if (!bottomFlag) 0 else bottom) else fitBottom
        val topInset = if (topFlag != null) (if (!topFlag) 0 else top) else fitTop
        padding.top += topInset
        padding.bottom += bottomInset
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    fun createCacheKey(
        request: ImageRequest,
        data: Any?,
        options: ImageRequestOptions,
        origin: ImageOrigin
    ): CacheKey? {
        val policy = request.memoryCachePolicy
        val extras = request.extras
        // A disabled memory cache policy never produces a key.
        if (policy != CacheMode.DISABLED) {
            val keyers = (this.target as ImageLoaderImpl).components.keyers
            val count = keyers.size
            var i = 0
            var cacheKey: String? = null
            while (true) {
                if (i >= count) {
                    cacheKey = null
                    break
                }
                val pair = keyers[i] as Pair<*, *>
                val keyer = pair.first as CacheKeyer
                if ((pair.second as ClassMatcher).isInstance(data)) {
                    cacheKey = when (keyer.kind) {
                        0 -> {
                            val uri = data as ImageUri
                            // `uiMode and 0x30` keeps the night-mode bits. Day and night variants
                            // of the same resource therefore get different keys.
                            if (uri.scheme == "android.resource") {
                                val configuration = options.context.resources.configuration
                                val nightMode = configuration.uiMode and 0x30
                                uri.toString() + ":" + nightMode
                            } else {
                                null
                            }
                        }
                        1 -> {
                            val uri = data as ImageUri
                            val scheme = uri.scheme
                            // Only file URIs, or ones without a scheme, that have a path qualify.
                            // Assets and requests without ADD_LAST_MODIFIED get no key from this
                            // keyer.
                            if (scheme != null && scheme != "file" || uri.path == null) {
                                null
                            } else if (uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
                                || !(ImageOptions.optionValue(options, RequestOptionKeys.ADD_LAST_MODIFIED) as Boolean)
                            ) {
                                null
                            } else {
                                val filePath = ImageOptions.filePath(uri)
                                if (filePath != null) {
                                    val lastModified = options.fileSystem.metadata(FilePaths.fromString(filePath)).lastModified as Long?
                                    uri.toString() + "-" + lastModified
                                } else {
                                    null
                                }
                            }
                        }
                        else -> (data as ImageUri).value
                    }
                    // Keyers are tried in order, and the first non-null key wins. If none yields a
                    // key, the request is not memory-cached.
                    if (cacheKey != null) {
                        break
                    }
                }
                i++
            }
            if (cacheKey == null) {
                return null
            }
            // With transformations, the requested size becomes part of the key.
            // `fetchCachedBitmap` then requires the same size.
            if (!(ImageOptions.requestValue(request, RequestOptionKeys.TRANSFORMATIONS) as List<*>).isEmpty()) {
                val map: MutableMap<String, String> = LinkedHashMap(extras)
                map["coil#size"] = options.size.toString()
                return CacheKey(cacheKey, map)
            }
            return CacheKey(cacheKey, extras)
        }
        return null
    }

    override fun toString(): String {
        when (this.kind) {
            16 -> {
                val rows = this.target as Array<IntArray>
                return "A: " + rows[0][1] + "," + rows[0][2] + " B: " + rows[1][1] + "," + rows[1][2]
            }
            else -> {
                return super.toString()
            }
        }
    }

    override fun onGeoDataUpdated(screenPoint: ScreenPoint, data: GeoData?) {
        val activity = (this.target as MapTapHandler).owner as MainActivityGis
        // Map controls are reset only when the tap hit nothing and the map control style
        // preference equals `googleStyleValue`.
        if (data == null && Prefs.mapControlStyle.style == PrefMapControlStyle.googleStyleValue) {
            activity.mapControls.reset()
        }
        MapScreens.updateMapScreen(activity.mapScreen, screenPoint, data)
    }

    companion object {

        @JvmStatic
        fun readUint32(offset: Int, data: ByteArray): Long {
            val b0 = data[offset].toInt()
            val b1 = data[offset + 1].toInt()
            val b2 = data[offset + 2].toInt()
            val b3 = data[offset + 3].toInt()
            // Bytes are signed in Kotlin, so the high bit is folded back to 128..255. For example,
            // byte -1 (0xFF) becomes 127 + 128 = 255. The result, up to 2^32 - 1, fits in a Long.
            val int0 = if ((b0 and 0x80) == 0x80) (b0 and 0x7F) + 128 else b0
            val int1 = if ((b1 and 0x80) == 0x80) (b1 and 0x7F) + 128 else b1
            val int2 = if ((b2 and 0x80) == 0x80) (b2 and 0x7F) + 128 else b2
            val int3 = if ((b3 and 0x80) == 0x80) (b3 and 0x7F) + 128 else b3
            return (int0.toLong() shl 24) + (int1.toLong() shl 16) + (int2.toLong() shl 8) + int3.toLong()
        }

        @JvmStatic
        fun readNtpTimeMillis(offset: Int, data: ByteArray): Long {
            val seconds = readUint32(offset, data)
            val fraction = readUint32(offset + 4, data)
            // Converts seconds since 1900 to Unix milliseconds; the fraction is scaled from 1/2^32
            // s units to ms. For example, a fraction of 0x80000000 adds 500 ms.
            return ((seconds - 2208988800L) * 1000L) + (fraction * 1000L / 0x100000000L)
        }

        @JvmStatic
        @Throws(k::class)
        fun validateNtpResponse(leapIndicator: Byte, mode: Byte, stratum: Int, transmitTime: Long) {
            // Per NTP, leap indicator 3 marks an unsynchronized server. Only server (4) and
            // broadcast (5) modes are accepted. Stratum 0 and anything above 15 are rejected. Any
            // failure throws `k`.
            if (leapIndicator.toInt() == 3) {
                throw k("unsynchronized server")
            }
            if (mode.toInt() != 4 && mode.toInt() != 5) {
                throw k(StringOps.join(mode.toInt(), "untrusted mode: "))
            }
            if (stratum == 0 || stratum > 15) {
                throw k(StringOps.join(stratum, "untrusted stratum: "))
            }
            if (transmitTime == 0L) {
                throw k("zero transmitTime")
            }
        }

        /**
         * Fills `{{{key}}}` with the raw values and `{{key}}` with values whose query part is URL
         * encoded, then drops placeholders that are left.
         */
        @JvmStatic
        fun formatUrlTemplate(template: String, params: ParamMap): String {
            // An empty template returns "" without touching `params`.
            if (template.length == 0) {
                return ""
            }
            val iterator = params.keySet().iterator()
            var result = template
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = params.get(key).toString()
                // Triple-brace placeholders must be replaced first. `{{key}}` is a substring of
                // `{{{key}}}`, so the encoding pass below would otherwise eat into them.
                result = result.replace(TripleConcat.join("{{{", key, "}}}"), value)
            }
            for (key in params.keySet() as Set<String>) {
                var value = params.get(key).toString()
                try {
                    if (value.length != 0) {
                        if (value.indexOf("?") != -1) {
                            val builder = StringBuilder()
                            val parts = SplitUtils.splitAt(value, '=')
                            builder.append(parts[0] as String)
                            builder.append("=")
                            val size = parts.size
                            for (i in 1 until size) {
                                val part = parts[i] as String
                                val ampIndex = part.indexOf("&")
                                if (ampIndex == -1) {
                                    builder.append(URLEncoder.encode(part, "UTF-8"))
                                } else {
                                    val head = part.substring(0, ampIndex)
                                    val tail = part.substring(ampIndex)
                                    builder.append(URLEncoder.encode(head, "UTF-8"))
                                    builder.append(tail)
                                    builder.append("=")
                                }
                            }
                            value = builder.toString()
                        }
                    } else {
                        value = ""
                    }
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        val logger = Logger.logger ?: LoggerDefault
                        val tag = Logger.buildTag(category, null)
                        value = TripleConcat.join("encodeUrl(", value, ")")
                        logger.logError(tag, value, e)
                    }
                    value = ""
                }
                result = result.replace(TripleConcat.join("{{", key, "}}"), value)
            }
            // Removes `{{name}}` placeholders that had no parameter.
            return StringKit.replaceAll("\\{\\{\\w*\\}\\}", result, "")
        }

        @JvmStatic
        fun evaluateAccess(point: PlanePoint, shape: Shape): Int {
            // An empty shape, or a point outside its bounds, yields 2 without checking the parts.
            if (shape.isEmpty()) {
                return 2
            }
            if (!shape.bounds().covers(point)) {
                return 2
            }

            return evaluateNode(point, shape)
        }

        @JvmStatic
        fun evaluateNode(point: PlanePoint, shape: Shape): Int {
            if (shape is AreaShape) {
                return evaluateGroup(point, shape)
            }
            if (shape is ShapeGroup) {
                val members = shape.members
                val count = members.size
                var index = 0
                var nested: ShapeGroupIterator? = null
                var atStart = true
                // walks the group itself first, then its members, descending into nested groups
                while (true) {
                    val hasNext: Boolean
                    if (atStart) {
                        hasNext = true
                    } else if (nested != null && nested.hasNext()) {
                        hasNext = true
                    } else {
                        nested = null
                        hasNext = index < count
                    }
                    if (!hasNext) {
                        return 2
                    }
                    val next: Any?
                    if (atStart) {
                        next = shape
                        atStart = false
                    } else if (nested != null && nested.hasNext()) {
                        next = nested.next()
                    } else {
                        nested = null
                        if (index >= count) {
                            IteratorErrors.noSuchElement()
                            return 0
                        }
                        var member: Any? = members[index]
                        index++
                        if (member is ShapeGroup) {
                            nested = ShapeGroupIterator(member)
                            member = nested.next()
                        }
                        next = member
                    }
                    val part = next as Shape
                    // The group is yielded first by its own walk and is skipped here, because
                    // evaluating it again would recurse forever.
                    if (part !== shape) {
                        val location = evaluateNode(point, part)
                        // The first member that reports a location other than 2 decides the
                        // result; 2 is returned only when all members report 2.
                        if (location != 2) {
                            return location
                        }
                    }
                }
            }

            return 2
        }

        @JvmStatic
        fun evaluateGroup(point: PlanePoint, area: AreaShape): Int {
            if (!area.shell.isEmpty()) {
                val shell = area.shell
                val shellLocation: Int = if (!shell.bounds().covers(point)) {
                    2
                } else {
                    RingLocation.locate(point, shell.coordinates.array)
                }
                // A shell result other than 0 is final. Holes are checked only for points that get
                // 0 from the shell.
                if (shellLocation != 0) {
                    return shellLocation
                }

                for (index in area.holes.indices) {
                    val hole = area.holes[index]
                    val holeLocation: Int = if (!hole.bounds().covers(point)) {
                        2
                    } else {
                        RingLocation.locate(point, hole.coordinates.array)
                    }
                    // A point on a hole's ring yields 1. A point inside a hole yields 2, the same
                    // as one outside the shell.
                    if (holeLocation == 1) {
                        return 1
                    }
                    if (holeLocation == 0) {
                        return 2
                    }
                }
                return 0
            }
            return 2
        }
    }
}
