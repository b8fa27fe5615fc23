/*
 * Collects unrelated top-level helpers: a client-builder base, outline arc-length measuring,
 * moving a range of five-int group records between two writers, descriptor rewriting for
 * inline-class parameters, tooltip and key-event compatibility below newer API levels, a
 * line-based header file format, geocaching and address conversion, and small channel, stream and
 * closing utilities. Most functions are independent. writeHeaderFile and readHeaderFile share one
 * format and must change together. Module-level vars cache state across calls: the dynamite loader
 * thread and its loader, and reflective lookups for key dispatch that are resolved once.
 */
package app.support3

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.location.Address
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import okio.BufferedSink as c0_2
import okio.BufferedSource as d0_2
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.GeocachingSettings
import com.dradenia.locus.settings.SettingItem
import app.util5.AppHelper.Companion as CommonHelpers
import app.location3.FileUtils
import app.geocache2.GcWaypointManager
import geo.geocode.AddressLookup as GeocodingTools
import app.util7.t0_2
import app.util7.u0_2
import kotlinx.coroutines.suspendCancellableCoroutine
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import locus.api.objects.geocaching.GeocachingWaypoint
import m60.a0_2
import oauth.OAuthFacebook
import app.ui6.w2_2
import p50.w_2
import points.PointTools
import app.geo4.PointHelper
import coil3.network.NetworkHeaders as q_2
import coil3.network.NetworkResponse as s
import app.ui7.t2_2
import app.ui7.ResourceImage as z0_2
import app.reflect2.d4_2
import app.reflect2.p3_2
import app.reflect2.q3_2
import app.reflect2.r1_2
import spans.SpanUtils
import app.common.ResourceStrings as Texts
import w60.h1_2
import yv.y1_2
import java.io.Closeable
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.function.IntFunction
import java.util.stream.IntStream
import androidx.compose.ui.Modifier

/**
 * Subclasses supply a timeout and override one of the two build methods; buildClientWithCallbacks
 * forwards to buildClient, so overriding only buildClient covers both entry points.
 */
abstract class ClientBuilder {
    abstract fun getTimeoutMillis(): Long
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: y1_2,
        options: Any?,
        connectionCallbacks: com.google.android.gms.common.api.internal.r_2,
        failedListener: com.google.android.gms.common.api.internal.r_2
    ): ay.f_2 {
        // Reached whenever a subclass builds a client without overriding this method.
        throw UnsupportedOperationException("buildClient must be implemented")
    }
    open fun buildClientWithCallbacks(
        context: Context,
        looper: Looper,
        settings: y1_2,
        options: Any?,
        connectionCallbacks: com.google.android.gms.common.api.g_2,
        failedListener: com.google.android.gms.common.api.h_2
    ): ay.f_2 {
        // The listeners are cast to r_2 before forwarding, so arguments that are not r_2 instances
        // throw ClassCastException here.
        return this.buildClient(
            context, looper, settings, options,
            connectionCallbacks as com.google.android.gms.common.api.internal.r_2,
            failedListener as com.google.android.gms.common.api.internal.r_2
        )
    }
}

/**
 * Measures all cubics of the polygon and maps every corner feature to the relative
 * progress of its middle cubic along the outline.
 */
fun buildArcLengthCurve(measurer: c6.e_2, polygon: k6.n_2): k6.i_2 {
    // Every cubic of every feature is collected in outline order, so cubic i of the flattened list
    // has its start measure at index i of measures below.
    val timestampsOut = mutableListOf<k6.c_2>()
    val valuesOut = mutableListOf<Pair<k6.g_2, Int>>()
    for (feature in polygon.a) {
        for (cubicIndex in feature.a.indices) {
            // Only k6.e_2 features are recorded, paired with the flat index of their middle cubic:
            // a feature with 3 cubics uses its cubic 1, one with 4 cubics uses cubic 2.
            if (feature is k6.e_2 && cubicIndex == feature.a.size / 2) {
                valuesOut.add(feature to timestampsOut.size)
            }
            timestampsOut.add(feature.a[cubicIndex])
        }
    }
    // scan starts at 0 and yields one more entry than there are cubics; for cubic lengths 2, 3 and
    // 5 it gives 0, 2, 5, 10, and a negative length fails the require.
    val measures = timestampsOut.scan(0f) { measure, cubic ->
        measure + measurer.c(cubic).also {
            require(it >= 0f) { "Measured cubic is expected to be greater or equal to zero" }
        }
    }
    val totalMeasure = measures.last()
    // Each cumulative measure is divided by the total, so the example 0, 2, 5, 10 becomes 0, 0.2,
    // 0.5, 1.
    val outlineProgress = v.u_2(measures.size)
    for (i in measures.indices) {
        outlineProgress.a(measures[i] / totalMeasure)
    }
    val features = buildList {
        for (i in valuesOut.indices) {
            // A feature's position is the midpoint of its middle cubic's start and end progress:
            // for flat index 1 above, (0.2 + 0.5) / 2 = 0.35.
            val cubicIndex = valuesOut[i].second
            add(
                k6.l_2(
                    (outlineProgress.b(cubicIndex) + outlineProgress.b(cubicIndex + 1)) / 2f,
                    valuesOut[i].first
                )
            )
        }
    }
    return k6.i_2(measurer, features, timestampsOut, outlineProgress)
}

