package app.dispatch9

import app.datasource.DataSource2
import app.image.Image
import coil3.memory.MemoryCache.Key as CacheKey

/**
 * A successful result of an [ImageRequest].
 */
data class SuccessResult(

    /**
     * The image returned by the request.
     */
    override val image: Image,

    /**
     * The [ImageRequest] that this result is associated with.
     */
    override val request: ImageRequest,

    /**
     * The data source that this result was loaded from.
     */
    val dataSource: DataSource2,

    /**
     * The key that the image is stored under in the memory cache.
     */
    val memoryCacheKey: CacheKey?,

    /**
     * The key that the image is stored under in the disk cache.
     */
    val diskCacheKey: String?,

    /**
     * True if the image data has been sampled.
     */
    val isSampled: Boolean,

    /**
     * True if the placeholder was cached.
     */
    val isPlaceholderCached: Boolean,

    ) : ImageResult
