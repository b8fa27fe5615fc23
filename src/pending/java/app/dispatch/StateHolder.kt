/*
 * Implements a multi-role state object whose constructor picks the role, records it in kind, and
 * gives owner, payload and size a role-specific meaning. Roles include a bounded sorted list of
 * double keys, a tag logger, a registry of lifecycle callbacks, a tree of entries packed three
 * longs apiece, an ImageView tint helper, a pick result read from an Intent, and a complex color
 * inflated from XML. Every method casts owner or payload to the type its role stores, so it only
 * works on a holder built by the matching constructor. The packed-entry methods share one layout:
 * insertEntry writes it and records child spans, while shiftRanges, setFlag and visitRange read it
 * back.
 */
package app.dispatch

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Bundle
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import android.view.MotionEvent
import android.widget.ImageView


import com.google.android.gms.internal.firebase_auth_api.z3_2

import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.TreeMap

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import app.ui6.l2_2
import app.veldevan.DoubleArrayList
import app.model.FileEntry

/**
 * Only dispatch comes from ya0.a_2. Calling a method on a holder of another kind fails with
 * ClassCastException at its first cast of owner or payload.
 */
class StateHolder : ya0.a_2 {
    /**
     * Role tag set by each constructor; toString branches on 10 and 20, and the other methods rely
     * on their casts instead of checking it.
     */
    var kind: Int = 0
    /**
     * Its meaning depends on kind: item count or capacity, lowest loggable level, pick source,
     * number of longs used by packed entries, or last stored index.
     */
    var size: Int = 0
    /**
     * Main role object, such as the key list, log tag, callback map, packed entry array or
     * ImageView.
     */
    @JvmField
    var owner: Any? = null
    /**
     * Secondary role object, such as the parallel item list, log prefix, lock, cached interval or
     * tint.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Calls payload.c(size, target) only when both state.e and state.a.d(target) hold for the
     * event's state and the owner coordinate.
     */
    @Suppress("UNCHECKED_CAST")

    override fun dispatch(event: y50.c0_2) {
        val target = this.owner as org.locationtech.jts.geom.Coordinate
        val state = event.b as eb0.a_2
        if (state.e && state.a.d(target)) {
            (this.payload as cb0.e_2).c(this.size, target)
        }
    }

    /**
     * A negative count throws and zero changes nothing, so no empty interval is ever appended.
     */
    fun allocate(count: Int, value: k0.u_2) {
        if (count < 0) {
            throw IllegalArgumentException("size should be >=0")
        }
        if (count == 0) {
            return
        }
        // The new interval starts at the current total, so successive calls tile indices with no
        // gap: counts 4 then 3 give starts 0 and 4 and a size of 7.
        val interval = k0.i_2(this.size, count, value)
        this.size += count
        (this.owner as l1.e_2).b(interval)
    }
    /**
     * Finds the interval that covers index, checking the last interval it returned before
     * searching the owner list.
     */
    fun getItem(index: Int): k0.i_2 {
        if (index < 0 || index >= this.size) {
            throw IndexOutOfBoundsException("Index $index, size ${this.size}")
        }
        // The cached interval is treated as covering start a up to but not including a + b; for
        // example a = 4 and b = 3 answers indices 4, 5 and 6.
        val cached = this.payload as k0.i_2?
        if (cached != null) {
            val start = cached.a
            if (index < cached.b + start && start <= index) {
                return cached
            }
        }
        val intervals = this.owner as l1.e_2
        // On a cache miss, k0.o_2.e picks the slot, and the interval found there replaces the
        // cache.
        val slot = k0.o_2.e(index, intervals)
        @Suppress("UNCHECKED_CAST")
        val interval = intervals.a[slot] as k0.i_2
        this.payload = interval
        return interval
    }

    /**
     * Bounded sorted list: owner holds ascending double keys and payload holds the items in the
     * same order, with size as the most entries kept.
     */
    constructor(size: Int) {
        this.kind = 1
        this.size = size
        this.owner = DoubleArrayList()
        this.payload = ArrayList<Any>()
    }