fun moveRange(
    fromWriter: n1.k,
    fromIndex: Int,
    toWriter: n1.k,
    updateFromCursor: Boolean,
    updateToCursor: Boolean,
    removeSourceGroup: Boolean
): List<n1.b_2> {
    // The source range spans fromIndex to fromIndex + groupsToMove and the slot range spans
    // f(fromIndex) to f(sourceGroupsEnd); both are copied as blocks, then indices inside the copy
    // are rebased.
    val groupsToMove = fromWriter.u(fromIndex)
    val sourceGroupsEnd = fromIndex + groupsToMove
    val dataStart = fromWriter.f(fromIndex)
    val dataEnd = fromWriter.f(sourceGroupsEnd)
    val dataToMove = dataEnd - dataStart
    // The bits 0xc000000 of the first group's second int are read before anything moves; if set,
    // toWriter.T(parent) is called at the end. The fromIndex >= 0 check keeps the array index from
    // going negative.
    val hasMarks = fromIndex >= 0 && (fromWriter.b[fromWriter.r(fromIndex) * 5 + 1] and 0xc000000) != 0
    toWriter.w(groupsToMove)
    toWriter.x(dataToMove, toWriter.t)
    if (fromWriter.g < sourceGroupsEnd) {
        fromWriter.B(sourceGroupsEnd)
    }
    if (fromWriter.k_2 < dataEnd) {
        fromWriter.C(dataEnd, sourceGroupsEnd)
    }
    val groups: IntArray = toWriter.b
    val currentGroup = toWriter.t
    val groupsBase = currentGroup * 5
    // Each group is five consecutive ints, so the whole record block is copied at once to the
    // destination's current group position.
    fromWriter.b.copyInto(groups, groupsBase, fromIndex * 5, sourceGroupsEnd * 5)
    val slots = toWriter.c
    val currentSlot = toWriter.i
    System.arraycopy(fromWriter.c, dataStart, slots, currentSlot, dataToMove)
    val parent = toWriter.v_3
    // Only the first moved group receives the destination value directly; the others keep their
    // relative links and are shifted in the loop below.
    groups[groupsBase + 2] = parent
    val parentDelta = currentGroup - fromIndex
    val moveLocationEnd = currentGroup + groupsToMove
    // Example: if the first moved group's data index reads 40 and currentSlot is 12, the delta is
    // -28, so a later moved group at 46 becomes 18.
    val dataIndexDelta = currentSlot - toWriter.g(groups, currentGroup)
    var slotsGapOwner = toWriter.m
    val slotsGapLen = toWriter.l
    val slotsCapacity = slots.size
    // Re-parent the moved groups and recompute their data anchors in the destination
    for (groupIndex in currentGroup until moveLocationEnd) {
        // Offset 2 of each non-first group is shifted by parentDelta; moving from index 10 to
        // index 3 gives -7, so a stored 10 becomes 3 and the block stays internally linked.
        if (groupIndex != currentGroup) {
            groups[groupIndex * 5 + 2] += parentDelta
        }
        val newDataIndex = toWriter.g(groups, groupIndex) + dataIndexDelta
        // Groups past slotsGapOwner are encoded with a gap start of 0, the others with
        // toWriter.k_2; the owner advances one step each time the loop reaches it.
        val gapStart = if (slotsGapOwner < groupIndex) 0 else toWriter.k_2
        groups[groupIndex * 5 + 4] = n1.k.i(newDataIndex, gapStart, slotsGapLen, slotsCapacity)
        if (groupIndex == slotsGapOwner) {
            slotsGapOwner++
        }
    }
    toWriter.m = slotsGapOwner
    // Anchor positions in fromWriter.d for the start and end of the range bound the anchors that
    // travel with the groups; an empty span skips the transfer.
    val startAnchors = n1.j_2.a(fromWriter.d, fromIndex, fromWriter.p())
    val endAnchors = n1.j_2.a(fromWriter.d, sourceGroupsEnd, fromWriter.p())
    val anchors: List<n1.b_2>
    if (startAnchors < endAnchors) {
        val sourceAnchors = fromWriter.d
        val movedAnchors = ArrayList<n1.b_2>(endAnchors - startAnchors)
        anchors = movedAnchors
        for (anchorIndex in startAnchors until endAnchors) {
            val sourceAnchor = sourceAnchors[anchorIndex] as n1.b_2
            // Anchors are shifted by the same parentDelta as the group indices, then inserted at
            // the destination's position and removed from the source list.
            sourceAnchor.a += parentDelta
            movedAnchors.add(sourceAnchor)
        }
        val insertLocation = n1.j_2.a(toWriter.d, toWriter.t, toWriter.p())
        toWriter.d.addAll(insertLocation, anchors)
        sourceAnchors.subList(startAnchors, endAnchors).clear()
    } else {
        anchors = emptyList()
    }
    if (anchors.isNotEmpty()) {
        val sourceInformation = fromWriter.e
        val destinationInformation = toWriter.e
        if (sourceInformation != null && destinationInformation != null) {
            for (i in anchors.indices) {
                sourceInformation[anchors[i]]
            }
        }
    }
    toWriter.O(parent)
    val parentIndex = fromWriter.E(fromWriter.b, fromIndex)
    val anchorsRemoved: Boolean
    if (!removeSourceGroup) {
        anchorsRemoved = false
    } else if (updateFromCursor) {
        val needsStartGroups = parentIndex >= 0
        if (needsStartGroups) {
            fromWriter.P()
            fromWriter.a(parentIndex - fromWriter.t)
            fromWriter.P()
        }
        fromWriter.a(fromIndex - fromWriter.t)
        anchorsRemoved = fromWriter.H()
        if (needsStartGroups) {
            fromWriter.M()
            fromWriter.j()
            fromWriter.M()
            fromWriter.j()
        }
    } else {
        anchorsRemoved = fromWriter.I(fromIndex, groupsToMove)
        fromWriter.J(dataStart, dataToMove, fromIndex - 1)
    }
    if (anchorsRemoved) {
        k1.m_2.a("Unexpectedly removed anchors")
    }
    val nodeCount = toWriter.o
    val groupInfo = groups[groupsBase + 1]
    // When bit 0x40000000 of the first moved group's info is set, the count grows by 1; otherwise
    // it grows by the low 26 bits (mask 0x3ffffff).
    toWriter.o = nodeCount + if ((0x40000000 and groupInfo) != 0) 1 else groupInfo and 0x3ffffff
    if (updateToCursor) {
        // Leaves the destination's group and slot positions just past the inserted block, so a
        // following insert lands after it.
        toWriter.t = moveLocationEnd
        toWriter.i = currentSlot + dataToMove
    }
    if (hasMarks) {
        toWriter.T(parent)
    }
    return anchors
}

