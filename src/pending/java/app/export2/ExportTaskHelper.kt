/*
 * Bundles many unrelated helpers in one class: the constructor used decides what the untyped slots
 * first, second and third (backed by holder, cache and state) contain, and each method casts those
 * slots to the types its role expects, so a method works only on an instance whose slots hold
 * those types. Roles include export bookkeeping (collecting exported files, zipping them, walking
 * features to export), import analysis, snap-rounding segment noding, emoji matching over a trie,
 * HTTP upload streaming, a Dropbox download call, flag storage and snapshot loading, event logging
 * that waits for a callback, back-callback registration and HTML table parsing. Among the methods,
 * only clone and toString branch on kind. The companion holds static text, number and geometry
 * helpers plus a process-wide isolated-process flag that loadSnapshot fills on first use.
 */
package app.export2

import analytics.EventLogger
import analytics.EventReceiver
import anchored.AnchoredDragState
import anchored.AnchoredMath
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.StrictMode
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import backnav.BackCallbackRegistrar
import backnav.BackHandlerCallback
import backnav.ModernBackCallbackRegistrar
import com.google.common.base.Optional as OptionalValue
import com.google.common.base.Supplier as ValueSupplier
import checks.NullFailures
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.backup.BackupFile
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.google.android.gms.common.api.internal.m_2
import com.google.android.gms.internal.firebase_auth_api.gg_2
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.gms.internal.measurement.b_2
import com.google.android.gms.internal.measurement.bd
import com.google.android.gms.internal.measurement.db_2
import com.google.android.gms.internal.measurement.ea_2
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.measurement.fb_2
import com.google.android.gms.internal.measurement.h1_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.ib_2
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.lf_2
import com.google.android.gms.internal.measurement.md_2
import com.google.android.gms.internal.measurement.n5_2
import com.google.android.gms.internal.measurement.n9_2
import com.google.android.gms.internal.measurement.p5_2
import com.google.android.gms.internal.measurement.p9_2
import com.google.android.gms.internal.measurement.q9_2
import com.google.android.gms.internal.measurement.r9_2
import com.google.android.gms.internal.measurement.s0_2
import com.google.android.gms.internal.measurement.sb_2
import com.google.android.gms.internal.measurement.t1_2
import com.google.android.gms.internal.measurement.t5_2
import com.google.android.gms.internal.measurement.tf_2
import com.google.android.gms.internal.measurement.u9_2
import com.google.android.gms.internal.measurement.yb_2
import com.google.android.gms.internal.measurement.yc_2
import com.google.android.gms.internal.measurement.zb_2
import com.google.android.gms.internal.play_billing.i_2
import com.google.android.gms.tasks.TaskCompletionSource
import errors.Failures
import common.Holder
import composeui.StateLock
import composeui.VelocityThresholdProvider
import coorditer.CoordIterator
import crashanalytics.OriginEventLogger
import dataimport.ImportCounts
import app.fileimport.Counter
import audio.AudioFocusController
import dbxfiles.DownloadErrorSerializer
import dbxfiles.MetadataSerializer
import com.dropbox.core.BadResponseException as BadResponse
import com.dropbox.core.DbxDownloader as Downloader
import com.dropbox.core.NetworkIOException as NetworkFailure
import dbxhttp.RequestUtil
import com.dropbox.core.DbxWrappedException as WrappedError
import com.dropbox.core.v2.DbxRawClientV2 as RawClient
import dbxrequest.RetriableRequest
import emoji.EmojiCallback
import androidx.emoji2.text.TypefaceEmojiRasterizer as EmojiGlyph
import emoji.EmojiMarkCallback
import androidx.emoji2.text.EmojiSpan as EmojiMarkSpan
import emoji.EmojiTrieNode
import androidx.emoji2.text.EmojiCompat.GlyphChecker
import androidx.emoji2.text.MetadataRepo as EmojiCatalog
import androidx.emoji2.text.EmojiCompat.SpanFactory
import errors.TaskException
import app.attribute.AttributeValues as ExportFeature
import exportjobs.FeatureIdBatches
import featuredb.FeatureIndex
import formats.BackupFormats
import app.location3.FileUtils
import flagsnapshot.SnapshotResult
import org.locationtech.jts.geom.Envelope as Bounds
import org.locationtech.jts.geom.Coordinate as Coord
import org.locationtech.jts.geom.CoordinateList as CoordList
import org.locationtech.jts.geom.MultiPoint as MultiPointShape
import org.locationtech.jts.geom.Point as PointShape
import org.locationtech.jts.geom.PrecisionModel as Precision
import org.locationtech.jts.geom.Geometry as Shape
import holder.SnapshotHolder
import html.HtmlElement
import html.TagVisitor
import app.fileimport.FileImporter
import com.dropbox.core.http.StandardHttpRequestor as UrlConnectionRequestor
import importselect.ImporterFinder
import com.dropbox.core.util.IOUtil.ReadException as ReadFailure
import ioutil.WrappedOutputStream
import com.dropbox.core.util.IOUtil.WriteException as WriteFailure
import com.fasterxml.jackson.core.JsonParseException as JsonParseFailure
import org.locationtech.jts.index.kdtree.KdTree as KdIndex
import lambdas.BoundAction
import layout.LayoutSnapshot
import listeners.ResultListener
import loader.ItemLoader
import com.google.common.base.Suppliers as Memoizer
import parsing.ParsedElement
import parsing.ParsedKey
import parsing.ParsedNumber
import phenotype.ReadStatus
import app.common.ResourceStrings as BoolParams
import app.project2.ProgressListener
import protoparse.ParseOptions
import registry.RegistryOwner
import reporting.BatchPayload
import app.log.ResultInfo as TaskResult
import snapindex.SnapPointIndex
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider as SnapOffsetProvider
import org.locationtech.jts.noding.NodedSegmentString as NodedSegment
import org.locationtech.jts.noding.SegmentNode
import org.locationtech.jts.noding.Noder as SegmentNoder
import org.locationtech.jts.noding.SegmentString
import snapround.SnapIntersectionFinder
import snapshotdefaults.SnapshotDefaults
import app.dispatch.StateHolder
import tasks.TaskHost
import com.google.android.datatransport.runtime.TransportContext as DeliveryContext
import com.google.android.datatransport.Priority as DeliveryPriority
import app.crs2.CrsUtils as UnitSettings
import uris.FileUriBuilder
import variables.VariableGenerator
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.AbstractCollection
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Supplier
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.mutableStateOf

/**
 * Multi-purpose holder; [kind] selects which role an instance plays and how
 * [first], [second] and [third] are used.
 */
