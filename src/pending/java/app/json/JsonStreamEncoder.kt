/*
 * Serves separate jobs through one class whose untyped fields change meaning with the constructor
 * used. For encoding, output is a MultiHandler writer, json a Json format, mode a WriteMode and
 * modeCount a cache of encoders indexed by mode ordinal. Serialization calls beginStructure,
 * encodeElement before each value, and endStructure, while encodeValue leaves a pending
 * discriminator for the next beginStructure. For point location, collect sorts geometries into
 * mode, modeCount and config, and locate tests a coordinate against them. For scopes,
 * discriminator maps ids to indexes and lookup falls back to the parent in modeCount.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.json

import android.content.res.AssetManager
import org.locationtech.jts.algorithm.PointLocation as PointTests
import app.cache.PointCache
import app.crossing.CrossingEdge
import app.crossing.RayCrossing
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import app.entries.NamedEntry
import app.errors.ErrorReporter
import app.export.MultiHandler
import app.flags.BitFlags
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryCollection
import org.locationtech.jts.geom.LineString as LineGeometry
import org.locationtech.jts.geom.MultiPolygon as MultiPolygonGeometry
import org.locationtech.jts.geom.Point as PointGeometry
import org.locationtech.jts.geom.Polygon as PolygonGeometry
import kotlinx.serialization.json.internal.WriteMode
import app.jsonmode.WriteModeUtil
import org.locationtech.jts.algorithm.locate.PointOnGeometryLocator as PointLocator
import app.locate.SimplePointLocator
import app.resolve.ResolverContext
import app.resolve.ResolverMode
import app.rings.RingIndex
import app.serializers.SerialElement
import kotlinx.serialization.json.JsonConfiguration as JsonSettings
import app.sink.StringSink
import app.source.SourceElement
import app.tasks.ResultTask
import app.types.TypeFactory
import json2.ClassDiscriminatorMode
import json2.Json
import json2.JsonClassDiscriminator
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor

/**
 * Shared state holder used in several roles: streaming JSON output,
 * point location against collected geometries, and scoped index lookup.
 */
class JsonStreamEncoder() {
    /**
     * Writer when encoding, ResolverContext for scopes, owning Geometry for location, or Executor
     * for postResult.
     */
    @JvmField var output: Any? = null
    @JvmField var json: Any? = null
    /**
     * Current WriteMode, or the lazily created set of point coordinates.
     */
    @JvmField var mode: Any? = null
    /**
     * Per-mode encoder cache, parent scope, or the list of collected lines.
     */
    @JvmField var modeCount: Any? = null
    /**
     * JsonSettings when encoding, the entry list for scopes, or the collected polygons; locate
     * skips polygon tests while it is null.
     */
    @JvmField var config: Any? = null
    /**
     * When set, numbers go through writeRawString, and locate returns 2 at once.
     */
    @JvmField var plainMode: Boolean = false
    /**
     * Pending discriminator key, the id-to-index map of a scope, or the per-polygon locator array.
     */
    @JvmField var discriminator: Serializable? = null
    /**
     * Pending discriminator value, or the PointCache that locate consults.
     */
    @JvmField var discriminatorValue: Any? = null

    constructor(
        context: ResolverContext,
        source: SourceElement,
        resolverMode: ResolverMode,
        flag: Boolean,
        parent: JsonStreamEncoder?,
        entries: List<*>,
    ) : this() {
        // The parent goes into modeCount for lookup, and discriminator starts as the map that
        // child fills.
        output = context
        json = source
        mode = resolverMode
        plainMode = flag
        modeCount = parent
        config = entries
        discriminator = LinkedHashMap<Any?, Any?>()
        discriminatorValue = TypeFactory.create()
    }

    fun beginStructure(descriptor: SerialDescriptor): JsonStreamEncoder {
        val cache = modeCount as Array<JsonStreamEncoder?>?
        val format = json as Json
        val newMode = WriteModeUtil.switchMode(descriptor, format)
        val begin = newMode.begin
        val writer = output as MultiHandler
        writer.writeJsonChar(begin)
        // The set flag makes encodeElement skip the leading comma for the first element.
        writer.flag = true
        // A pending discriminator is written as the first key, then cleared so nested structures
        // do not repeat it.
        val key = discriminator as String?
        if (key != null) {
            val value = discriminatorValue as String?
            val name = value ?: descriptor.serialName
            writer.clearFlag()
            writer.writeJsonString(key)
            writer.writeJsonChar(':')
            writeRawString(name)
            discriminator = null
            discriminatorValue = null
        }
        // Reuses this encoder when the mode is unchanged, else the cached one; a new encoder
        // stores itself in the cache.
        if ((mode as WriteMode) === newMode) {
            return this
        }
        if (cache != null) {
            val cached = cache[newMode.ordinal]
            if (cached != null) {
                return cached
            }
        }
        return JsonStreamEncoder(writer, format, newMode, cache)
    }