/**
 * Rewrites a JVM method descriptor so that parameters of inline class types use their class,
 * and returns the indices of the rewritten parameters.
 */
fun resolveDefaultSignature(callable: p3_2, packageName: String): a0_2 {
    // packageName holds the method descriptor being parsed; parsed.c gives the parameter type
    // strings and parsed.b the return type appended after the closing parenthesis.
    val parsed = d4_2.n(packageName)
    @Suppress("UNCHECKED_CAST")
    val parameterTypes = parsed.c as ArrayList<String>
    val hasDefaultMarker = parameterTypes.lastOrNull() == "Lkotlin/jvm/internal/DefaultConstructorMarker;"
    // Counting the marker keeps it out of the copied prefix. zip stops at the shorter list, so the
    // marker is left out of the loop and added back once after it.
    val valueParameterCount = CommonHelpers.getValueParameters(callable).size + if (hasDefaultMarker) 1 else 0
    val inlineClassIndices = LinkedHashSet<Int>()
    val newTypes = ArrayList<String>()
    // Leading types beyond the value parameters are copied through unchanged.
    newTypes.addAll(parameterTypes.take(parameterTypes.size - valueParameterCount))
    parameters@ for ((parameter, type) in CommonHelpers.getValueParameters(callable)
        .zip(parameterTypes.takeLast(valueParameterCount))) {
        parameter as q3_2
        if (parameter.m() && d4_2.h(parameter.u())) {
            for (candidate in d80.l_2.e0(d80.l_2.h0(parameter.u(), s50.b_2.W), 1)) {
                if (d4_2.j(candidate as w_2)) {
                    inlineClassIndices.add(newTypes.size)
                    val classifier = parameter.u().t()
                    val className = ((classifier as p50.d_2) as r1_2).b.name.replace('.', '/')
                    // The classifier's class name has dots replaced by slashes, so a class named
                    // a.b.Id becomes La/b/Id;, and its position is recorded.
                    newTypes.add("L$className;")
                    continue@parameters
                }
            }
        }
        newTypes.add(type)
    }
    if (hasDefaultMarker) {
        newTypes.add("Lkotlin/jvm/internal/DefaultConstructorMarker;")
    }
    // When nothing was rewritten, the descriptor is returned unchanged, so callers can test the
    // index set for emptiness.
    if (inlineClassIndices.isEmpty()) {
        return a0_2(packageName, emptySet<Int>())
    }
    val newSignature = newTypes.joinToString("", "(", ")") + (parsed.b as String)
    return a0_2(newSignature, inlineClassIndices)
}

