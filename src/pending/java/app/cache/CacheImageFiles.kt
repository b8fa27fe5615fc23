@file:JvmName("CacheImageFiles")

package app.cache

import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import java.io.File

/**
 * Directory, in the app's image cache, that keeps the images of the geocache whose code this is
 * (for example "GC12345").
 */
fun String.cacheDirFor(): File = File(CacheFileHelper.getDirectory(DirType.IMAGES), this)

/**
 * File in this cache directory that keeps the image downloaded from [url]: named by the hash of the
 * whole URL, with the extension of the URL's file name when it has one.
 */
fun File.cacheFileFor(url: String): File {
    val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
    val ext = name.substringAfterLast('.', "")
    val hash = Integer.toHexString(url.hashCode())
    return File(this, if (ext.isEmpty() || ext.length > 5) hash else "$hash.$ext")
}
