package app.contentprovider

/**
 * How long the content of a cache directory is kept (see CacheFileHelper.purgeDirectory). The
 * policies share their base with the content-provider helpers, [ContentFileUtils].
 */
typealias CachePolicy = ContentFileUtils

/** Content older than 60 days is removed. */
typealias AgedCachePolicy = OlderThanDays

/** The whole content is removed. */
object ClearCachePolicy : ContentFileUtils() {
    override fun toString(): String = "Clear"
}

/** The content is kept. */
object KeepCachePolicy : ContentFileUtils() {
    override fun toString(): String = "Keep"
}
