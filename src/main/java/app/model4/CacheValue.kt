/*
 * Pairs a coil3 Image with an extras map passed through unmodifiableMapCopy, and gives value
 * equality over both fields.
 */
package app.model4

import collections.unmodifiableMapCopy
import coil3.Image

class CacheValue(image: Image, extras: Map<*, *>) {
    @JvmField
    val image: Image

    @JvmField
    val extras: Map<*, *>

    init {
        this.image = image
        this.extras = unmodifiableMapCopy(extras)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheValue) return false
        val cacheValue: CacheValue = other
        // True only when neither the image nor the extras differ, which is the negated form of
        // requiring both to be equal.
        return !((image != cacheValue.image) || (extras != cacheValue.extras))
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier combination as CacheKey, so equal values always get equal
        // hashes.
        var result: Int = image.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(image=" + image + ", extras=" + extras + ")"
    }
}
