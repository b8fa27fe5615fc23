package app.dispatch9

import android.content.Context
import coil3.Extras
import coil3.request.CachePolicy
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.Size as Size2
import okio.FileSystem

/**
 * Options that apply to the execution of image requests.
 *
 * @see ImageRequest
 */
data class ImageRequestOptions(
    /**
     * The [Context] of the request.
     */
    @JvmField
    val context: Context,

    /**
     * The target image size.
     */
    @JvmField
    val size: Size2,

    /**
     * The target Scale.
     */
    @JvmField
    val scale: Scale,

    /**
     * The precision of the target size.
     */
    @JvmField
    val precision: Precision,

    /**
     * The optional disk cache key.
     */
    val diskCacheKey: String?,

    /**
     * The [FileSystem] used for disk caching.
     */
    @JvmField
    val fileSystem: FileSystem,

    /**
     * The caching policy for reading/writing to the memory cache.
     */
    val memoryCachePolicy: CachePolicy,

    /**
     * The caching policy for reading/writing to the disk cache.
     */
    val diskCachePolicy: CachePolicy,

    /**
     * The caching policy for network requests.
     */
    val networkCachePolicy: CachePolicy,

    /**
     * Additional arbitrary data for the request.
     */
    val extras: Extras,
) {

    /**
     * Replaces the generated data class toString so the text starts with "Options(". A property
     * added to the class appears here only if it is also added by hand.
     */
    override fun toString(): String {
        return "Options(context=$context, size=$size, scale=$scale, precision=$precision, " +
                "diskCacheKey=$diskCacheKey, fileSystem=$fileSystem, memoryCachePolicy=$memoryCachePolicy, " +
                "diskCachePolicy=$diskCachePolicy, networkCachePolicy=$networkCachePolicy, extras=$extras)"
    }
}
