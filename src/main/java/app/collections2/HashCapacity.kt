@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.collections2

/** Initial capacity of hash-based collections, as the Kotlin collections library sizes them. */
object HashCapacity {

    /** Capacity that holds [expectedSize] entries without rehashing. */
    @JvmStatic
    fun of(expectedSize: Int): Int = kotlin.collections.mapCapacity(expectedSize)
}