/**
 * Sets the tooltip text of a [View]. From Android 26 (Android O) the platform tooltip is used,
 * on older versions a compat handler shows it.
 */
fun View.setTooltipText(tipText: CharSequence?) {
    // From API 26 the platform property is used and none of the w2_2 handling below runs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.tooltipText = tipText
        return
    }
    // A pending w2_2.G bound to this view is cleared before the text changes.
    val pending = w2_2.G
    if (pending != null && pending.a == this) {
        w2_2.b(null)
    }
    // Empty or null text removes the tooltip: an active w2_2.H for this view has its a() called,
    // and long-click and hover handling are detached.
    if (TextUtils.isEmpty(tipText)) {
        val active = w2_2.H
        if (active != null && active.a == this) {
            active.a()
        }
        this.setOnLongClickListener(null)
        this.isLongClickable = false
        this.setOnHoverListener(null)
        return
    }
    w2_2(this, tipText!!)
}

/**
 * Reads the format written by writeHeaderFile: status code, sent time and received time, each on
 * its own line, then a value count, then that many name:value lines. readUtf8LineStrict throws
 * EOFException if a line is missing its newline, and toInt or toLong throw on non-numeric lines.
 */
fun readHeaderFile(source: d0_2): s {
    val code = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
    val sentRequestAtMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
    val receivedResponseAtMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
    val headers = LinkedHashMap<String, MutableList<String>>()
    val headerCount = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
    for (i in 0 until headerCount) {
        val line = source.readUtf8LineStrict(Long.MAX_VALUE)
        val colon = line.indexOf(':')
        require(colon != -1) { "Unexpected header: $line" }
        // Only the text before the first colon is the name, and it is trimmed; the value keeps
        // everything after it, including further colons and spaces.
        val name = line.substring(0, colon).trim()
        val value = line.substring(colon + 1)
        // Names are lowercased, so Content-Type and content-type lines merge into one list in file
        // order.
        headers.getOrPut(name.lowercase()) { ArrayList() }.add(value)
    }
    return s(code, sentRequestAtMillis, receivedResponseAtMillis, q_2.Builder().apply { headers.forEach { (name, values) -> set(name, values) } }.build(), null, null)
}

/**
 * descriptor.b() must be non-null or the !! throws.
 */
fun createBufferedFlow(descriptor: b70.e_2): b70.c_2 {
    return b70.c_2(b70.d_2(descriptor.b()!!, b70.c_2.c.a, descriptor))
}

fun writeHeaderFile(response: s, sink: c0_2) {
    // Each field ends with byte 10, a line feed, matching the line reads in readHeaderFile.
    sink.writeDecimalLong(response.code.toLong())
    sink.writeByte(10)
    sink.writeDecimalLong(response.requestMillis)
    sink.writeByte(10)
    sink.writeDecimalLong(response.responseMillis)
    sink.writeByte(10)
    val entries = response.headers.asMap().entries
    var valueCount = 0
    for (entry in entries) {
        valueCount += entry.value.size
    }
    // The count written is the total number of values, not names, because each value gets its own
    // line and the reader reads exactly this many lines.
    sink.writeDecimalLong(valueCount.toLong())
    sink.writeByte(10)
    for (entry in entries) {
        for (value in entry.value) {
            sink.writeUtf8(entry.key)
            sink.writeUtf8(":")
            sink.writeUtf8(value)
            sink.writeByte(10)
        }
    }
}

/**
 * Cached by getDynamiteClassLoader; loaderThread is reused once found so the thread search runs
 * only while it is null.
 */
var dynamiteClassLoader: ClassLoader? = null
var loaderThread: Thread? = null
const val UNSET_FLAGS: Int = 0
const val UNSET_MODE: Int = 0

/**
 * The last JVM parameter of a suspend function is a Continuation whose type argument is a wildcard
 * of the form ? super T; the lower bound taken from it is returned as the result type. Null is
 * returned for non-suspend callables or any other parameter shape.
 */
fun suspendFunctionOrNull(suspendManager: p3_2): Type? {
    if (suspendManager.isSuspend) {
        val type = suspendManager.caller.a().lastOrNull() as? ParameterizedType
        if (type != null && type.rawType == kotlin.coroutines.Continuation::class.java) {
            val wildcard = t40.l_2.D0(type.actualTypeArguments) as? WildcardType
            if (wildcard != null) {
                val lowerBounds = wildcard.lowerBounds
                if (lowerBounds != null) {
                    return t40.l_2.l0(lowerBounds) as Type
                }
            }
        }
    }
    return null
}

