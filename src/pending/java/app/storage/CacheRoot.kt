package app.storage

/** The name under which FileImporter imports CacheFileHelper. */
internal typealias CacheRoot = app.contentprovider.CacheFileHelper
