/*
 * Sorts file paths and URLs into kinds by their trailing extension, using one array of lowercase
 * extensions per kind. hasExtension is the shared matcher that isMapUrl and isImageUrl build on,
 * adding query-string and prefix checks. header registers a worker and adds the listener field to
 * GnssManager, and footer undoes both with the same objects, so the two calls are meant to be
 * paired.
 */
package app.location3

import app.location2.GnssManager
import app.notification.ReadContentNotification
import app.util5.AppHelper
import app.text.StringUtils as ViewUtils
import app.worker3.WorkerRegistry
import java.util.Locale

object FileExtensions {
  @JvmField
  val audioExtensions: Array<String?> = arrayOf<String?>("3gp", "m4a", "midi", "mp3", "mp4", "ogg", "wav")
  @JvmField
  val imageExtensions: Array<String?> = arrayOf<String?>("bmp", "gif", "jpg", "jpeg", "png", "svg", "webp")
  @JvmField
  val documentExtensions: Array<String?> = arrayOf<String?>("txt", "pdf", "doc", "xls")
  @JvmField
  val videoExtensions: Array<String?> = arrayOf<String?>("avi", "mpg", "mpeg", "mp4")
  @JvmField
  val webExtensions: Array<String?> = arrayOf<String?>("htm", "html", "php", "js")
  @JvmField
  val zipExtensions: Array<String?> = arrayOf<String?>("zip")
  @JvmField
  val xmlExtensions: Array<String?> = arrayOf<String?>("xml")
  @JvmField
  val routingExtensions: Array<String?> = arrayOf<String?>("fit", "geojson", "gpx", "gpz", "kml", "kmz", "zip", "loc", "ov2", "tcx", "upi")
  @JvmField
  val trackExtensions: Array<String?> = arrayOf<String?>("fit", "geojson", "gpx", "gpz", "kml", "kmz", "lbz", "zip", "loc", "ov2", "tcx", "upi", "txt", "dat")
  /** KML files, plain and zipped, as the store's isKmlFile takes them (the download area's picker). */
  @JvmField
  val KML_EXTENSIONS: Array<String?> = arrayOf<String?>("kml", "kmz")
  @JvmField
  val databaseExtensions: Array<String?> = arrayOf<String?>("gemf", "mbtiles", "sqlite", "sqlitedb", "rmap", "sql", "tar")
  @JvmField
  val mapExtensions: Array<String?> = arrayOf<String?>("img", "map", "osm.map", "osm.db")

  @JvmField
  val listener: NullLocationListener = NullLocationListener()

  @JvmStatic
  fun footer() {
    WorkerRegistry.unregisterWorker(ReadContentNotification.instance)
    GnssManager.removeListener(listener)
  }

  @JvmStatic
  fun header() {
    WorkerRegistry.registerWorker2(ReadContentNotification.instance)
    GnssManager.addListener(listener)
  }

  @JvmStatic
  fun isMapUrl(url: String): Boolean {
    val result: Boolean
    val extensions: Array<String?> = routingExtensions
    if (hasExtension(url, extensions) || (AppHelper.isUrl(url) && url.indexOf("?") > 0 &&
        hasExtension(url.substring(0, url.indexOf("?")), extensions)) ||
        url.startsWith("https://bikerouter.de/brouter-engine/brouter?") || hasExtension(url, databaseExtensions) ||
        hasExtension(url, mapExtensions) || url.startsWith("content://")
    ) {
      result = true
    } else {
      result = false
    }
    return result
  }

  // An empty extension list matches every path
  @JvmStatic
  fun hasExtension(filePath: String, extensions: Array<String?>): Boolean {
    return if (extensions.isNotEmpty()) {
      var extension: String? = null
      for (ext in extensions) {
        // The dot prefix and ignoreCase mean "A.GPX" matches "gpx" but "agpx" does not.
        val suffix: String = "." + ext
        if (filePath.endsWith(suffix, true)) {
          extension = ext
          break
        }
      }
      extension != null
    } else {
      true
    }
  }

  @JvmStatic
  fun isImageUrl(url: String?): Boolean {
    var result: Boolean = false
    if (!(url == null || url.isBlank())) {
      // This test uses the untrimmed url, so "a.png " fails here and is left to the query checks
      // below.
      if (hasExtension(url, imageExtensions)) {
        result = true
      } else {
        // Strip leading and trailing whitespace
        var len = url.length
        var st = 0
        var r1 = false
        // Skips characters with code at most ' ' from the front, then from the back, as
        // String.trim does.
        while (st <= len - 1) {
          val index = if (!r1) st else len - 1
          val match = (if (url[index].code <= ' '.code) true else false)
          if (!r1) {
            if (!match) {
              r1 = true
            } else {
              st++
            }
          } else {
            if (!match) break
            len--
          }
        }
        // Lowercasing with Locale.ROOT keeps the matching the same in every locale.
        val value: String = url.substring(st, len).lowercase(Locale.ROOT)
        for (ext in imageExtensions) {
          // Catches an extension followed by a query, as in "p.png?w=1".
          if (value.contains("." + ext + "?", false)) {
            return true
          }
        }
        for (ext in imageExtensions) {
          // Catches a format parameter such as "format=webp" anywhere in the URL.
          if (ViewUtils.containsText(value, "format=" + ext, false)) {
            return true
          }
        }
      }
    }
    return result
  }
}