fun interleaveStrings(str1: String, str2: String): String {
    // str1 must be equal in length to str2 or exactly one longer: "ace" and "bd" give "abcde",
    // while a longer str2 throws.
    return if (str1.length - str2.length !in 0..1) {
        throw IllegalArgumentException("Invalid input received")
    } else {
        val sb = StringBuilder(str1.length + str2.length)
        for (i in str1.indices) {
            sb.append(str1[i])
            if (str2.length > i) {
                sb.append(str2[i])
            }
        }
        sb.toString()
    }
}

/**
 * True when annotations.d finds an entry for the key; findFirstByKey does the same search by
 * iterating.
 */
fun containsKey(annotations: z50.h_2, key: b70.c_2): Boolean {
    return annotations.d(key) != null
}

/**
 * Synchronized on the file's class, so concurrent first calls cannot run the thread search twice;
 * a non-null cached loader returns at once.
 */
@Synchronized
fun getDynamiteClassLoader(): ClassLoader? {
    // A null result is not cached, so the next call tries again to read the context class loader.
    if (dynamiteClassLoader == null) {
        if (loaderThread == null) {
            val parent = Looper.getMainLooper().thread.threadGroup
            var thread: Thread? = null
            if (parent != null) {
                synchronized(Void::class.java) {
                    try {
                        // A child group named dynamiteLoader is searched for under the main looper
                        // thread's group and created if none exists.
                        val count = parent.activeGroupCount()
                        val threads = arrayOfNulls<ThreadGroup>(count)
                        parent.enumerate(threads)
                        var threadGroup: ThreadGroup? = null
                        var i = 0
                        while (i < count) {
                            if ("dynamiteLoader" == threads[i]!!.name) {
                                threadGroup = threads[i]
                                break
                            }
                            i++
                        }
                        if (threadGroup == null) {
                            threadGroup = ThreadGroup(parent, "dynamiteLoader")
                        }
                        val count2 = threadGroup.activeCount()
                        val threads2 = arrayOfNulls<Thread>(count2)
                        threadGroup.enumerate(threads2)
                        var i2 = 0
                        while (true) {
                            if (i2 < count2) {
                                thread = threads2[i2]
                                // The first thread named GmsDynamite is reused; when none is found
                                // a new one is created in that group with a null context class
                                // loader and started.
                                if ("GmsDynamite" == thread!!.name) {
                                    break
                                }
                                i2++
                            } else {
                                thread = null
                                break
                            }
                        }
                        if (thread == null) {
                            val created = ba0.b_2(threadGroup, "GmsDynamite")
                            thread = created
                            created.contextClassLoader = null
                            created.start()
                        }
                    } catch (unused: SecurityException) {
                        // A SecurityException leaves thread null, so loaderThread stays null and
                        // the search repeats on the next call.
                        Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + unused.message)
                    }
                }
            }
            loaderThread = thread
        }
        // The loader is read while holding the thread's monitor; a SecurityException is logged and
        // yields null.
        dynamiteClassLoader = loaderThread?.let {
            synchronized(it) {
                try {
                    it.contextClassLoader
                } catch (unused2: SecurityException) {
                    Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + unused2.message)
                    null
                }
            }
        }
    }
    return dynamiteClassLoader
}

fun createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: kotlinx.coroutines.channels.BufferOverflow): kotlinx.coroutines.channels.Channel<Any?> {
    // Bit 1 of defaultsMask forces capacity 0 and bit 2 forces SUSPEND, so mask 3 gives Channel(0,
    // SUSPEND) whatever the arguments say.
    val actualCapacity = if ((defaultsMask and 1) != 0) 0 else capacity
    val overflow = if ((defaultsMask and 2) != 0) kotlinx.coroutines.channels.BufferOverflow.SUSPEND else onBufferOverflow
    return kotlinx.coroutines.channels.Channel(actualCapacity, overflow)
}

@Composable
fun SettingTextRow(
    setting: SettingItem,
    state: t2_2,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onSelect: (SettingItem) -> Unit
) {
    qb.e0_2.b(qb.p_2.TEXT, null, state, null, false, false, null, 64f, 0, modifier, { onSelect(setting) })
}

@Composable
fun RootFolderButton(enabled: Boolean = true, onClick: (Boolean) -> Unit) {
    // The click always reports true to onClick.
    qb.e0_2.r(z0_2(R.drawable.ic_folder_root, tq.a_2.c, 4), null, false, null, { onClick(true) })
}

/**
 * Adds a waypoint to the geocache and, if enabled in settings, uses a final waypoint
 * as the computed coordinates of the cache.
 */
