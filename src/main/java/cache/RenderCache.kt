package cache

import android.graphics.Bitmap

/** The last rendered map bitmap and the key it was drawn for, kept for reuse; read and written under [lock]. */
object RenderCache {

    @JvmField
    val lock = Any()

    @JvmField
    var lastBitmap: Bitmap? = null

    @JvmField
    var lastKey: Any? = null

    /** Drops the kept bitmap and its key. */
    @JvmStatic
    fun clear() {
        synchronized(lock) {
            lastBitmap = null
            lastKey = null
        }
    }
}