    /**
     * Puts value at the first position whose key is at least value, so equal keys stay together.
     * When the list is full, the largest key is dropped first, or the new value is ignored if it
     * sorts past every key.
     */
    fun insertSorted(value: Double, item: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = this.payload as ArrayList<Any?>
        val keys = this.owner as DoubleArrayList
        val count = keys.size
        var pos = 0
        if (count != 0) {
            var span = count
            // Halves the window [pos, pos + span) until fewer than three keys remain, moving pos
            // to mid whenever keys[mid] is not above value.
            while (span >= 3) {
                val mid = (span / 2) + pos
                if (keys.values[mid] > value) {
                    span = mid - pos
                } else {
                    val end = span + pos
                    val rest = end - mid
                    pos = mid
                    span = rest
                }
            }
            // A linear scan of the final window picks the first key at least value; when none
            // qualifies, pos becomes the window end.
            val end = pos + span
            var found = end
            for (index in pos until end) {
                if (keys.values[index] >= value) {
                    found = index
                    break
                }
            }
            pos = found
        }
        // With size 2 and keys [1.0, 3.0], inserting 2.0 gives pos 1, drops 3.0 and leaves [1.0,
        // 2.0]; inserting 5.0 afterwards gives pos 2, equal to count, and is ignored.
        if (items.size == this.size) {
            if (pos == count) {
                return
            }
            val last = count - 1
            keys.checkIndex(last)
            val array = keys.values
            val removed = array[last]
            val tail = (keys.size - last) - 1
            if (tail > 0) {
                System.arraycopy(array, count, array, last, tail)
            }
            keys.size--
            items.removeAt(last)
        }
        // Opens a gap at pos by moving the tail one slot right, then stores the key and item at
        // the same index to keep both lists aligned.
        if (pos >= 0 && pos <= keys.size) {
            val newSize = keys.size
            keys.ensureCapacity(newSize + 1)
            val array = keys.values
            System.arraycopy(array, pos, array, pos + 1, keys.size - pos)
            keys.values[pos] = value
            keys.size++
            items.add(pos, item)
            return
        }
        throw IndexOutOfBoundsException("Index: $pos, Size: ${keys.size}")
    }

    constructor(node: z2.d2_2) {
        this.kind = 0 // Set type to 0
        this.owner = node
    }

    /**
     * Formats only when the lowest loggable level found by the tag constructor is at most 3, which
     * is Log.DEBUG.
     */
    fun logDebug(format: String, vararg args: Any?) {
        if (this.size <= 3) {
            formatMessage(format, *args)
        }
    }

    /**
     * Logger role: owner is the tag, payload is a prefix built from names, and size is the lowest
     * level that Log.isLoggable accepts.
     */
    constructor(tag: String, names: Array<String>) {
        this.kind = 7
        val length = names.size
        // The prefix for names A and B is "[A,B] ", because a comma is added once the builder
        // holds more than the opening bracket. No names gives an empty prefix.
        val sb = if (length == 0) {
            ""
        } else {
            buildString {
                append('[')
                for (i in 0 until length) {
                    val str = names[i]
                    if (this.length > 1) {
                        append(",")
                    }
                    append(str)
                }
                append("] ")
            }
        }
        this.payload = sb
        this.owner = tag

        // The tag check runs after owner and payload are set, so an overlong tag throws
        // IllegalArgumentException from a half-built holder.
        require(tag.length <= 23) { String.format("tag \"%s\" is longer than the %d character maximum", tag, 23) }

        // Lowest loggable level from 2 to 7, or 8 when none is loggable
        var level = 2
        while (level <= 7 && !Log.isLoggable(this.owner as String, level)) {
            level++
        }
        this.size = level
    }

    fun logErrorWithThrowable(format: String, error: Exception, vararg args: Any?) {
        Log.e(this.owner as String, formatMessage(format, *args), error)
    }

    fun logError(format: String, vararg args: Any?) {
        Log.e(this.owner as String, formatMessage(format, *args))
    }
    /**
     * String.format runs only when arguments are given, so a message with no arguments keeps any
     * percent signs literally; Locale.US keeps number formatting independent of the device locale.
     */
    fun formatMessage(format: String, vararg args: Any?): String {
        val message = if (args.isNotEmpty()) {
            String.format(Locale.US, format, *args)
        } else {
            format
        }
        return (this.payload as String) + message
    }

