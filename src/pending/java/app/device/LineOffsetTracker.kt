/*
 * Caches one measured horizontal position from a TextLayout, or sums the Floats returned by an
 * AntennaHeightContinuation. The constructor decides which source is held. measureOffset needs a
 * TextLayout and accumulate needs a continuation; the wrong source throws ClassCastException.
 * cachedKey and accumulated are the only shared state, and both paths use accumulated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.android.getLineForOffset

internal class LineOffsetTracker {
    var cachedKey: Int
    var accumulated: Float = 0.0f
    val source: Any

    constructor(source: TextLayout) {
        this.source = source
        // The value -1 marks an empty cache, because any non-negative offset gives a key of at
        // least 0.
        this.cachedKey = -1
    }

    constructor(cachedKey: Int, source: AntennaHeightContinuation) {
        this.cachedKey = cachedKey
        this.source = source
    }

    fun measureOffset(offset: Int, lineBias: Boolean, store: Boolean, leading: Boolean): Float {
        val layout = source as TextLayout
        var variant = 1
        val atLineEdge: Int
        // Line edges are checked only when lineBias is set; otherwise the offset counts as not
        // being at an edge.
        if (lineBias) {
            val line = getLineForOffset(layout.layout, offset, lineBias)
            val lineStart = layout.layout.getLineStart(line)
            val lineEnd = layout.getLineEnd(line)
            atLineEdge = if (offset == lineStart || offset == lineEnd) 1 else 0
        } else {
            atLineEdge = 0
        }
        // Cache key combines the offset with one of four measurement variants
        val base = offset * 4
        // Leading at an edge gives 0, leading elsewhere 1, trailing at an edge 2, and trailing
        // elsewhere 3. For example, offset 5 trailing at an edge gives key 22.
        if (leading) {
            if (atLineEdge != 0) variant = 0
        } else {
            variant = if (atLineEdge != 0) 2 else 3
        }
        val key = base + variant
        // On a cache hit, the stored value is returned without measuring again.
        if (cachedKey == key) return accumulated
        val position = if (leading) layout.getPrimaryHorizontal(offset, lineBias) else layout.getSecondaryHorizontal(offset, lineBias)
        if (store) {
            cachedKey = key
            accumulated = position
        }
        return position
    }

    suspend fun accumulate(value: Float) {
        val continuation = source as AntennaHeightContinuation
        val delta = (continuation(value) as Number).toFloat()
        accumulated += delta
    }
}
