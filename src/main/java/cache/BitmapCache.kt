package cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Bitmaps kept in memory by key, measured by their byte count, up to an eighth of the heap.
 */
object BitmapCache {

    private val bitmaps = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    /**
     * Cached bitmap of the key, or null.
     */
    @JvmStatic
    fun get(key: String): Bitmap? = bitmaps.get(key)

    @JvmStatic
    fun put(key: String, bitmap: Bitmap) {
        bitmaps.put(key, bitmap)
    }

    /**
     * Drop the least used bitmaps until the cache holds at most maxSize bytes; -1 empties it.
     */
    fun trim(maxSize: Int) {
        bitmaps.trimToSize(maxSize)
    }
}