    /**
     * Builds a path that starts with "$" from the first size + 1 elements of owner, using the
     * payload IntArray at the same index. For example, an isList element with index 2 followed by
     * one that names "id" yields "$[2].id".
     */
    fun buildPath(): String {
        val builder = StringBuilder("$")
        val depth = this.size + 1
        for (i in 0 until depth) {
            val element = (this.owner as Array<*>)[i]
            if (element is u80.c_2) {
                // When isList holds, an index of -1 adds nothing; otherwise a negative index skips
                // the element and a non-negative one appends the name that element.p returns.
                val isList = element.k() == u80.e_2.f
                val indices = this.payload as IntArray
                if (isList) {
                    if (indices[i] != -1) {
                        builder.append("[").append((this.payload as IntArray)[i]).append("]")
                    }
                } else {
                    val elementIndex = indices[i]
                    if (elementIndex >= 0) {
                        builder.append(".").append(element.p(elementIndex))
                    }
                }
            } else if (element != y80.g_2.a) {
                // Any other element except the y80.g_2.a marker is appended in quoted-bracket
                // form.
                builder.append("['").append(element).append("']")
            }
        }
        return builder.toString()
    }

    /**
     * Returns the stored values paired with indices while holding the lock, which storeItem also
     * takes, so the list and size are read together.
     */
    suspend fun collectIndexed(): Any? {
        val mutex = this.payload as q80.c_2
        mutex.i()
        try {
            val list = (this.owner as k0.f1_2).b()
            // Indices end at size: with size 9 and three stored values, they come out as 7, 8 and
            // 9.
            val offset = (this.size - list.size) + 1
            return list.mapIndexed { index, value ->
                IndexedValue(offset + index, value as y6.x_2)
            }
        } finally {
            mutex.f(null)
        }
    }

    /**
     * Appends one packed entry of three longs at the end of owner. When parentId is not negative,
     * it also searches backward for the parent and records how far the new entry lies from it.
     */
    fun insertEntry(
        id: Int,
        firstHigh: Int,
        firstLow: Int,
        secondHigh: Int,
        secondLow: Int,
        parentId: Int,
        lowFlag: Boolean,
        middleFlag: Boolean,
        highFlag: Boolean,
        searchStart: Int
    ) {
        val entries = this.owner as LongArray
        val start = this.size
        val newSize = start + 3
        this.size = newSize
        val length = entries.size
        // Growth doubles the length, or jumps straight to the needed size if larger. Payload is
        // resized to the same length because shiftRanges uses it as a stack.
        if (length <= newSize) {
            val max = Math.max(length * 2, newSize)
            this.owner = java.util.Arrays.copyOf(entries, max)
            this.payload = java.util.Arrays.copyOf(this.payload as LongArray, max)
        }
        val grown = this.owner as LongArray
        // Each entry takes three longs: two packed int pairs and a metadata word
        // (flags in bits 60-63, child span in bits 50-59, parent id in bits 25-49, id in bits 0-24)
        grown[start] = (firstHigh.toLong() shl 32) or (firstLow.toLong() and 0xFFFFFFFFL)
        grown[start + 1] = (secondHigh.toLong() shl 32) or (secondLow.toLong() and 0xFFFFFFFFL)
        // Bit 60 is always set, and the child-span field starts at 0 because Math.min(0, 1023) is
        // 0.
        var meta = ((if (highFlag) 1L else 0L) shl 63) or ((if (middleFlag) 1L else 0L) shl 62) or
                ((if (lowFlag) 1L else 0L) shl 61) or (1L shl 60) or (Math.min(0, 1023).toLong() shl 50)
        var parentKey = parentId and 0x1FFFFFF
        meta = meta or (parentKey.toLong() shl 25) or ((id and 0x1FFFFFF).toLong())
        grown[start + 2] = meta
        // The search starts at searchStart, or at the previous entry when searchStart is -1, and
        // steps back one entry at a time.
        if (parentId > -1) {
            var targetSortId = searchStart
            if (targetSortId == -1) {
                targetSortId = start - 3
            }
            var k = targetSortId
            while (k >= 0) {
                val parentMeta = grown[k + 2]
                if ((parentMeta.toInt() and 0x1FFFFFF) == parentKey) {
                    // Entries at 0 and 3 give distance 1, so the parent's span then covers the
                    // single entry after it. Spans above 1023 are stored as 1023.
                    val distance = (start - k) / 3
                    h3.a_2.b
                    val count = Math.min(distance, 1023).toLong() shl 50
                    grown[k + 2] = (parentMeta and -0xFFC000000000001L) or count
                    return
                }
                k -= 3
            }
        }
    }