fun addGeocachingWaypoint(point: Point, waypoint: GeocachingWaypoint?, index: Int) {
    // A non-negative index inserts at that position and shifts later waypoints; a negative index
    // appends. A null waypoint is still added.
    if (index >= 0) {
        point.I!!.T.add(index, waypoint)
    } else {
        point.I!!.T.add(waypoint)
    }
    // Coordinates are taken from a final waypoint only while the setting is on and the point is
    // not yet marked computed (Y), so the first matching final wins.
    if (GeocachingSettings.autoComputedFromFinal.getValue() as Boolean && !point.I!!.Y) {
        // Any one of four checks marks a final: the exact label, either of the two isFinalWaypoint
        // checks, or a non-empty c equal to the override text, all ignoring case.
        if (waypoint != null && (waypoint.e.equals("Final Location", ignoreCase = true)
                    || GcWaypointManager.isFinalWaypoint(waypoint.a, true)
                    || GcWaypointManager.isFinalWaypoint(waypoint.b, false)
                    || !TextUtils.isEmpty(waypoint.c) && waypoint.c.equals("Coordinate Override", ignoreCase = true))
        ) {
            val lat = waypoint.D
            // A waypoint at exactly 0,0 is treated as having no coordinates and is skipped.
            if (lat != 0.0 || waypoint.C != 0.0) {
                val location = Location(lat, waypoint.C)
                // When the point cannot take computed coordinates, a warning is logged if the
                // category allows priority 5, and the point is left unchanged.
                if (!PointTools.canSetComputed(point)) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault)
                            .logWarning(Logger.buildTag(category, null), "setComputed($point), invalid parameters", null)
                        return
                    }
                } else {
                    if (!point.I!!.Y) {
                        // The point's previous coordinates are saved into f0 and g0 before being
                        // overwritten.
                        point.I!!.f0 = point.H.F
                        point.I!!.g0 = point.H.E
                    }
                    point.H.i(location)
                    point.I!!.Y = true
                }
            }
        }
    }
}

/**
 * Suspends until the lifecycle reaches at least the started state.
 */
suspend fun awaitStarted(lifecycle: androidx.lifecycle.LifecycleRegistry) {
    // Returns at once when already at STARTED or later, without registering anything.
    if (lifecycle.currentState >= androidx.lifecycle.Lifecycle.State.STARTED) {
        return
    }
    var observer: androidx.lifecycle.LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startObserver = aa.h_2(continuation)
            observer = startObserver
            lifecycle.addObserver(startObserver)
        }
    } finally {
        // Runs on resumption, failure and cancellation alike, so the observer never stays
        // registered after this returns.
        observer?.let { lifecycle.removeObserver(it) }
    }
}

fun checkSizeAndStep(size: Int, step: Int) {
    require(size > 0 && step > 0) {
        // The message depends on equality: size 3 with step 0 reports both values, and size 0 with
        // step 0 reports only size.
        if (size != step) "Both size $size and step $step must be greater than zero."
        else "size $size must be greater than zero."
    }
}

fun closeWithSuppressed(closeable: Closeable?, closeErr: Throwable?) {
    if (closeable == null) return
    // With no earlier error, an exception from close propagates to the caller.
    if (closeErr == null) {
        closeable.close()
    } else {
        try {
            closeable.close()
        } catch (t: Throwable) {
            // With an earlier error, a close failure is attached to it as suppressed and not
            // rethrown, so the original error stays primary.
            closeErr.addSuppressed(t)
        }
    }
}

fun toImmutableList(source: h1_2): y60.i_2 {
    if (source.b.size == 0) {
        // An empty source returns the shared y60.i_2.b instance instead of a new wrapper.
        return y60.i_2.b
    }
    return y60.i_2(source.b!!)
}

fun dispatchUnhandledKey(view: View, event: KeyEvent): Boolean {
    // Runs only below API 28; from 28 this returns false without touching any tags.
    if (Build.VERSION.SDK_INT < 28) {
        // The tracking state lives in a view tag and is created on first use: c remembers the last
        // event and b maps key codes to weak view references.
        var manager = view.getTag(R.id.tag_unhandled_key_event_manager) as t0_2?
        var reference: WeakReference<View>? = null
        if (manager == null) {
            manager = t0_2()
            manager.a = null
            manager.b = null
            manager.c = null
            view.setTag(R.id.tag_unhandled_key_event_manager, manager)
        }
        val lastEvent = manager.c
        // The same event object seen twice is skipped, so repeated delivery during one dispatch
        // returns false the second time.
        if (lastEvent == null || lastEvent.get() !== event) {
            manager.c = WeakReference(event)
            if (manager.b == null) {
                manager.b = SparseArray()
            }
            val capturedKeys = manager.b!!
            // A key-up removes its key code entry, so a captured key is looked up once more on
            // release and then forgotten.
            if (event.action == KeyEvent.ACTION_UP) {
                val indexOfKey = capturedKeys.indexOfKey(event.keyCode)
                if (indexOfKey >= 0) {
                    reference = capturedKeys.valueAt(indexOfKey)
                    capturedKeys.removeAt(indexOfKey)
                }
            }
            if (reference == null) {
                reference = capturedKeys.get(event.keyCode)
            }
            if (reference != null) {
                val target = reference.get()
                if (target != null && target.isAttachedToWindow) {
                    val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                    if (listeners != null) {
                        val lastIndex = listeners.size - 1
                        if (lastIndex >= 0) {
                            throw j.m_2.e(lastIndex, listeners)
                        }
                    }
                }
                // True once a reference was found for the key code, even if its view is gone or
                // detached.
                return true
            }
        }
    }
    return false
}

