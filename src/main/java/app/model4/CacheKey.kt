/*
 * Value object that pairs a string key with an extras map passed through unmodifiableMapCopy. Both
 * equals and hashCode use both fields, so two keys match only when the key and the extras are
 * equal.
 */
package app.model4

import collections.unmodifiableMapCopy

class CacheKey(key: String, extras: Map<*, *>) {
    @JvmField
    val key: String

    @JvmField
    val extras: Map<*, *>

    init {
        this.key = key
        this.extras = unmodifiableMapCopy(extras)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        val cacheKey: CacheKey = other
        return (key == cacheKey.key) && (extras == cacheKey.extras)
    }

    override fun hashCode(): Int {
        var result: Int = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(key=" + key + ", extras=" + extras + ")"
    }
}