    /**
     * For a color from inflateFromXml, this is true only when no gradient shader was built and the
     * color list is stateful.
     */
    fun hasStatefulTint(): Boolean {
        return this.owner as Shader? == null &&
                this.payload as ColorStateList? != null &&
                (this.payload as ColorStateList).isStateful
    }

    /**
     * The marker is ignored; only kind is set, and every other field keeps its default.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 2 starts an empty synchronized callback map with size 0 to mean not yet created. Kind
     * 11 starts a list with 16 slots. Kind 19 starts with size -1 so no index is stored yet.
     */
    constructor(kind: Int, tag: Byte) {
        this.kind = kind
        when (kind) {
            2 -> {
                this.owner = java.util.Collections.synchronizedMap(
                    v.e_2<String, com.google.android.gms.common.api.internal.g_2>(0)
                )
                this.size = 0
            }
            11 -> {
                this.owner = l1.e_2(arrayOfNulls<k0.i_2>(16))
            }
            19 -> {
                this.owner = k0.f1_2()
                this.payload = q80.c_2()
                this.size = -1
            }
            else -> {
                // Every other kind becomes a kind 1 sorted list with no practical capacity limit.
                this.kind = 1
                this.size = Int.MAX_VALUE
                this.owner = fv.a_2()
                this.payload = ArrayList<Any>()
            }
        }
    }

    /**
     * Records the entry's index as the newest index and appends its value under the same lock as
     * collectIndexed.
     */
    suspend fun storeItem(entry: IndexedValue<Any?>) {
        val mutex = this.payload as q80.c_2
        mutex.i()
        try {
            this.size = entry.index
            (this.owner as k0.f1_2).a(entry.value as y6.x_2)
        } finally {
            mutex.f(null)
        }
    }

    /**
     * For a pick result, this is true only when the result is valid and at least one entry was
     * parsed.
     */
    fun hasEntries(): Boolean {
        return this.size >= 0 && (this.payload as Array<*>).isNotEmpty()
    }

    /**
     * Whether a pick result (the Intent constructor) holds a result: its source stays -1 when the
     * pick was not RESULT_OK or had no data. A valid result may still have no entries.
     */
    fun isValid(): Boolean {
        return this.size >= 0
    }

    /**
     * Entries of a pick result (the Intent constructor): the files read from "entriesData", empty
     * when the result is not valid.
     */
    @Suppress("UNCHECKED_CAST")
    val entries: Array<FileEntry>
        get() = this.payload as Array<FileEntry>

    /**
     * Scans entries in order and changes only the first one whose id matches the low 25 bits of
     * id. An unknown id changes nothing.
     */
    fun setFlag(id: Int, flag: Boolean) {
        val key = id and 0x1FFFFFF
        val entries = this.owner as LongArray
        val count = this.size
        var index = 0
        while (index < entries.size - 2 && index < count) {
            val slot = index + 2
            val meta = entries[slot]
            if ((meta.toInt() and 0x1FFFFFF) == key) {
                val bit = if (flag) 1L else 0L
                // Bits 60 and 63 are both set from the flag
                entries[slot] = (0x6FFFFFFFFFFFFFFFL and meta) or (0x1000000000000000L * bit) or (bit * Long.MIN_VALUE)
                return
            }
            index += 3
        }
    }

    /**
     * A resource id of 0 clears the drawable. In every case the tint is applied again to whatever
     * drawable the view now holds.
     */
    fun setImageResource(resId: Int) {
        val view = this.owner as ImageView
        if (resId != 0) {
            val drawable = ea.a_2.q(view.context, resId)
            if (drawable != null) p.w0_2.a(drawable)
            view.setImageDrawable(drawable)
        } else {
            view.setImageDrawable(null)
        }
        this.applyTint()
    }

