package app.resources

import runtime.Releasable

/**
 * A value kept in an evicting cache (app.cache.EvictingLinkedMap): when the cache drops it as its
 * eldest entry, the cache releases it first.
 */
interface CacheEntry : Releasable