    fun encodeElement(descriptor: SerialDescriptor, index: Int) {
        val writer = output as MultiHandler
        when ((mode as WriteMode).ordinal) {
            // Writes a comma before every element but the first.
            1 -> {
                if (!writer.flag) {
                    writer.writeJsonChar(',')
                }
                writer.clearFlag()
            }
            // Keys and values alternate: index 2 writes a comma and sets plainMode for a key,
            // index 3 writes a colon and space for a value.
            2 -> {
                if (!writer.flag) {
                    var isKey = true
                    if (index % 2 == 0) {
                        writer.writeJsonChar(',')
                        writer.clearFlag()
                    } else {
                        writer.writeJsonChar(':')
                        writer.space()
                        isKey = false
                    }
                    plainMode = isKey
                    return
                }
                plainMode = true
                writer.clearFlag()
            }
            // Index 0 is written in plain mode with no separator; index 1 gets a comma and space
            // first.
            3 -> {
                if (index == 0) {
                    plainMode = true
                }
                if (index == 1) {
                    writer.writeJsonChar(',')
                    writer.space()
                    plainMode = false
                }
            }
            else -> {
                // Writes a comma unless first, then the element name from the descriptor, a colon
                // and a space.
                if (!writer.flag) {
                    writer.writeJsonChar(',')
                }
                writer.clearFlag()
                WriteModeUtil.resolveNames(descriptor, json as Json)
                writeRawString(descriptor.getElementName(index))
                writer.writeJsonChar(':')
                writer.space()
            }
        }
    }

    fun encodeInt(value: Int) {
        // In plain mode the number goes through writeRawString; otherwise it is written straight
        // to the StringSink as decimal text.
        if (plainMode) {
            writeRawString(value.toString())
            return
        }
        ((output as MultiHandler).target as StringSink).write(value.toLong().toString())
    }