    /**
     * Reads image attributes for the owner view. The wrapper's P() call sits in finally so it runs
     * even when reading an attribute throws.
     */
    fun loadImageAttributes(set: AttributeSet?, defStyleAttr: Int) {
        val view = this.owner as ImageView
        val attrsArray = i.a_2.g
        val wrapper = im.l_2.N(view.context, set, attrsArray, defStyleAttr)
        i5.u0_2.o(view, view.context, attrsArray, set, wrapper.c as TypedArray, defStyleAttr)
        try {
            var drawable = view.drawable
            // The resource at index 1 is used only when the view has no drawable yet, so an image
            // set before this call is kept.
            if (drawable == null) {
                val resourceId = (wrapper.c as TypedArray).getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = ea.a_2.q(view.context, resourceId)
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                p.w0_2.a(drawable)
            }
            if ((wrapper.c as TypedArray).hasValue(2)) {
                val tintList = wrapper.u(2)
                view.setImageTintList(tintList)
            }
            if ((wrapper.c as TypedArray).hasValue(3)) {
                val tintMode = p.w0_2.c((wrapper.c as TypedArray).getInt(3, -1), null)
                view.setImageTintMode(tintMode)
            }
        } finally {
            wrapper.P()
        }
    }

    /**
     * Does nothing when the view has no drawable or no tint is stored in payload; otherwise the
     * tint is applied for the view's current drawable state.
     */
    fun applyTint() {
        val view = this.owner as ImageView
        val drawable = view.drawable
        if (drawable != null) {
            p.w0_2.a(drawable)
        }
        if (drawable != null) {
            val colorFilter = this.payload as l2_2?
            if (colorFilter != null) {
                p.p_2.e(drawable, colorFilter, view.drawableState)
            }
        }
    }

    /**
     * Adds highDelta and lowDelta to both halves of both coordinate words of every entry below
     * start, using payload as a depth-first stack. Each stack word uses the metadata layout, but
     * the parent-id field holds the index where the scan begins.
     */
    fun shiftRanges(start: Long, highDelta: Int, lowDelta: Int) {
        val entries = this.owner as LongArray
        val stack = this.payload as LongArray
        stack[0] = start
        var top = 1
        while (top > 0) {
            top--
            val current = stack[top]
            // For a word popped from the stack, the id bits give the parent key to match, the
            // parent-id bits give the first index, and the span bits bound the scan.
            val parentKey = current.toInt() and 0x1FFFFFF
            var index = ((current shr 25).toInt()) and 0x1FFFFFF
            val span = ((current shr 50).toInt()) and 0x3FF
            // The scan ends span entries after index. A capped span of 1023 scans to the end of
            // the used array instead, since the true distance may be larger.
            val end = if (span == 1023) this.size else (span * 3 + index)
            if (index < 0) break

            while (index < entries.size - 2 && index < end) {
                val metaSlot = index + 2
                val meta = entries[metaSlot]
                if ((((meta shr 25).toInt()) and 0x1FFFFFF) == parentKey) {
                    val first = entries[index]
                    val secondSlot = index + 1
                    val second = entries[secondSlot]
                    // Each int half wraps on its own: a word holding 10 and 20 with highDelta 5
                    // and lowDelta -2 becomes 15 and 18, with no carry between halves.
                    entries[index] = ((first.toInt() + lowDelta).toLong() and 0xFFFFFFFFL) or
                            (((first shr 32).toInt() + highDelta).toLong() shl 32)
                    entries[secondSlot] = ((second.toInt() + lowDelta).toLong() and 0xFFFFFFFFL) or
                            (((second shr 32).toInt() + highDelta).toLong() shl 32)
                    // Copies bit 63 into bit 60 by OR only; bit 60 is never cleared here.
                    entries[metaSlot] = (((meta shr 63) and 1L) shl 60) or meta
                    if ((((meta shr 50).toInt()) and 0x3FF) > 0) {
                        h3.a_2.b
                        // Visit this entry's children next
                        stack[top] = (0x3FFFFFE000000L.inv() and meta) or (((index + 3) and 0x1FFFFFF).toLong() shl 25)
                        top++
                    }
                }
                index += 3
            }
        }
    }