// Reflection lookups used for key dispatch below API 28, resolved once.
var menuKeyMethodResolved = false
var onMenuKeyEventMethod: Method? = null

fun dispatchKeyEvent(component: i5.o_2?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
    // A null component ends dispatch with false; from API 28 dispatch goes straight to
    // component.p.
    if (component == null) {
        return false
    }
    if (Build.VERSION.SDK_INT >= 28) {
        return component.p(event)
    }
    if (callback is Activity) {
        callback.onUserInteraction()
        val window = callback.window
        if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
            val actionBar = callback.actionBar
            if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                // The onMenuKeyEvent lookup is done once and cached, including a failed lookup, so
                // reflection is not repeated on each key press.
                if (!menuKeyMethodResolved) {
                    try {
                        onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                    } catch (e: NoSuchMethodException) {
                    }
                    menuKeyMethodResolved = true
                }
                var handled = false
                val method = onMenuKeyEventMethod
                if (method != null) {
                    try {
                        val result = method.invoke(actionBar, event)
                        if (result != null) {
                            // The method counts as handling the key only when it returns a Boolean
                            // true; reflection errors are ignored and dispatch continues.
                            handled = result as Boolean
                        }
                    } catch (e: IllegalAccessException) {
                    } catch (e: InvocationTargetException) {
                    }
                }
                if (handled) {
                    return true
                }
            }
        }
        // The fallback order is the window, then u0_2.d on the decor view, then KeyEvent.dispatch
        // with the activity as receiver.
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        val decorView = window.decorView
        if (u0_2.d(decorView, event)) {
            return true
        }
        return event.dispatch(callback, decorView?.keyDispatcherState, callback)
    }
    if (callback is Dialog) {
        // The dialog's private mOnKeyListener is read by reflection, resolved once; if it cannot
        // be found or read, that step is skipped.
        if (!dialogKeyListenerResolved) {
            try {
                dialogKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                dialogKeyListenerField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
            }
            dialogKeyListenerResolved = true
        }
        val field = dialogKeyListenerField
        val listener = if (field != null) {
            try {
                field.get(callback) as DialogInterface.OnKeyListener?
            } catch (e: IllegalAccessException) {
                null
            }
        } else {
            null
        }
        if (listener != null && listener.onKey(callback, event.keyCode, event)) {
            return true
        }
        val window = callback.window!!
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        val decorView = window.decorView
        if (u0_2.d(decorView, event)) {
            return true
        }
        return event.dispatch(callback, decorView?.keyDispatcherState, callback)
    }
    // Parsed as (view handled) || component.p, so component.p runs only when the view is null or
    // u0_2.d returns false.
    return view != null && u0_2.d(view, event) || component.p(event)
}
/**
 * Filled by the Dialog branch of dispatchKeyEvent on first use, and cached even if the lookup
 * fails.
 */
var dialogKeyListenerResolved = false
var dialogKeyListenerField: Field? = null

fun findFirstByKey(annotations: z50.h_2, key: b70.c_2): z50.b_2? {
    // Returns the first item whose key equals key, or null if none matches.
    for (item in annotations) {
        if ((item as z50.b_2).a() == key) {
            return item
        }
    }
    return null
}

fun getComponentFromContext(context: Context, type: Class<*>): Any {
    // Looks up a Hilt entry point of the given interface from the application component.
    return dagger.hilt.android.EntryPointAccessors.fromApplication(context, type as Class<Any>)
}

fun buildDiskSpaceMessage(currentBytes: String): SpannableStringBuilder {
    val buffer = SpannableStringBuilder()
    buffer.append(Texts.getString(R.string.not_enough_disk_space)).append("\n\n")
    // currentBytes is used as the directory path, both in the text and for the free-space lookup.
    SpanUtils.appendScaled(buffer, Texts.getString(R.string.directory) + ": " + currentBytes, 0.9f)
    buffer.append("\n")
    // Integer division by 1048576 truncates, so 5,242,880 bytes shows as 5 MB and anything under
    // one megabyte shows as 0.
    val freeMegabytes = (FileUtils.getFreeSpace(File(currentBytes)) / 1048576L).toInt()
    SpanUtils.appendScaled(buffer, Texts.getString(R.string.free_disk_space) + ": " + freeMegabytes + " MB", 0.9f)
    return buffer
}

fun findPlaceNameForLocation(addressFormat: Int, loc: Location): String? {
    // At most one result is requested, and only a LoadSuccess result yields a name.
    val result = GeocodingTools.getOfflineAddress(loc.F, loc.E, 1)
    val point = if (result is app.state.LoadSuccess) {
        @Suppress("UNCHECKED_CAST")
        (result.data as List<Point>).firstOrNull()
    } else {
        null
    }
    if (point != null) {
        return GeocodingTools.formatAddress(point, addressFormat, 4)
    }
    return null
}

