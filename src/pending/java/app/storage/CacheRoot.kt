package app.storage

/** The name under which FileImporter imports CacheFileHelper. */
typealias CacheRoot = app.contentprovider.CacheFileHelper