    /**
     * Passes the four ints of the first matching entry to visitor in order: high and low of the
     * first word, then high and low of the second. If no id matches, visitor is never called.
     */
    fun visitRange(id: Int, visitor: kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?>) {
        val key = id and 0x1FFFFFF
        val entries = this.owner as LongArray
        val count = this.size
        var index = 0
        while (index < (entries.size - 2) && index < count) {
            if ((entries[index + 2].toInt() and 0x1FFFFFF) == key) {
                val first = entries[index]
                index++
                val second = entries[index]
                visitor.invoke((first shr 32).toInt(), first.toInt(), (second shr 32).toInt(), second.toInt())
                return
            }
            index += 3
        }
    }

    /**
     * Formats only when the tag allows Log.VERBOSE, the lowest level, 2.
     */
    fun logVerbose(format: String, vararg args: Any?) {
        if (this.size <= 2) {
            formatMessage(format, *args)
        }
    }

    /**
     * Kind 10 prints as PickResult with source, title and entries, kind 20 prints the path from
     * buildPath, and every other kind uses the default form.
     */
    override fun toString(): String {
        return when (this.kind) {
            10 -> {

                val source = this.size
                val title = this.owner as String
                val s = java.util.Arrays.toString(this.payload as Array<*>)
                val sb = StringBuilder()
                sb.append("PickResult[source: ").append(source).append(", title: ").append(title)
                sb.append(", entries: ").append(s).append("]")
                sb.toString()
            }
            20 -> {
                buildPath()
            }
            else -> super.toString()
        }
    }
    /**
     * Callbacks registered before dispatchCreate are reached by its loop. Ones registered
     * afterwards are not, and are handed instead to a task posted on the main looper.
     */
    fun addLifecycleCallback(tag: String, callback: com.google.android.gms.common.api.internal.g_2) {
        @Suppress("UNCHECKED_CAST")
        val callbacks = this.owner as MutableMap<String, com.google.android.gms.common.api.internal.g_2>
        if (!callbacks.containsKey(tag)) {
            callbacks[tag] = callback
            if (this.size > 0) {
                z3_2(
                    Looper.getMainLooper(),
                    3
                ).post(c10.g_2(1, this, callback, tag, false))
            }
        } else {
            // A duplicate tag keeps the first callback.
            throw IllegalArgumentException("LifecycleCallback with tag $tag already added to this fragment.")
        }
    }

    /**
     * Setting size to 1 marks the registry as created, which changes how addLifecycleCallback
     * handles later callbacks.
     */
    fun dispatchCreate(savedState: Bundle?) {
        this.size = 1
        this.payload = savedState
        @Suppress("UNCHECKED_CAST")
        val map = this.owner as Map<String, com.google.android.gms.common.api.internal.g_2>
        for (entry in map.entries) {
            // Each callback gets the bundle saved under its own tag, or null when no state was
            // saved.
            entry.value.onCreate(savedState?.getBundle(entry.key))
        }
    }

    /**
     * Each callback writes into a fresh bundle stored under its tag, which is the bundle
     * dispatchCreate later hands back to it. A null bundle saves nothing.
     */
    fun dispatchSaveInstanceState(bundle: Bundle?) {
        if (bundle != null) {
            @Suppress("UNCHECKED_CAST")
            val map = this.owner as Map<String, com.google.android.gms.common.api.internal.g_2>
            for (entry in map.entries) {
                val entryBundle = Bundle()
                entry.value.onSaveInstanceState(entryBundle)
                bundle.putBundle(entry.key, entryBundle)
            }
        }
    }

    /**
     * ImageView helper: owner is the view, and payload holds an optional tint that applyTint uses.
     */
    constructor(view: ImageView) {
        this.kind = 12
        this.size = 0
        this.owner = view
    }

    constructor(size: Int, payload: String, items: ArrayList<*>) {
        this.kind = 8
        this.size = size
        this.payload = payload
        this.owner = items
    }

    constructor(size: Int, stream: tc0.i_2) {
        this.kind = 16
        this.size = size
        this.owner = stream
    }

    /**
     * Same as the stream constructor, but it also keeps a parent holder in payload.
     */
    constructor(size: Int, stream: tc0.i_2, parent: StateHolder) {
        this.kind = 15
        this.size = size
        this.owner = stream
        this.payload = parent
    }

    /**
     * General constructor; inflateFromXml uses it with kind 17 to store a shader or a color list.
     */
    constructor(owner: Any?, payload: Any?, size: Int, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.size = size
    }