    fun encodeLong(value: Long) {
        if (plainMode) {
            writeRawString(value.toString())
            return
        }
        ((output as MultiHandler).target as StringSink).write(value.toString())
    }

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }

    fun encodeNull() {
        val writer = output as MultiHandler
        (writer.target as StringSink).write("null")
    }

    fun encodeNullableElement(descriptor: SerialDescriptor, index: Int, serializer: SerialElement, value: Any?) {
        // A null is dropped with its key when explicitNulls is off; a nullable serializer handles
        // null itself, a non-nullable one gets literal null.
        if (value == null && !(config as JsonSettings).explicitNulls) {
            return
        }
        encodeElement(descriptor, index)
        if (serializer.getDescriptor().isNullable()) {
            encodeValue(serializer, value)
        } else if (value == null) {
            encodeNull()
        } else {
            encodeValue(serializer, value)
        }
    }

    fun encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerialElement, value: Any?) {
        encodeElement(descriptor, index)
        encodeValue(serializer, value)
    }

    fun encodeValue(serializer: SerialElement, value: Any?) {
        val settings = (json as Json).configuration
        val ordinal = (settings.discriminatorMode as ClassDiscriminatorMode).ordinal
        // Ordinal 1 adds a discriminator only for CLASS and OBJECT kinds, preferring the
        // JsonClassDiscriminator annotation over discriminatorName; ordinals 0 and 2 add none;
        // others report an error and write nothing.
        val key: String? = when (ordinal) {
            0 -> null
            1 -> {
                val kind = serializer.getDescriptor().kind()
                if (kind == StructureKind.CLASS || kind == StructureKind.OBJECT) {
                    val descriptor = serializer.getDescriptor()
                    val annotation = descriptor.getAnnotations()
                        .firstOrNull { it is JsonClassDiscriminator } as JsonClassDiscriminator?
                    annotation?.discriminator ?: settings.discriminatorName as String?
                } else {
                    null
                }
            }
            2 -> null
            else -> {
                ErrorReporter.report()
                return
            }
        }
        // Stored, not written, so the beginStructure that serialize triggers emits it with the
        // serial name as its value.
        if (key != null) {
            val serialName = serializer.getDescriptor().serialName()
            discriminator = key
            discriminatorValue = serialName
        }
        serializer.serialize(this, value)
    }

    fun writeRawString(str: String) {
        (output as MultiHandler).writeJsonString(str)
    }

    fun endStructure(descriptor: SerialDescriptor) {
        val writeMode = mode as WriteMode
        val writer = output as MultiHandler
        // Clearing the flag makes the parent's next element get a comma.
        writer.flag = false
        writer.writeJsonChar(writeMode.end)
    }

    fun collect(geometry: Geometry) {
        // Empty geometries are skipped; each container is created on first use, so a null field
        // means nothing of that kind was collected.
        if (!geometry.isEmpty()) {
            if (geometry is PointGeometry) {
                if (mode == null) {
                    mode = HashSet<Any?>()
                }
                (mode as HashSet<Any?>).add(geometry.coordinate)
                return
            }
            if (geometry is LineGeometry) {
                if (modeCount == null) {
                    modeCount = ArrayList<Any?>()
                }
                (modeCount as ArrayList<Any?>).add(geometry)
                return
            }
            if (geometry is PolygonGeometry || geometry is MultiPolygonGeometry) {
                if (config == null) {
                    config = ArrayList<Any?>()
                }
                (config as ArrayList<Any?>).add(geometry)
                return
            }
            if (geometry is GeometryCollection) {
                var i = 0
                while (true) {
                    // Collections are flattened recursively into the same containers.
                    val children = Array(geometry.numGeometries) { geometry.getGeometryN(it) }
                    if (i >= children.size) {
                        return
                    }
                    collect(children[i])
                    i++
                }
            }
        }
    }

    fun lookup(id: Int): Int? {
        // Misses walk up the parents: with {5 to 2} here and {7 to 0} in the parent, lookup(7)
        // gives 0 and lookup(9) gives null.
        val value = (discriminator as LinkedHashMap<Any?, Any?>)[id] as Int?
        if (value == null) {
            val parent = modeCount as JsonStreamEncoder?
            if (parent != null) {
                return parent.lookup(id)
            }
            return null
        }
        return value
    }

    /** Locates the point against the collected polygons; 0, 1 or 2. */
    fun locateInPolygons(point: Coordinate, skipSelf: Boolean, self: Geometry?): Int {
        // Counts polygons reporting 1 and returns 0 at the first 0; the self polygon counts as 1
        // untested when skipSelf is set.
        var inside = 0
        val polygons = config as ArrayList<*>
        for (index in 0 until polygons.size) {
            val polygon = polygons[index] as Geometry
            val location: Int
            if (skipSelf && self === polygon) {
                location = 1
            } else {
                // One locator per polygon index is made on first use and kept, so this array must
                // be at least as long as the polygon list.
                val locators = discriminator as Array<PointLocator?>
                var locator = locators[index]
                if (locator == null) {
                    val created = SimplePointLocator(0)
                    created.geometry = polygons[index] as Geometry
                    locators[index] = created
                    locator = created
                }
                location = locator!!.locate(point)
            }
            if (location == 0) {
                return 0
            }
            if (location == 1) {
                inside++
            }
        }
        // One match gives 1 and none gives 2; two or more lead to a check against the owner's
        // rings.
        if (inside != 1) {
            if (inside > 1) {
                // The ring index is built once from the owner and kept in json.
                if (json == null) {
                    val owner = output as Geometry
                    val index = RingIndex(8, false)
                    if (!owner.isEmpty()) {
                        index.rings = ArrayList<Array<Coordinate>>()
                        index.add(owner)
                    }
                    json = index
                }
                val ringIndex = json as RingIndex
                val crossing = RayCrossing(point)
                for (ring in ringIndex.rings as ArrayList<Array<Coordinate>>) {
                    var next: Int
                    var current = 0
                    while (current < ring.size - 1) {
                        val start = ring[current]
                        next = current + 1
                        val end = ring[next]
                        // For a point on vertex 0 of a 5-coordinate ring, the previous vertex is
                        // index 3, as the last coordinate closes the ring; a point equal to end
                        // waits for the next segment.
                        if (!point.equals2D(end)) {
                            val atStart = point.equals2D(start)
                            val segments = crossing.segments
                            if (atStart) {
                                val previous = if (current > 0) current - 1 else ring.size - 2
                                segments.add(RingIndex.segment(point, ring[previous], end))
                            } else if (PointTests.isOnLine(point, arrayOf(start, end))) {
                                segments.add(RingIndex.segment(point, start, end))
                            }
                        }
                        current = next
                    }
                }
                // Returns 1 if any edge reports 2 on either side, else 0.
                for (edge in crossing.build().edges as ArrayList<CrossingEdge>) {
                    if (2 != edge.location(1, true) && 2 != edge.location(2, true)) {
                        continue
                    }
                    return 1
                }
                return 0
            }
            return 2
        }
        return 1
    }

    /** Returns a location code for the point, or 2 when nothing matched. */
    fun locate(point: Coordinate, skipSelf: Boolean, self: Geometry?): Int {
        // With skipSelf and a polygonal owner the answer is 121; polygon results 0 and 1 map to
        // 120 and 121, and 2 falls through.
        if (!plainMode) {
            if (skipSelf) {
                val owner = output as Geometry
                if (owner is PolygonGeometry || owner is MultiPolygonGeometry) {
                    return 121
                }
            }
            if (config != null) {
                val result = locateInPolygons(point, skipSelf, self)
                if (result != 2) {
                    if (result != 0) {
                        if (result != 1) {
                            return 2
                        }
                        return 121
                    }
                    return 120
                }
            }
            val lines = modeCount as ArrayList<*>?
            var pointResult = 0
            if (lines != null) {
                val cache = discriminatorValue as PointCache?
                val lineResult = run {
                    if (cache != null) {
                        // A cached index whose flag bit is set gives 1 without scanning lines.
                        val indexes = cache.indexByCoordinate as HashMap<Any?, Any?>
                        val cached = if (!indexes.containsKey(point)) {
                            false
                        } else {
                            val index = indexes[point] as Int
                            (cache.flags as BitFlags).isSet(index)
                        }
                        if (cached) {
                            return@run 1
                        }
                    }
                    // Lines are scanned only without skipSelf, envelope first; a point on a
                    // collected line with no polygons and no cache hit returns 110.
                    if (!skipSelf) {
                        for (line in lines) {
                            line as LineGeometry
                            if (line.envelopeInternal.intersects(point) && PointTests.isOnLine(point, line.coordinateSequence)) {
                                return@run 0
                            }
                        }
                        2
                    } else {
                        0
                    }
                }
                // Line result 1 gives 111 and 0 gives 110; 2 falls through to the points.
                if (lineResult != 2) {
                    if (lineResult != 0) {
                        if (lineResult != 1) {
                            return 2
                        }
                        return 111
                    }
                    return 110
                }
            }
            // A coordinate in the collected point set returns 103; everything else ends at 2.
            val points = mode as HashSet<Any?>?
            if (points != null) {
                if (!points.contains(point)) {
                    pointResult = 2
                }
                if (pointResult != 2 && pointResult == 0) {
                    return 103
                }
            }
        }
        return 2
    }

    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, path: String): FileInputStream? {
        // Only FileNotFoundException becomes null; other IOExceptions propagate.
        try {
            return manager.openFd(path).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            message?.contains("compressed")
            return null
        }
    }

    fun postResult(code: Int, payload: Serializable?) {
        (output as Executor).execute(ResultTask(this, code, payload, 2))
    }

    fun shouldEncodeDefault(descriptor: SerialDescriptor): Boolean {
        // Always false, whatever the descriptor.
        return false
    }

    fun child(entries: List<*>): JsonStreamEncoder {
        // The child shares this scope's context, source, mode, flag and entry list, with this as
        // parent.
        val child = JsonStreamEncoder(
            output as ResolverContext,
            json as SourceElement,
            mode as ResolverMode,
            plainMode,
            this,
            config as List<*>,
        )
        // A repeated id overwrites the earlier index in the child's map.
        for (entry in entries as List<NamedEntry>) {
            (child.discriminator as LinkedHashMap<Any?, Any?>).put(entry.id, entry.index)
        }
        return child
    }

    constructor(
        writer: MultiHandler,
        format: Json,
        writeMode: WriteMode,
        cache: Array<JsonStreamEncoder?>?,
    ) : this() {
        output = writer
        json = format
        mode = writeMode
        modeCount = cache
        // The Json configuration becomes config so encodeNullableElement can read explicitNulls.
        config = format.configuration
        val ordinal = writeMode.ordinal
        // The cache slot for this mode is set to this encoder for beginStructure to reuse.
        if (cache != null) {
            val existing = cache[ordinal]
            if (existing != null || existing !== this) {
                cache[ordinal] = this
            }
        }
    }

    // Bit 0x20 of the mask selects the empty list instead of the given one
    constructor(
        context: ResolverContext,
        source: SourceElement,
        resolverMode: ResolverMode,
        flag: Boolean,
        entries: List<*>?,
        mask: Int,
    ) : this(
        context,
        source,
        resolverMode,
        flag,
        null,
        if ((mask and 0x20) != 0) emptyList<Any?>() else entries!!,
    )
}