open class ExportTaskHelper : EventLogger, EventReceiver, SnapOffsetProvider, m_2<Any?, Any?>, SegmentNoder,
    TagVisitor, RetriableRequest, Cloneable {

    /**
     * Role tag fixed at construction. clone deep-copies only for 8, and toString formats a chain
     * only for 14 and 20; every other value falls back to Object behavior in both.
     */
    @JvmField
    val kind: Int

    @JvmField
    var holder: Any? = null
    var first: Any? get() = holder; set(value) { holder = value }

    /**
     * Backing field of second, exposed the same way as holder.
     */
    @JvmField
    var cache: Any? = null
    var second: Any? get() = cache; set(value) { cache = value }

    /**
     * Backing field of third; logEvent and onEvent use it as a handshake slot, and computeNodes
     * stores its result here.
     */
    @JvmField
    var state: Any? = null
    var third: Any? get() = state; set(value) { state = value }

    /**
     * Kinds 20 and 23 get dedicated setup; any other kind gets the i_2 head that toString walks
     * for kind 14. In kind 20 and the default branch, second and third reference one object.
     */
    constructor(text: String, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                second = y8_2(26, false)
                third = second
                first = text
                return
            }
            23 -> {
                // The one-element array is what the error log below prints through
                // Arrays.toString.
                val paths = arrayOf(text)
                // first accumulates totals over every analyzed file; second maps each analyzed
                // file path to its own Counter, filled by analyze.
                first = Counter()
                second = HashMap<String, Counter>()
                try {
                    val path = paths[0]
                    val extensions = BackupFormats.EXTENSIONS
                    // Only the first entry of BackupFormats.EXTENSIONS is tested, as a
                    // dot-prefixed suffix ignoring case; paths ending in any later extension take
                    // the generic analyze route.
                    val extension = extensions[0]
                    // The inner if yields the extension on a match and null otherwise, so the
                    // condition amounts to the endsWith test.
                    if ((if (!path.endsWith("." + extension, true)) null else extension) != null) {
                        val source = app.file.LocusFile(File(paths[0]))
                        val file = BackupFile()
                        file.file = source
                        // third is set only when analyze2(false) returns true; a backup that fails
                        // that analysis falls through to analyze below.
                        if (file.analyze2(false)) {
                            third = file
                        }
                    }
                    // Runs for non-backup paths and for rejected backups, filling the counters in
                    // first and second.
                    if (third as BackupFile? == null) {
                        analyze(paths[0])
                    }
                } catch (e: Exception) {
                    // Any exception, from analyze2, the importer lookup or analyze, is logged when
                    // the default category's minimum priority is at most 6 and then swallowed,
                    // keeping whatever was already counted.
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        val logger: ILogger = Logger.instance ?: LoggerDefault
                        val tag = Logger.tag(category, null)
                        val pathsText = Arrays.toString(paths)
                        logger.logError(tag, "DataImportAnalyzer(" + pathsText + ")", e)
                    }
                }
                return
            }
            else -> {
                second = i_2()
                third = second
                first = text
                return
            }
        }
    }

    /**
     * Kind 10, read back by accept: second and third build the n9_2 callback, first is the package
     * name written to the parcel.
     */
    constructor(listenerSource: p9_2, packageName: String, listener: ResultListener) {
        kind = 10
        second = listenerSource
        first = packageName
        third = listener
    }

    /**
     * Stores the three values as given under any kind; methods that cast these slots expect the
     * caller to pass the matching types.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 12 prepares storeFlags: a one-shot AtomicBoolean in first, the key-to-bytes map in
     * second and the package-to-entries map in third. Every other kind gets two b_2 instances
     * built from identical arguments and an empty list.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                first = AtomicBoolean(false)
                ConcurrentHashMap<Any?, Any?>()
                second = ConcurrentHashMap<Any?, Any?>()
                ConcurrentHashMap<Any?, Any?>()
                third = ConcurrentHashMap<Any?, Any?>()
                return
            }
            else -> {
                first = b_2("", 0L, null)
                second = b_2("", 0L, null)
                third = ArrayList<Any?>()
                return
            }
        }
    }

    /**
     * Kind 11: both suppliers are memoized with Guava, so each db_2 computation runs at most once,
     * on the first snapshotFile call; second supplies the leading path part and third the file
     * name.
     */
    constructor(config: s0_2, packageName: String) {
        kind = 11
        first = SnapshotDefaults.DEFAULT
        second = Memoizer.memoize(db_2(this, config, 1))
        third = Memoizer.memoize(db_2(this, packageName, 0))
    }

    /**
     * Kind 13: second is the ea_2 source read by loadSnapshot and sharesFileStorage; third is the
     * package's own snapshot URI under the "phenotype" module at "/<packageName>.pb", used by
     * loadSnapshot when shared storage yields no snapshot.
     */
    constructor(source: ea_2, packageName: String) {
        kind = 13
        second = source
        first = packageName
        val context: Context = source.b
        val builder = FileUriBuilder(context)
        builder.setModule("phenotype")
        builder.setPath("/" + packageName + ".pb")
        third = builder.build()
    }

    /**
     * Leaves all three slots null; they are filled afterwards, for example first through
     * setBackendName.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 8: second is a clone of original taken at construction; third is an initially empty
     * list of b_2 items that clone duplicates one by one.
     */
    constructor(original: b_2) {
        kind = 8
        first = original
        second = original.clone()
        third = ArrayList<Any?>()
    }

    /**
     * Kind 18: owner and loader in first and second, plus an empty concurrent map in third.
     */
    constructor(owner: RegistryOwner, loader: ItemLoader) {
        kind = 18
        first = owner
        second = loader
        third = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Kind 1: postDispatch posts its runnables through this main-looper Handler, so they run on
     * the main thread; third holds the last runnable posted.
     */
    constructor(owner: androidx.lifecycle.a0_2) {
        kind = 1
        first = androidx.lifecycle.z_2(owner, true)
        second = Handler(Looper.getMainLooper())
    }

    /**
     * Kind 19: first wraps the layout read by currentLayout, second is a Compose state starting at
     * false, third a StateLock.
     */
    constructor(layout: LayoutSnapshot) {
        kind = 19
        first = SnapshotHolder(layout)
        second = mutableStateOf(false)
        third = StateLock()
    }

    /**
     * Kind 7 export bookkeeping: first is the project (used by forEachItemToExport and the failure
     * message of packResult), second the directory the zip is written to, third the list of
     * exported files or folders maintained by onDataExported.
     */
    constructor(outputDir: File, project: Project) {
        kind = 7
        first = project
        second = outputDir
        third = ArrayList<File>()
    }

    /**
     * Kind 4: second is a private monitor that serializes logEvent calls; third stays null except
     * while a logEvent call is waiting, when it holds the latch onEvent counts down.
     */
    constructor(logger: OriginEventLogger) {
        kind = 4
        second = Any()
        first = logger
    }

    /**
     * Kind 3: the registrar depends on the running SDK: ModernBackCallbackRegistrar from 34,
     * BackCallbackRegistrar on 33, and null below, in which case register and unregister do
     * nothing.
     */
    constructor(callback: BackHandlerCallback, view: View) {
        kind = 3
        val sdk = Build.VERSION.SDK_INT
        first = if (sdk >= 34) ModernBackCallbackRegistrar() else if (sdk >= 33) BackCallbackRegistrar() else null
        second = callback
        third = view
    }

    /**
     * Kind 22: BoundAction receives this instance and 25; first stays null.
     */
    constructor(host: TaskHost) {
        kind = 22
        third = host
        second = BoundAction(this, 25)
    }

    /**
     * Kind 29: first holds the action, second a copy-on-write list and third a map, both empty.
     */
    constructor(action: Runnable) {
        kind = 29
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = action
    }

    /**
     * Kind 21: builds the snap index for computeNodes around a KdIndex with zero tolerance; the
     * index tolerance is the precision scale, e.g. scale 1000 gives 1000, and queries later expand
     * by its inverse, 0.001.
     */
    constructor(precision: Precision) {
        kind = 21
        first = precision
        val index = SnapPointIndex(2)
        index.content = KdIndex(0.0)
        index.precision = precision
        index.tolerance = precision.scale
        second = index
    }

    /**
     * Kind 16 opens the request body at construction; any IOException from obtaining the stream or
     * connecting escapes the constructor.
     */
    @Throws(IOException::class)
    constructor(requestor: UrlConnectionRequestor, connection: HttpURLConnection) {
        kind = 16
        third = requestor
        second = connection
        // doOutput must be true before outputStream is requested or HttpURLConnection refuses it;
        // requesting the stream already opens the connection, so the later connect() call is
        // ignored.
        connection.doOutput = true
        val outputStream: OutputStream = connection.outputStream
        val wrapped = WrappedOutputStream()
        wrapped.target = outputStream
        first = wrapped
        connection.connect()
    }

    /**
     * Kind 17: process reads the catalog from second, so the slots are assigned before the loop.
     * Each exclusion code-point sequence is then run through process with at most one match and
     * processAll true, passing the match to a fresh EmojiMarkCallback.
     */
    constructor(catalog: EmojiCatalog, spanFactory: SpanFactory, glyphChecker: GlyphChecker, exclusions: Set<IntArray>) {
        kind = 17
        first = spanFactory
        second = catalog
        third = glyphChecker
        if (!exclusions.isEmpty()) {
            for (codePoints in exclusions) {
                val text = String(codePoints, 0, codePoints.size)
                val marker = EmojiMarkCallback(text, 0)
                process(text, 0, text.length, 1, true, marker)
            }
        }
    }

    /**
     * Kind 27, read by execute: the client adds auth headers to the list in first, and second is
     * sent as the request argument bytes.
     */
    constructor(client: RawClient, headers: ArrayList<Any?>, body: ByteArray?) {
        kind = 27
        third = client
        first = headers
        second = body
    }

    /**
     * Kind 25: second is the URL, third the batch payload and first the optional API key.
     */
    constructor(url: URL, payload: BatchPayload, apiKey: String?) {
        kind = 25
        second = url
        third = payload
        first = apiKey
    }

    /**
     * Returns true for every closing tag; all row and cell handling happens in onTagStart.
     */
    override fun onTagEnd(element: HtmlElement, tag: String): Boolean {
        return true
    }

    /**
     * Always zero, whatever the velocity or decay offset.
     */
    override fun calculateApproachOffset(velocity: Float, decayOffset: Float): Float {
        return 0.0f
    }

    /**
     * Records config's serialized bytes under key: second maps key to bytes through the yb_2
     * remapping function, and for each package third holds an AtomicReference to either one zb_2
     * or an array of zb_2 sorted by key. The first call with a non-empty package set also adds an
     * f1_2 listener at the front of the shared t5_2 registry.
     */
    @Suppress("UNCHECKED_CAST")
    fun storeFlags(config: s0_2, packages: Set<String>, key: String) {
        // getAndSet makes the registration happen at most once per instance, and only when
        // packages is non-empty; an empty set also leaves the flag unset.
        if (!packages.isEmpty() && !(first as AtomicBoolean).getAndSet(true)) {
            // Double-checked creation of t5_2.c under the class lock, so concurrent first callers
            // build it once.
            if (t5_2.c == null) {
                synchronized(t5_2::class.java) {
                    if (t5_2.c == null) {
                        t5_2.c = t5_2(0)
                    }
                }
            }
            val registry = t5_2.c
            val listener = f1_2(14)
            (registry.b as CopyOnWriteArrayList<Any?>).add(0, listener)
        }
        // config.q() is computed once and shared by the map entry and every package entry.
        val bytes = config.q()
        (second as ConcurrentHashMap<Any?, Any?>).compute(key, yb_2(bytes))
        outer@ for (name in packages) {
            // putIfAbsent returns null when the package had no entry; the new single-entry
            // reference is then already stored and the package is done.
            val reference = (third as ConcurrentHashMap<String, AtomicReference<Any?>>)
                .putIfAbsent(name, AtomicReference<Any?>(zb_2(key, bytes)))
            if (reference != null) {
                // Lock-free update: read the current value, build a replacement, and start over
                // from a fresh read whenever another thread changed the reference in between.
                while (true) {
                    val current = reference.get()
                    val updated: Array<zb_2?>
                    // A single zb_2 with the same key is updated in place; a different key turns
                    // it into a two-element array ordered by key, e.g. key "b" against existing
                    // "a" gives [a, b].
                    if (current is zb_2) {
                        if (key == current.a) {
                            current.a(bytes)
                            break
                        }
                        val added = zb_2(key, bytes)
                        if (key.compareTo(current.a) < 0) {
                            updated = arrayOf<zb_2?>(added, current)
                        } else {
                            updated = arrayOf<zb_2?>(current, added)
                        }
                    } else {
                        val entries = current as Array<zb_2?>
                        // binarySearch requires the array to stay sorted by key and zb_2 to
                        // compare against a String key; a hit is updated in place without
                        // replacing the array.
                        val index = Arrays.binarySearch(entries, key)
                        if (index >= 0) {
                            entries[index]!!.a(bytes)
                            break
                        }
                        // A miss returns minus the insertion point minus one, so inv() recovers
                        // the insertion point; e.g. entries [a, c] and key b give -2, inv() gives
                        // 1, and the result is [a, b, c].
                        val insertAt = index.inv()
                        val length = entries.size
                        val newLength = length + 1
                        val tail = length - insertAt
                        // Inserting at the end: copyOf already leaves the new last slot empty;
                        // otherwise the two halves are copied around the gap at insertAt.
                        if (tail == 0) {
                            updated = Arrays.copyOf(entries, newLength)
                        } else {
                            updated = arrayOfNulls(newLength)
                            System.arraycopy(entries, 0, updated, 0, insertAt)
                            System.arraycopy(entries, insertAt, updated, insertAt + 1, tail)
                        }
                        updated[insertAt] = zb_2(key, bytes)
                    }
                    // On success the next package is processed. A failed CAS is retried while the
                    // reference still holds current; once another thread has changed it, the
                    // enclosing loop re-reads and rebuilds.
                    do {
                        if (reference.compareAndSet(current, updated)) {
                            continue@outer
                        }
                    } while (reference.get() === current)
                }
            }
        }
    }

    /**
     * True when the configuration from ea_2 reports v() and its A() collection contains the FILE
     * type; loadSnapshot uses it to choose the default result when the package's own file cannot
     * be read.
     */
    fun sharesFileStorage(): Boolean {
        val info: ib_2 = (second as ea_2).g.c()
        return info.v() && (info.A() as AbstractCollection<*>).contains(k0_2.FILE)
    }

    /**
     * Forwards bundle to the origin logger and blocks up to 500 ms for onEvent to receive an event
     * named "_ae". The lock on second lets only one call wait at a time, and third is cleared
     * afterwards.
     */
    override fun logEvent(bundle: Bundle?) {
        synchronized(second!!) {
            Objects.toString(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            // The latch must exist before the event is forwarded, since onEvent may be called
            // before the wait below begins.
            third = CountDownLatch(1)
            (first as OriginEventLogger).logEvent(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                // A timeout or an interrupt is only logged; the method returns normally in every
                // case.
                if ((third as CountDownLatch).await(500L, TimeUnit.MILLISECONDS)) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Timeout exceeded while awaiting app exception callback from Analytics listener.", null
                    )
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null
                )
            }
            // Cleared so an event arriving after the wait counts down nothing.
            third = null
        }
    }

    /**
     * Picks a target anchor from the current offset and velocity, with second as the positional
     * threshold function and third supplying the velocity threshold; if confirmValueChange rejects
     * the target, the current value is kept. Returns the distance to that anchor, e.g. offset 120
     * and anchor at 300 give 180.
     */
    @Suppress("UNCHECKED_CAST")
    override fun calculateSnapOffset(velocity: Float): Float {
        val state = first as AnchoredDragState
        val offset = state.requireOffset()
        val target = AnchoredMath.computeTarget(
            state.anchors(), offset, velocity,
            second as (Float) -> Float, third as VelocityThresholdProvider
        )
        val settled = if (!(state.confirmValueChange.invoke(target) as Boolean)) {
            (state.currentValueState as StateHolder).getValue()
        } else {
            target
        }
        return state.anchors().positionOf(settled) - offset
    }

    /**
     * Walks a path: a directory recurses into its filtered children and returns true; a file with
     * an importer is read into a fresh Counter stored under its path in second, then added to the
     * totals in first. An empty path or a file no importer accepts returns false.
     */
    @Suppress("UNCHECKED_CAST")
    fun analyze(path: String): Boolean {
        val empty = TextUtils.isEmpty(path)
        if (!empty) {
            if (File(path).isDirectory) {
                for (child in FileUtils.listFilesFiltered(File(path), null)) {
                    // Recursion stops at the first child that returns false, skipping its
                    // remaining siblings; the directory itself still returns true.
                    if (!analyze(child.absolutePath)) {
                        break
                    }
                }
                return true
            }
            val importer: AudioFocusController? = ImporterFinder.find(File(path))
            if (importer != null) {
                val counts = Counter()
                (second as HashMap<String, Counter>)[path] = counts
                try {
                    importer.readFile(counts, path)
                } catch (e: Exception) {
                    // Read errors are logged and swallowed; whatever was counted is still added to
                    // the totals and true returned.
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        val logger: ILogger = Logger.instance ?: LoggerDefault
                        logger.logError(Logger.tag(category, null), "analyze(" + path + ")", e)
                    }
                }
                // e.g. totals of 3 hits and 1 miss plus a file with 2 hits and 0 misses give 5
                // hits and 1 miss.
                val total = first as Counter
                total.hits += counts.hits
                total.misses += counts.misses
                return true
            }
        }
        return false
    }

    /**
     * Writes the package name from first and an n9_2 callback built from second and third into a
     * parcel from the service, then passes that parcel to service.L with 28.
     */
    override fun accept(client: Any?, source: Any?) {
        source as TaskCompletionSource<*>
        val service: n5_2 = (client as r9_2).l() as q9_2
        val callback = n9_2(second as p9_2, third as ResultListener)
        val packageName = first as String?
        val parcel: Parcel = service.K()
        parcel.writeString(packageName)
        p5_2.c(parcel, callback)
        service.L(parcel, 28)
    }

    /**
     * Snap-rounding noder: finds intersections within a hundredth of a grid cell, marks them as
     * nodes in the snap index, snaps every vertex into it, splits each segment at its nodes,
     * rounds to the precision model and adds snap points near each segment. The result lands in
     * third for getNodedSubstrings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun computeNodes(segments: MutableCollection<Any?>?) {
        val precision = first as Precision
        // e.g. scale 1000 gives 1 / 1000 / 100 = 0.00001.
        val tolerance = 1.0 / precision.scale / 100.0
        val intersections = SnapPointIndex(3, tolerance)
        SnapIntersectionFinder(intersections, tolerance).process(segments)
        val found = intersections.content as ArrayList<Any?>
        val index = second as SnapPointIndex
        val kdIndex = index.content as KdIndex
        val snapTolerance = index.tolerance
        val iterator = found.iterator()
        // Intersections are snapped first and flagged as nodes, so the vertex snaps below reuse
        // those points.
        while (iterator.hasNext()) {
            index.snap(iterator.next() as Coord).isNode = true
        }
        val list = segments as ArrayList<Any?>
        for (segment in list as ArrayList<SegmentString>) {
            val coords = segment.coordinates
            val coordIterator = CoordIterator(coords)
            // Every vertex of every input segment is snapped into the index, so vertices also
            // become snap points for the queries below.
            while (coordIterator.hasNext()) {
                index.snap(coordIterator.next() as Coord)
            }
        }
        val result = ArrayList<NodedSegment>()
        // Second pass over the same list, now as NodedSegment: each segment is split at its
        // recorded nodes and rounded.
        for (segment in list as ArrayList<NodedSegment>) {
            val nodes: y8_2 = segment.nodes
            val split = CoordList()
            val parent = nodes.c as NodedSegment
            val points = parent.coordinates
            val last = points.size - 1
            var position = 0
            // Both endpoints are added as nodes so the split always spans from the first to the
            // last coordinate.
            nodes.H0(0, points[0])
            nodes.H0(last, parent.coordinates[last])
            // Nodes are visited in TreeMap key order, and L0 supplies the coordinates between each
            // consecutive pair.
            val nodeIterator = (nodes.b as TreeMap<*, *>).values.iterator()
            var previous = nodeIterator.next() as SegmentNode
            while (nodeIterator.hasNext()) {
                val node = nodeIterator.next() as SegmentNode
                split.addAll(false, nodes.L0(previous, node))
                previous = node
            }
            val coords = split.toCoordinateArray()
            val rounded = CoordList()
            // Each coordinate is copied before makePrecise, so coords keeps the unrounded values
            // needed below.
            for (i in coords.indices) {
                val copy = coords[i].copy()
                precision.makePrecise(copy)
                rounded.add(copy, false)
            }
            val roundedCoords = rounded.toCoordinateArray()
            // A segment that collapses to one point or none after rounding yields null and is
            // dropped.
            val snapped: NodedSegment?
            if (roundedCoords.size <= 1) {
                snapped = null
            } else {
                snapped = NodedSegment(roundedCoords, segment.data)
                var outIndex = 0
                // Walks the unrounded steps; outIndex advances in snapped only when a step's
                // rounded end differs from the current snapped vertex.
                while (position < coords.size - 1) {
                    val current = snapped.coordinates[outIndex]
                    val next = position + 1
                    val end = coords[next]
                    val roundedEnd = end.copy()
                    precision.makePrecise(roundedEnd)
                    // a segment whose rounded end moved is checked against nearby snap points
                    if (!roundedEnd.equals2D(current)) {
                        val start = coords[position]
                        val visitor = gg_2(start, end, snapped, outIndex)
                        val bounds = Bounds(start, end)
                        // The query box is the step's envelope grown by the inverse tolerance,
                        // e.g. scale 1000 grows it by 0.001 on each side.
                        bounds.expandBy(1.0 / snapTolerance)
                        kdIndex.query(bounds, visitor)
                        outIndex++
                    }
                    position = next
                }
            }
            if (snapped != null) {
                result.add(snapped)
            }
        }
        // Final pass: every interior vertex of each snapped segment, endpoints excluded, is
        // queried against the index with a Holder carrying the point, segment and vertex index.
        for (segment in result) {
            val points = segment.coordinates
            for (i in 1 until points.size - 1) {
                val point = points[i]
                val visitor = Holder(point, segment, i, 5)
                val bounds = Bounds(point, point)
                bounds.expandBy(1.0 / snapTolerance)
                kdIndex.query(bounds, visitor)
            }
        }
        // getNodedSubstrings reads this slot; before computeNodes has run it passes null.
        third = result
    }

    override fun getNodedSubstrings(): MutableCollection<Any?>? {
        return NodedSegment.getNodedSubstrings(third as ArrayList<*>?)
    }

    /**
     * Kind 8 gets a new instance whose first is a clone of this first and whose list holds clones
     * of each item; its second is cloned again from that new first, not from this second. Other
     * kinds get a shallow Object.clone sharing the slot objects.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        when (kind) {
            8 -> {
                val copy = ExportTaskHelper((first as b_2).clone())
                for (item in third as ArrayList<b_2>) {
                    (copy.third as ArrayList<Any?>).add(item.clone())
                }
                return copy
            }
            else -> return super.clone()
        }
    }

    /**
     * Collects the names of missing required values, e.g. both null give " backendName priority";
     * only when none is missing is a DeliveryContext built, with second passed as the optional
     * byte array.
     */
    fun buildContext(): DeliveryContext? {
        var missing: String
        if (first as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (third as DeliveryPriority? == null) {
            missing = missing + " priority"
        }
        if (missing.isEmpty()) {
            return DeliveryContext(first as String, second as ByteArray?, third as DeliveryPriority)
        }
        // Reports the missing names through Failures.illegalState; null is returned if control
        // comes back.
        Failures.illegalState("Missing required properties:" + missing)
        return null
    }

    /** [buildContext] under the name the event store's reader uses. */
    fun buildEvent(): DeliveryContext? = buildContext()

    /**
     * Closes the request body stream and drops the connection, so a later finish reports the
     * uploader as closed; a null connection returns at once, and close errors are ignored.
     */
    fun closeOutput() {
        val connection = second as HttpURLConnection? ?: return
        if (connection.doOutput) {
            try {
                val outputStream: Closeable? = (second as HttpURLConnection).outputStream
                outputStream?.close()
            } catch (e: IOException) {
                // errors while closing the request body are ignored
            }
        }
        second = null
    }

    /**
     * Sends the download request: auth headers are added to the list in first and second is the
     * argument body. 200 and 206 succeed; 409 becomes a WrappedError decoded with the download
     * error serializer, and any other status an unexpected-status error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        val client = third as RawClient
        val headers = first as ArrayList<Any?>
        client.addAuthHeaders(headers)
        val response = RequestUtil.startGet(
            client.config, "content.dropboxapi.com", "2/files/download",
            second as ByteArray?, headers
        )
        val responseHeaders = response.headers as Map<String, List<String?>>
        RequestUtil.readHeader(response, "X-Dropbox-Request-Id")
        RequestUtil.readHeader(response, "Content-Type")
        try {
            val status = response.code
            if (status != 200 && status != 206) {
                if (status != 409) {
                    throw RequestUtil.unexpectedStatus(response)
                }
                throw WrappedError.fromResponse(DownloadErrorSerializer.INSTANCE, response, null)
            }
            // Result metadata comes from the dropbox-api-result header; a missing, empty or null
            // value each raises BadResponse listing the headers, even when a body is present.
            val values = responseHeaders["dropbox-api-result"]
                ?: throw BadResponse("Missing Dropbox-API-Result header; " + responseHeaders)
            if (values.size == 0) {
                throw BadResponse("No Dropbox-API-Result header; " + responseHeaders)
            }
            val header = values[0] ?: throw BadResponse("Null Dropbox-API-Result header; " + responseHeaders)
            val metadata = MetadataSerializer.INSTANCE.deserialize(header)
            // Returns the decoded metadata together with the unread body stream.
            return Downloader(metadata, response.body as InputStream?)
        } catch (e: JsonParseFailure) {
            // Jackson's JsonParseException is an IOException, so it is caught before the general
            // IOException branch, which becomes NetworkFailure.
            throw BadResponse("Bad JSON: " + e.message, e)
        } catch (e: IOException) {
            throw NetworkFailure(e)
        }
    }

    /**
     * Counts down only while logEvent is waiting (third non-null) and only for events named "_ae";
     * others are ignored.
     */
    override fun onEvent(name: String?, bundle: Bundle?) {
        val latch = third as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    override fun onFinish() {}

    /**
     * Reads the response code, takes the input stream for codes below 400 and the error stream
     * otherwise (including -1), and returns them with the header fields in a Holder. second is
     * cleared in finally, so a repeat call or one after closeOutput hits the closed-uploader
     * error.
     */
    @Throws(IOException::class)
    fun finish(): Holder? {
        val connection = second as HttpURLConnection?
        if (connection != null) {
            try {
                val responseCode = connection.responseCode
                val stream = if (responseCode < 400 && responseCode != -1) connection.inputStream
                else connection.errorStream
                return Holder(responseCode, stream, connection.headerFields)
            } finally {
                second = null
            }
        }
        Failures.illegalState("Can't finish().  Uploader already closed.")
        return null
    }

    /**
     * Sets the chosen coordinate system on the layers, then loads every indexed feature in batches
     * and passes each id and feature to action. Batch size is one percent of the feature count
     * clamped to 64..2048, e.g. 50,000 features give 500 and 1,000 give 64.
     */
    fun forEachItemToExport(db: LayerDb, projectionId: Int, progress: ProgressListener, action: (Long, ExportFeature) -> Unit) {
        val project = db.project
        val layers = project.layers
        layers.setCoordinateSystem(UnitSettings.instance().coordinateSystems().byId(projectionId), false)
        val counter = Ref.IntRef()
        val index = (first as Project).layers.featureIndex as FeatureIndex
        val total = index.countFeatures(db)
        val batchSize = (total / 100).coerceIn(64, 2048)
        // The sequence is driven by FeatureIdBatches, which receives the counter, progress
        // listener and total.
        for (batch in sequence(FeatureIdBatches(index, db, batchSize, counter, progress, total))) {
            val iterator = (batch as List<*>).iterator()
            while (iterator.hasNext()) {
                val id = (iterator.next() as Number).toLong()
                val feature = (first as Project).layers.loadFeature(db, id, projectionId)
                var point: PointShape? = null
                if (feature == null) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        val logger: ILogger = Logger.instance ?: LoggerDefault
                        logger.logWarning(
                            Logger.tag(category, null),
                            "forEachItemToExport(" + db + ", " + projectionId + ", " + progress + ", " + action +
                                "), getFeature: '" + id + "' returns null",
                            null
                        )
                    }
                    // A feature that cannot be loaded aborts the whole export with a TaskException
                    // after the warning; no later feature is processed.
                    val caller = com.dradenia.android.library.logger.Logger.callerInfo()
                    val result = TaskResult(20010, 4, null, caller)
                    result.message = ""
                    result.details = ""
                    result.throwable = null
                    throw TaskException(result)
                }
                val geometry = feature.geometry
                // A multipoint with a single member is replaced by a point when the export
                // parameter allows it (default true); without a factory, point stays null and is
                // what setGeometry receives.
                if (geometry is MultiPointShape) {
                    if (geometry.numGeometries == 1 && BoolParams.getBoolean(R.bool.param_export_multipoint_as_point, true)) {
                        val factory = geometry.factory
                        if (factory != null) {
                            point = factory.createPoint(geometry.coordinate)
                        }
                        feature.setGeometry(point)
                    }
                }
                action(id, feature)
            }
        }
    }

    /**
     * Resolves a parsed element to a number: a key uses its variable generator first, then its
     * integer entry; a number returns its own value; anything else, including null or an unknown
     * key, gives 0.
     */
    @Suppress("UNCHECKED_CAST")
    fun valueOf(element: ParsedElement?): Float {
        val numbers = first as HashMap<String, Int>
        val generators = second as HashMap<String, VariableGenerator>
        if (element is ParsedKey) {
            val key = element.content()
            if (generators.containsKey(key)) {
                return generators[key]!!.value()
            }
            if (numbers.containsKey(key)) {
                return numbers[key]!!.toFloat()
            }
        } else if (element is ParsedNumber) {
            return element.floatValue()
        }
        return 0.0f
    }

    /**
     * Joins first and second with a space when both are non-null, otherwise falls back to third,
     * otherwise the empty string; e.g. ("A", null, "C") gives "C".
     */
    fun displayName(): String {
        val firstPart = first as String?
        if (firstPart != null) {
            val secondPart = second as String?
            if (secondPart != null) {
                return "" + firstPart + " " + secondPart
            }
        }
        val fallback = third as String?
        if (fallback != null) {
            return "" + fallback
        }
        return ""
    }

    // The first row holds the header cells; every later row starts a new data row.
    @Suppress("UNCHECKED_CAST")
    override fun onTagStart(element: HtmlElement, tag: String): Boolean {
        val rows = second as ArrayList<Any?>
        val rowCounter = first as Ref.IntRef
        // first counts tr tags seen. Cells before any tr see a count of 0, and with rows still
        // empty they are dropped; from the second row on, each cell goes to the last row list.
        if (tag.equals("tr", ignoreCase = true)) {
            if (++rowCounter.element >= 2) {
                rows.add(ArrayList<Any?>())
                return true
            }
        } else if (tag.equals("th", ignoreCase = true) || tag.equals("td", ignoreCase = true)) {
            // Only the element's trimmed text is kept; tag names match ignoring case.
            val text = element.text().trim().toString()
            if (rowCounter.element == 1) {
                (third as ArrayList<String>).add(text)
                return true
            }
            val row = rows.lastOrNull() as MutableList<Any?>?
            row?.add(text)
        }
        return true
    }

    /**
     * Reads the current value of the state inside the snapshot holder from kind 19.
     */
    fun currentLayout(): LayoutSnapshot {
        return ((first as SnapshotHolder).state as StateHolder).getValue() as LayoutSnapshot
    }

    /**
     * Caches per glyph whether the paint can draw text from start to end: while the glyph's state
     * is 0, the GlyphChecker in third is asked and the answer stored, so later calls reuse it.
     * Returns true only when the state is 2.
     */
    fun hasGlyph(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        var index = start
        if (glyph.hasGlyph == 0) {
            val checker = third as GlyphChecker
            val entry = glyph.metadata()
            val offset = entry.fieldOffset(8)
            if (offset != 0) {
                (entry.buffer as ByteBuffer).getShort(offset + entry.tablePosition)
            }
            val builders = GlyphChecker.builders
            // The builder is thread-local and reset before each use, so concurrent checks never
            // share text.
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            while (index < end) {
                builder.append(text[index])
                index++
            }
            val hasGlyph = checker.paint.hasGlyph(builder.toString())
            val kept = glyph.cacheFlags and 4
            glyph.setHasGlyph(hasGlyph)
        }
        return glyph.hasGlyph == 2
    }

    /**
     * Keeps the export list free of overlap: a file already listed, or whose parent is listed, is
     * ignored; otherwise the first entry lying directly inside the file is removed and the file
     * added. e.g. [/out/x/a.csv] plus /out/x becomes [/out/x].
     */
    @Suppress("UNCHECKED_CAST")
    fun onDataExported(file: File) {
        val fallback: ILogger = LoggerDefault
        if (!(third as ArrayList<File>).contains(file)) {
            if (file.parentFile != null) {
                val files = third as ArrayList<File>
                val parentFile = file.parentFile
                if (files.contains(parentFile)) {
                    return
                }
            }
            val iterator = (third as ArrayList<File>).iterator()
            // Only the first entry whose parent equals file is found and removed; further such
            // entries stay listed.
            var match: File?
            do {
                if (!iterator.hasNext()) {
                    match = null
                    break
                }
                match = iterator.next()
            } while (match!!.parentFile != file)
            val child = match
            if (child != null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    val logger: ILogger = Logger.instance ?: fallback
                    logger.logDebug(Logger.buildTag(category, null), "onDataExported(), removing: " + child)
                }
                (third as ArrayList<File>).remove(child)
            }
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger: ILogger = Logger.instance ?: fallback
                val tag = Logger.tag(category, null)
                val valid = FileUtils.isValidFile(file)
                logger.logDebug(tag, "onDataExported(" + file + "), valid: " + valid)
            }
            (third as ArrayList<File>).add(file)
            return
        }
    }

    /**
     * Zips the exported entries into <name>.zip in the output directory, then deletes them and any
     * parent folders left empty. A single plain file stays unzipped and counts as success. An
     * empty list or a blank name returns an error result naming the project.
     */
    @Suppress("UNCHECKED_CAST")
    fun packResult(name: String): TaskResult {
        val fallback: ILogger = LoggerDefault
        val factory = TaskResult.Companion
        if (!(third as ArrayList<File>).isEmpty() && !name.isBlank()) {
            if ((third as ArrayList<File>).size == 1 && (third as ArrayList<File>).first().isFile) {
                return factory.success()
            }
            val size = (third as ArrayList<File>).size
            val files = third as ArrayList<File>
            val toPack: List<File>
            // With one listed folder its children are zipped instead of the folder; a null
            // listFiles result zips nothing. Several entries are zipped as listed.
            if (size == 1) {
                val children = files.first().listFiles()
                toPack = if (children != null) children.toList() else emptyList()
            } else {
                toPack = files.toList()
            }
            // Slashes in name become dashes, e.g. name "a/b" with output /out gives /out/a-b.zip.
            val zipFile = File(second as File?, name.replace("/", "-", false) + ".zip")
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger: ILogger = Logger.instance ?: fallback
                logger.logDebug(Logger.buildTag(category, null), "packResult(" + name + "), pack to: " + zipFile)
            }
            for (item in third as ArrayList<File>) {
                val itemCategory = LogCategory.DEFAULT
                if (itemCategory.minPriority.value <= 3) {
                    val logger: ILogger = Logger.instance ?: fallback
                    val tag = Logger.tag(itemCategory, null)
                    val absolutePath = item.absolutePath
                    logger.logDebug(
                        tag,
                        "  pack: " + absolutePath + ", exists: " + FileUtils.safeExists(item) + ", isFile: " + item.isFile)
                }
            }
            zip.ZipUtils.zipFiles(toPack, zipFile) {}
            // Every listed entry is deleted, including a single folder whose children were zipped;
            // a null parent or the output directory itself is skipped.
            for (item in third as ArrayList<File>) {
                FileUtils.deleteQuietly(item, true)
                val parentFile = item.parentFile
                if (parentFile == null || parentFile == second as File?) {
                    continue
                }
                val children = parentFile.listFiles()
                // Only parents that are now empty are deleted; a null listFiles result leaves the
                // parent in place.
                if (children != null && children.size == 0) {
                    FileUtils.deleteDirectory(parentFile, true)
                }
            }
            return factory.success()
        }
        // Reached for an empty list or a blank name; the result carries the message and no
        // throwable.
        val message = "Unable to pack export to zip '" + name + "' for " + (first as Project).name
        val result = TaskResult(20006, 4, null, com.dradenia.android.library.logger.Logger.callerInfo())
        result.message = message
        result.details = ""
        result.throwable = null
        return result
    }

    /**
     * Runs the previously posted runnable directly, whether or not the handler has already run it,
     * then posts the new one at the front of the main queue and keeps it in third.
     */
    fun postDispatch(event: androidx.lifecycle.p_2) {
        val pending = third as androidx.lifecycle.a1_2?
        pending?.run()
        val runnable = androidx.lifecycle.a1_2(first as androidx.lifecycle.z_2, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Scans text from start to end with a trie matcher over the catalog, passing each emoji found
     * to callback until maxEmojis are handled or the callback returns false. Unless processAll is
     * set, emoji the paint can already draw are skipped. Returns callback.result().
     */
    fun process(
        text: CharSequence,
        start: Int,
        end: Int,
        maxEmojis: Int,
        processAll: Boolean,
        callback: EmojiCallback
    ): Any? {
        // Match state lives in machine: this method reads b to see whether a match is open, stores
        // the current trie node in f, counts matched code points in d, keeps the completed node in
        // g and the last code point in c.
        val machine = lf_2((second as EmojiCatalog).root as EmojiTrieNode)
        var position = start
        var codePoint = Character.codePointAt(text, position)
        var emojiCount = 0
        var keepGoing = true
        outer@ while (true) {
            val emojiStart = position
            while (position < end && emojiCount < maxEmojis && keepGoing) {
                val children: SparseArray<*>? = (machine.f as EmojiTrieNode).children
                val child: EmojiTrieNode?
                if (children == null) {
                    child = null
                } else {
                    child = children.get(codePoint) as EmojiTrieNode?
                }
                // 1: no emoji here, 2: keep matching, 3: emoji found
                val action: Int
                // With no open match, a code point with a trie child opens one with d = 1 (action
                // 2); one without gives 1. Inside a match a child extends it, 65038 drops it (1),
                // 65039 is stepped over (2), and any other code point closes it: 3 when the node
                // has a glyph (one code point must also pass machine.b()), else 1.
                if (machine.b != 2) {
                    if (child == null) {
                        machine.a()
                        action = 1
                    } else {
                        machine.b = 2
                        machine.f = child
                        machine.d = 1
                        action = 2
                    }
                } else if (child != null) {
                    machine.f = child
                    machine.d++
                    action = 2
                } else if (codePoint == 65038) {
                    machine.a()
                    action = 1
                } else if (codePoint != 65039) {
                    val node = machine.f as EmojiTrieNode
                    if (node.glyph != null) {
                        if (machine.d == 1) {
                            if (!machine.b()) {
                                machine.a()
                                action = 1
                            } else {
                                machine.g = machine.f as EmojiTrieNode
                                machine.a()
                                action = 3
                            }
                        } else {
                            machine.g = node
                            machine.a()
                            action = 3
                        }
                    } else {
                        machine.a()
                        action = 1
                    }
                } else {
                    action = 2
                }
                machine.c = codePoint
                // Action 3 leaves position on the code point that closed the match, so the outer
                // loop starts a new scan there with a fresh emojiStart.
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        if (!processAll && hasGlyph(text, emojiStart, position, (machine.g as EmojiTrieNode).glyph)) {
                            continue@outer
                        }
                        keepGoing = callback.handle(text, emojiStart, position, (machine.g as EmojiTrieNode).glyph)
                        emojiCount++
                        continue@outer
                    }
                    // Action 2 advances past the current code point, two chars for a surrogate
                    // pair.
                    position = Character.charCount(codePoint) + position
                    if (position < end) {
                        codePoint = Character.codePointAt(text, position)
                    }
                    continue
                }
                // Action 1 resumes one code point after emojiStart, not at position, so a failed
                // multi-code-point prefix is rescanned from its second code point; e.g. a failure
                // at index 0 resumes at index 1, or 2 after a surrogate pair.
                position = Character.charCount(Character.codePointAt(text, emojiStart)) + emojiStart
                if (position < end) {
                    codePoint = Character.codePointAt(text, position)
                }
                continue@outer
            }
            // A match still open when the text ends is reported if its node has a glyph and it
            // spans more than one code point or passes machine.b(), under the same count, callback
            // and processAll checks.
            if (machine.b == 2 && (machine.f as EmojiTrieNode).glyph != null && (machine.d > 1 || machine.b()) &&
                emojiCount < maxEmojis && keepGoing &&
                (processAll || !hasGlyph(text, emojiStart, position, (machine.f as EmojiTrieNode).glyph))
            ) {
                callback.handle(text, emojiStart, position, (machine.f as EmojiTrieNode).glyph)
            }
            return callback.result()
        }
    }

    /**
     * Kinds 14 and 20 print first as a name, then the values of the chain after the head node in
     * second, in braces, e.g. "Name{1, [2, 3]}". Other kinds use Object's toString.
     */
    override fun toString(): String {
        val type = kind
        var separator = ""
        when (type) {
            14 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var holder: i_2? = (second as i_2).b
                while (holder != null) {
                    val value = holder.a
                    builder.append(separator)
                    // Wrapping the value in a one-element array lets deepToString print primitive
                    // and nested arrays alike; the outer brackets are then cut off.
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.b
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            20 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var holder = (second as y8_2).c as y8_2?
                while (holder != null) {
                    val value = holder.b
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.c as y8_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * A null name is reported through NullFailures.raise and never stored; first keeps its
     * previous value.
     */
    fun setBackendName(backendName: String?) {
        if (backendName != null) {
            first = backendName
            return
        }
        NullFailures.raise("Null backendName")
    }

    /**
     * Passes the callback in second and the view in third to the registrar; nothing happens when
     * no registrar was chosen for the SDK level.
     */
    fun register(highPriority: Boolean) {
        val registrar = first as BackCallbackRegistrar?
        registrar?.register(second as BackHandlerCallback, third as View, highPriority)
    }

    fun unregister() {
        val registrar = first as BackCallbackRegistrar?
        registrar?.unregister(third as View)
    }

    /**
     * Copies the whole stream in 16 KiB chunks into the wrapped request body, raising ReadFailure
     * for read errors and WriteFailure for write errors so the two sides stay distinguishable; the
     * body is closed in every case.
     */
    @Throws(IOException::class)
    fun copyFrom(stream: FilterInputStream) {
        val output = first as WrappedOutputStream
        try {
            val buffer = ByteArray(16384)
            while (true) {
                val read: Int
                try {
                    read = stream.read(buffer)
                } catch (e: IOException) {
                    throw ReadFailure(e)
                }
                if (read == -1) {
                    return
                }
                try {
                    output.write(buffer, 0, read)
                } catch (e: IOException) {
                    throw WriteFailure(e)
                }
            }
        } finally {
            output.close()
        }
    }

    /**
     * Forces the two memoized suppliers and joins them as <module>/<name>.pb; a null part appears
     * as "null" in the path.
     */
    fun snapshotFile(): File {
        val module = (second as ValueSupplier<*>).get() as String?
        val name = (third as ValueSupplier<*>).get() as String?
        return File(module + "/" + name + ".pb")
    }

    /**
     * Loads the flag snapshot for the package in first. Returns defaults when u9_2.s rejects the
     * context or the process is isolated; otherwise it tries the shared storage file if the
     * configuration allows it, then falls back to the package's own file in third. Each result
     * carries a ReadStatus recording the path taken.
     */
    fun loadSnapshot(): SnapshotResult? {
        val packageName = first as String
        val source = second as ea_2
        val storage: Supplier<*> = source.f
        if (!u9_2.s(source.b)) {
            return SnapshotResult(bd.A(), ReadStatus(3, 17))
        }
        // Computed once per process; from SDK 28 the platform method is called directly, earlier
        // levels call it by reflection and treat any reflection failure as not isolated.
        if (isolatedProcess == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                isolatedProcess = android.os.Process.isIsolated()
            } else {
                try {
                    val value = android.os.Process::class.java.getMethod("isIsolated")
                        .invoke(android.os.Process::class.java)
                    isolatedProcess = value as Boolean
                } catch (e: ReflectiveOperationException) {
                    isolatedProcess = false
                }
            }
        }
        // An isolated process reads neither file and gets the defaults at the end.
        if (!isolatedProcess!!) {
            val snapshotConfig: yc_2 = source.g.b()
            val config: s0_2 = snapshotConfig.c
            val fileType = k0_2.FILE
            // The base name is the part before the first '#', e.g. "pkg#acct" gives "pkg"; a name
            // without '#' but containing '@' is reported and null returned.
            val separatorIndex = packageName.indexOf("#")
            val baseName: String
            if (separatorIndex < 0) {
                if (packageName.contains("@")) {
                    failures.Failures.report("Invalid package name: " + packageName)
                    return null
                }
                baseName = packageName
            } else {
                baseName = packageName.substring(0, separatorIndex)
            }
            val status: Int
            // status stays 0 only when h and a are set, b contains FILE, config.e() is non-zero,
            // the base name is in f (or f is empty) and it is absent from g; each failed check
            // yields its own non-zero status.
            if (snapshotConfig.h) {
                if (snapshotConfig.a && snapshotConfig.b.contains(fileType)) {
                    if (config.e() != 0) {
                        val allowed: List<*> = snapshotConfig.f
                        if (!allowed.isEmpty() && !allowed.contains(baseName)) {
                            status = 5
                        } else if (snapshotConfig.g.contains(baseName)) {
                            status = 6
                        } else {
                            status = 0
                        }
                    } else {
                        status = 4
                    }
                } else {
                    status = 3
                }
            } else {
                status = 14
            }
            lateinit var read: sb_2
            // The labeled run lets the missing-app-info branch leave early with its own result,
            // while read is assigned exactly once on every path.
            run readShared@{
                if (status != 0) {
                    read = sb_2(null, ReadStatus(status))
                } else {
                    try {
                        var dataDir = snapshotConfig.e
                        // An empty configured data directory falls back to the app info's dataDir;
                        // without app info the shared read ends with fb_2.c.
                        if (dataDir.isEmpty()) {
                            val appInfo = source.h.get() as OptionalValue<*>
                            if (!appInfo.isPresent()) {
                                com.google.android.gms.internal.measurement.h_2.h(
                                    Level.WARNING, source.a(), null,
                                    "Unable to get GMS application info, using defaults."
                                )
                                read = sb_2(fb_2.c, ReadStatus(3, 7))
                                return@readShared
                            }
                            dataDir = (appInfo.value() as ApplicationInfo).dataDir
                        }
                        val separator = File.separator
                        val directory = dataDir + separator + snapshotConfig.d
                        // A kind 11 instance is built only to derive the relative module/name.pb
                        // path from config and packageName.
                        val snapshotSource = ExportTaskHelper(config, packageName)
                        val builder = Uri.Builder().scheme("file")
                        val relativePath = snapshotSource.snapshotFile().toString()
                        val uri = builder.appendEncodedPath(separator + directory + separator + relativePath).build()
                        // Disk reads are permitted only around this parse, and the previous policy
                        // is restored in finally even when parsing throws.
                        val threadPolicy = StrictMode.getThreadPolicy()
                        StrictMode.setThreadPolicy(
                            StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().build()
                        )
                        try {
                            val snapshot = (storage.get() as md_2).a(uri, ParseOptions(snapshotConfig.k.t())) as fb_2
                            read = sb_2(snapshot, ReadStatus(5, 2))
                        } catch (e: FileNotFoundException) {
                            // A missing file or a parse failure gives its own status with no
                            // snapshot, which leads to the fallback below; any other exception
                            // yields fb_2.c and skips the fallback.
                            com.google.android.gms.internal.measurement.h_2.h(
                                Level.INFO, source.a(), null,
                                "Shared storage file not found for %s", packageName
                            )
                            read = sb_2(null, ReadStatus(8))
                        } catch (e: t1_2) {
                            com.google.android.gms.internal.measurement.h_2.h(
                                Level.SEVERE, source.a(), e,
                                "Failed to parse snapshot from shared storage for %s", packageName
                            )
                            read = sb_2(null, ReadStatus(9))
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy)
                        }
                    } catch (e: Exception) {
                        com.google.android.gms.internal.measurement.h_2.h(
                            Level.WARNING, source.a(), e,
                            "Failed to read shared file for %s", packageName
                        )
                        read = sb_2(fb_2.c, ReadStatus(3, 10))
                    }
                }
            }
            // A non-null snapshot from shared storage is returned as is; otherwise its status code
            // is carried into the fallback result.
            val readStatus: ReadStatus = read.b
            val shared: fb_2? = read.a
            if (shared != null) {
                return SnapshotResult(shared, readStatus)
            }
            val code = readStatus.code
            var result: SnapshotResult
            // Fallback: parses the package's own file at third with the bd parser; use closes the
            // stream even when parsing fails.
            try {
                val store = storage.get() as md_2
                val fallbackUri = third as Uri
                val parser = bd.A().s(7) as h2_2
                val registry = com.google.android.gms.internal.measurement.a1_2.b
                val parsed: i1_2 = tf_2.d(store.b(fallbackUri)).use { stream ->
                    (parser as h1_2).a(stream, registry)
                }
                result = SnapshotResult(parsed as bd, ReadStatus(4, code))
            } catch (e: Exception) {
                // Only IOException and RuntimeException turn into default results; any other
                // exception is rethrown.
                if (e !is IOException && e !is RuntimeException) {
                    throw e
                }
                com.google.android.gms.internal.measurement.h_2.h(
                    Level.INFO, source.a(), null,
                    "Unable to retrieve flag snapshot for %s, using defaults.", packageName
                )
                // When file storage is shared the default is fb_2.c, otherwise bd.A(), each with
                // its own status.
                if (sharesFileStorage()) {
                    result = SnapshotResult(fb_2.c, ReadStatus(3, 16))
                } else {
                    result = SnapshotResult(bd.A(), ReadStatus(3, 11))
                }
            }
            return result
        }
        return SnapshotResult(bd.A(), ReadStatus(3, 18))
    }

    /**
     * Output directory of an export (kind 7).
     */
    val directory: File
        get() = second as File

    /**
     * Packs the exported files to a zip named [name] in the output directory, see [packResult].
     */
    fun packToZip(name: String): TaskResult = packResult(name)

    companion object {
        // Null until loadSnapshot first computes it; shared by all instances in the process.
        @JvmField
        var isolatedProcess: Boolean? = null

        // Deletes a whole emoji span in one key press: with no modifiers and a collapsed cursor,
        // the first EmojiMarkSpan the cursor touches on the deleting side, or sits inside, is
        // removed and true returned. e.g. backspace with the cursor at a span's end deletes that
        // span.
        @JvmStatic
        fun handleDelete(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // A missing cursor (-1) or a selected range returns false without touching the
                // text.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiMarkSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart ||
                                selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        // The English locale fixes the decimal separator to a dot; the place count comes from
        // UnitSettings.getDecimalPlaces(decimals), e.g. 3 places and 1.23456 give "1.235".
        @JvmStatic
        fun formatDecimal(decimals: Int, value: Double): String {
            val pattern = "%." + UnitSettings.getDecimalPlaces(decimals) + "f"
            return String.format(Locale.ENGLISH, pattern, value)
        }

        // Averages the Z values of all coordinates, skipping NaN and infinite ones; e.g. Z values
        // 10, NaN and 20 give 15. Returns NaN when no coordinate has a finite Z, including an
        // empty geometry.
        @JvmStatic
        fun averageZ(shape: Shape): Double {
            val coords = shape.coordinates
            val values = ArrayList<Double>(coords.size)
            for (coord in coords) {
                values.add(coord.z)
            }
            val valid = ArrayList<Double>()
            for (value in values) {
                if (value.isFinite()) {
                    valid.add(value)
                }
            }
            if (valid.isEmpty()) {
                return Double.NaN
            }
            return valid.average()
        }
    }
}