    /**
     * Keeps a change list, a count and the motion event that goes with them.
     */
    constructor(changes: ArrayList<*>, size: Int, event: MotionEvent) {
        this.kind = 13
        this.owner = changes
        this.size = size
        this.payload = event
        // An empty change list throws IllegalArgumentException after the fields are already set.
        if (changes.isEmpty()) {
            throw IllegalArgumentException("changes cannot be empty")
        }
    }

    /**
     * Response role: owner is the stream and payload is a read-only header map.
     */
    constructor(size: Int, stream: InputStream, headers: Map<*, *>) {
        this.kind = 4
        this.size = size
        this.owner = stream
        // The case-insensitive order merges keys such as Content-Type and content-type, with the
        // later entry winning. Null or blank keys are dropped.
        val sorted = TreeMap<String, List<Any?>>(String.CASE_INSENSITIVE_ORDER)
        for (entry in headers.entries) {
            val key = entry.key as String?
            if (key != null && key.trim { it <= ' ' }.length != 0) {
                @Suppress("UNCHECKED_CAST")
                sorted[key] = java.util.Collections.unmodifiableList(entry.value as List<Any?>)
            }
        }
        this.payload = java.util.Collections.unmodifiableMap(sorted)
    }

    /**
     * Starts out as an invalid result: source -1, empty title and no entries. A result of -1 with
     * an intent then replaces all three.
     */
    constructor(intent: Intent?, resultCode: Int) {
        this.kind = 10
        this.size = -1
        this.owner = ""
        this.payload = arrayOf<bj.a_2>()
        if (resultCode == -1 && intent != null) {
            // A missing itemsSource extra gives source 0, which still counts as valid.
            this.size = intent.getIntExtra("itemsSource", 0)
            val title = intent.getStringExtra("itemsTitle")
            this.owner = title ?: ""
            val entries = ArrayList<bj.a_2>()
            val entriesData = intent.getStringArrayExtra("entriesData")
            if (entriesData != null) {
                for (data in entriesData) {
                    // Strings that da.a_2.i cannot turn into an entry are skipped, so the entries
                    // array can be shorter than entriesData.
                    val entry = da.a_2.i(data)
                    if (entry != null) {
                        entries.add(entry)
                    }
                }
            }
            this.payload = entries.toTypedArray()
        }
    }

    /**
     * Owner is whatever ep.o_2.M0 returns for source, and the source itself is kept in payload.
     */
    constructor(source: ep.o_2, size: Int) {
        this.kind = 6
        this.payload = source
        this.size = size
        this.owner = ep.o_2.M0(source)
    }