/**
 * Returns null unless the address has both latitude and longitude; the point's fields are still
 * filled before that check.
 */
fun addressToPoint(result: Address): Point? {
    var street = ""
    val point = Point("", Location())
    // maxAddressLineIndex is -1 when the address has no lines, so getAddressLine is not called.
    val firstLine: String? = if (result.maxAddressLineIndex != -1) result.getAddressLine(0) else null
    if (CommonHelpers.hasText(result.thoroughfare)) {
        street = "" + result.thoroughfare
        val premises = result.premises
        val subThoroughfare = result.subThoroughfare
        val featureName = result.featureName
        val hasNumber: Boolean
        if (CommonHelpers.hasText(subThoroughfare)) {
            // With premises 12 and subThoroughfare 5 on Main, the street becomes "Main 12/5";
            // without premises it is "Main 5".
            street += if (CommonHelpers.hasText(premises)) " $premises/$subThoroughfare" else " $subThoroughfare"
            hasNumber = true
        } else {
            hasNumber = false
        }
        // The feature name is appended only when there was no house number, to avoid repeating the
        // number.
        if (!hasNumber && CommonHelpers.hasText(featureName)) {
            street = "$street $featureName"
        }
    }
    // The built street takes priority; the first address line is used only when no street was
    // built.
    var addressLine: String = if (street.isNotEmpty() || !CommonHelpers.hasText(firstLine)) street else firstLine!!
    point.a(50, addressLine)
    // Falls back from subLocality to locality to subAdminArea, and stores null when none has text.
    val subLocality: String? = if (CommonHelpers.hasText(result.subLocality)) {
        result.subLocality
    } else if (CommonHelpers.hasText(result.locality)) {
        result.locality
    } else if (CommonHelpers.hasText(result.subAdminArea)) {
        result.subAdminArea
    } else {
        null
    }
    point.a(51, subLocality)
    if (CommonHelpers.hasText(result.adminArea)) {
        point.a(52, result.adminArea)
    }
    if (CommonHelpers.hasText(result.countryName)) {
        point.a(54, result.countryName)
    }
    if (CommonHelpers.hasText(result.postalCode)) {
        point.a(53, result.postalCode)
    }
    if (result.hasLatitude() && result.hasLongitude()) {
        // append the locality to the name unless the address line already covers it
        val alreadyContained = CommonHelpers.hasText(addressLine) && CommonHelpers.hasText(subLocality)
                && addressLine.contains(subLocality!!, false)
        // The containment test is case-sensitive; "Main 5" and "Springfield" give "Main 5,
        // Springfield".
        if (!alreadyContained && CommonHelpers.hasText(subLocality)) {
            if (CommonHelpers.hasText(addressLine)) {
                addressLine = "$addressLine, "
            }
            addressLine = "$addressLine$subLocality"
        }
        // An address with neither a street nor a locality is named with the generic point string.
        if (addressLine.isEmpty()) {
            addressLine = Texts.getString(R.string.point)
        }
        point.b = addressLine
        PointHelper.updateLocation(point, Location(result.latitude, result.longitude), true, false)
        return point
    }
    return null
}

fun getFacebookOAuth(): OAuthFacebook {
    if (OAuthFacebook.instance == null) {
        // Checked again inside the lock so callers that both passed the first check do not each
        // create an instance.
        synchronized("OAuthFacebook") {
            if (OAuthFacebook.instance == null) {
                OAuthFacebook.instance = OAuthFacebook()
            }
        }
    }
    return OAuthFacebook.instance!!
}

fun isHighAccuracyLocationEnabled(context: Context): Boolean {
    try {
        val mode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        // Only OFF and BATTERY_SAVING return false; every other mode, and a missing setting after
        // its warning, returns true.
        if (mode == Settings.Secure.LOCATION_MODE_OFF || mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING) {
            return false
        }
    } catch (e: Settings.SettingNotFoundException) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault)
                .logWarning(Logger.buildTag(category, null), "isLocationHighAccuracyEnabled($context), settings not found", null)
        }
    }
    return true
}

fun toIntFunction(size: Int, characteristics: Int, function: IntFunction<*>, comparator: Comparator<*>?): f10.f_2 {
    if (comparator != null) {
        // When a comparator is given, the SORTED bit of the characteristics (value 4 in
        // java.util.Spliterator) is passed to j7.u_2.s.
        j7.u_2.s((characteristics and 4) != 0)
    }
    return f10.f_2(IntStream.range(0, size).spliterator(), function, characteristics, comparator)
}

fun isNotEmpty(array: Array<out Any?>?): Boolean {
    // A null array counts as empty.
    return array != null && array.isNotEmpty()
}
