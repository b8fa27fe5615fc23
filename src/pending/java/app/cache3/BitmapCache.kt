package app.cache3

import android.graphics.Bitmap
import app.common.AppContext
import app.map.layer.ComponentFactory
import coil3.request.ImageRequest
import coil3.toBitmap
import java.io.File

/**
 * The app's [ImageLoader]: images loaded over the network and kept in the image disk cache, by
 * the Coil loader that [ComponentFactory] kind 13 configures.
 */
class BitmapCache : ImageLoader {

    /** The Coil loader, created on first use. */
    val imageLoader: coil3.ImageLoader by lazy { ComponentFactory(kind = 13).invoke() as coil3.ImageLoader }

    /** The cached file of the image at [url], or null when the disk cache doesn't hold it. */
    fun getFile(url: String): File? {
        val diskCache = imageLoader.diskCache ?: return null
        return diskCache.openSnapshot(url)?.use { it.data.toFile() }
    }

    /** Queues a load of the image at [url] so that it lands in the cache. */
    fun prefetch(url: String) {
        imageLoader.enqueue(ImageRequest.Builder(AppContext.app).data(url).build())
    }

    /** Loads the image at [url] (from the cache when held), or null when it can't be loaded. */
    suspend fun loadBitmap(url: String?): Bitmap? {
        val request = ImageRequest.Builder(AppContext.app).data(url).build()
        return imageLoader.execute(request).image?.toBitmap()
    }

    // --- maps: the shared instance ---
    companion object {
        /** The app's one image cache: the loader that [ImageLoaderHolder] holds. */
        @JvmStatic
        fun get(): BitmapCache = ImageLoaderHolder.get() as BitmapCache

        /** Bitmap kept in memory under [key] (the icons of PoiIcons), or null; see [cache.BitmapCache]. */
        @JvmStatic
        fun get(key: String): Bitmap? = cache.BitmapCache.get(key)

        /** Keeps [bitmap] in memory under [key], in [cache.BitmapCache]. */
        @JvmStatic
        fun put(key: String, bitmap: Bitmap) {
            cache.BitmapCache.put(key, bitmap)
        }
    }
}