    companion object {
        /**
         * Returns kind 17: a selector yields a color list with its default color in size, and a
         * gradient yields a shader with size 0. Any other root tag throws XmlPullParserException.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflateFromXml(resources: Resources, resId: Int, theme: Resources.Theme?): StateHolder {
            val parser: XmlPullParser = resources.getXml(resId)
            val attrs = Xml.asAttributeSet(parser)
            var type: Int
            do {
                type = parser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            val name = parser.name
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(parser.positionDescription + ": unsupported complex color tag " + name)
                }
                val list = w4.b_2.b(resources, parser, attrs, theme)
                return StateHolder(null, list, list.defaultColor, 17)
            }
            val gradientName = parser.name
            if (gradientName != "gradient") {
                throw XmlPullParserException(parser.positionDescription + ": invalid gradient color tag " + gradientName)
            }
            val ns = "http://schemas.android.com/apk/res/android"
            val array = w4.a_2.h(resources, theme, attrs, s4.a_2.e)
            // Each attribute is read only when it is present in the android namespace; a missing
            // one defaults to 0.
            val startX = if (parser.getAttributeValue(ns, "startX") != null) array.getFloat(8, 0.0f) else 0.0f
            val startY = if (parser.getAttributeValue(ns, "startY") != null) array.getFloat(9, 0.0f) else 0.0f
            val endX = if (parser.getAttributeValue(ns, "endX") != null) array.getFloat(10, 0.0f) else 0.0f
            val endY = if (parser.getAttributeValue(ns, "endY") != null) array.getFloat(11, 0.0f) else 0.0f
            val centerX = if (parser.getAttributeValue(ns, "centerX") != null) array.getFloat(3, 0.0f) else 0.0f
            val centerY = if (parser.getAttributeValue(ns, "centerY") != null) array.getFloat(4, 0.0f) else 0.0f
            val gradientType = if (parser.getAttributeValue(ns, "type") != null) array.getInt(2, 0) else 0
            val startColor = if (parser.getAttributeValue(ns, "startColor") != null) array.getColor(0, 0) else 0
            val hasCenterColor = parser.getAttributeValue(ns, "centerColor") != null
            val centerColor = if (parser.getAttributeValue(ns, "centerColor") != null) array.getColor(7, 0) else 0
            val endColor = if (parser.getAttributeValue(ns, "endColor") != null) array.getColor(1, 0) else 0
            val tileMode = if (parser.getAttributeValue(ns, "tileMode") != null) array.getInt(6, 0) else 0
            val gradientRadius = if (parser.getAttributeValue(ns, "gradientRadius") != null) array.getFloat(5, 0.0f) else 0.0f
            array.recycle()
            // Only item tags one level below the gradient are read. The loop stops at the
            // gradient's own end tag or at the end of the document.
            val innerDepth = parser.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val next = parser.next()
                if (next == XmlPullParser.END_DOCUMENT) {
                    break
                }
                val depth = parser.depth
                if (depth < innerDepth && next == XmlPullParser.END_TAG) {
                    break
                }
                if (next == XmlPullParser.START_TAG && depth <= innerDepth && parser.name == "item") {
                    val itemArray = w4.a_2.h(resources, theme, attrs, s4.a_2.f)
                    val hasColor = itemArray.hasValue(0)
                    val hasOffset = itemArray.hasValue(1)
                    // An item missing either color or offset throws, so colors and offsets always
                    // have the same length.
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException(parser.positionDescription
                                + ": <item> tag requires a 'color' attribute and a 'offset' attribute!")
                    }
                    val itemColor = itemArray.getColor(0, 0)
                    val offset = itemArray.getFloat(1, 0.0f)
                    itemArray.recycle()
                    colors.add(itemColor)
                    offsets.add(offset)
                }
            }
            // Item stops take precedence. Without them, the stops come from start, center and end
            // colors when centerColor was given, otherwise from start and end.
            val stops = (if (colors.size > 0) u9.a_2(colors, offsets) else null)
                ?: if (hasCenterColor) {
                    u9.a_2(startColor, centerColor, endColor)
                } else {
                    u9.a_2(startColor, endColor)
                }
            // Type 1 is radial and type 2 is sweep; any other value is linear. Tile mode 1 is
            // REPEAT, 2 is MIRROR, and anything else is CLAMP.
            val shader: Shader = if (gradientType != 1) {
                if (gradientType != 2) {
                    LinearGradient(startX, startY, endX, endY, stops.b as IntArray, stops.c as FloatArray?,
                        if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT)
                } else {
                    SweepGradient(centerX, centerY, stops.b as IntArray, stops.c as FloatArray?)
                }
            } else {
                // A radial gradient needs a positive radius, so a missing gradientRadius, which
                // reads as 0, throws.
                if (gradientRadius <= 0.0f) {
                    throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                }
                RadialGradient(centerX, centerY, gradientRadius, stops.b as IntArray, stops.c as FloatArray?,
                    if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT)
            }
            return StateHolder(shader, null, 0, 17)
        }

        /**
         * Adds an entry without giving a search start, so the parent search begins at the previous
         * entry.
         */
        @JvmStatic
        fun addEntry(
            holder: StateHolder,
            id: Int,
            firstHigh: Int,
            firstLow: Int,
            secondHigh: Int,
            secondLow: Int,
            parentId: Int,
            lowFlag: Boolean,
            middleFlag: Boolean,
            highFlag: Boolean,
            defaultsMask: Int
        ) {
            // When bit 0x20 of defaultsMask is set, parentId becomes -1, so the entry gets no
            // parent link and no parent span is changed.
            holder.insertEntry(
                id, firstHigh, firstLow, secondHigh, secondLow,
                if ((defaultsMask and 0x20) != 0) -1 else parentId,
                lowFlag, middleFlag, highFlag, -1
            )
        }
    }
}
