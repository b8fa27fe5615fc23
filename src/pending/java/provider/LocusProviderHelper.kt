/*
 * Reads data from the content providers of installed Locus apps. getProviderUri2 validates its
 * input and builds a content URI whose base authority depends on checks on the LocusVersion.
 * queryData2 runs an unfiltered query on that URI and hands back only cursors that have rows.
 * getPoint2 and getLocusInfo combine the two to read a blob from column 1 of the first row. Bad
 * input or an unsupported version raises VersionRequiredException, while failed or empty queries
 * are logged and give null.
 */
package provider

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.base.BaseApplication
import app.io.closeQuietly
import features.ProviderFeature
import locus.api.android.objects.LocusVersion
import locus.api.objects.geoData.Point
import logconfig.LogConfig
import logging.AppLog
import logging.LogLevel
import logtags.logTag
import app.version.VersionRequiredException

/**
 * Direct communication with providers to recieve needed data
 */
object LocusProviderHelper {
    @JvmStatic
    @Throws(VersionRequiredException::class)
    fun getProviderUri2(lv: LocusVersion, feature: ProviderFeature, authority: String, path: String): Uri {
        // Empty authority or path is rejected with the same exception type as an unsupported
        // version.
        if (authority.isEmpty() || path.isEmpty()) {
            if (LogConfig.minPriority.value <= Log.WARN) {
                AppLog.w(logTag(LogConfig, "ActionBasics"),
                        "getProviderUri(), invalid 'authority' or 'path'" + "parameters")
            }
            throw VersionRequiredException(feature)
        }

        if (!lv.c(feature)) {
            if (LogConfig.minPriority.value <= Log.WARN) {
                AppLog.w(logTag(LogConfig, "ActionBasics"),
                        "getProviderUri(), invalid Locus version")
            }
            throw VersionRequiredException(feature)
        }

        val sb = StringBuilder()
        // The first check that passes picks the base, tried in the order a(), b(), then the
        // property a ending in ".gis"; if none passes, an exception is thrown instead of building
        // a URI.
        if (lv.a()) {
            sb.append("content://menion.android.locus.free")
        } else if (lv.b()) {
            sb.append("content://menion.android.locus.pro")
        } else if (lv.a.endsWith(".gis", false)) {
            sb.append("content://menion.android.locus.gis")
        } else {
            if (LogConfig.minPriority.value <= Log.WARN) {
                AppLog.w(logTag(LogConfig, "ActionBasics"),
                        "getProviderUri(), unknown Locus version:$lv")
            }
            throw VersionRequiredException(feature)
        }
        sb.append(".").append(authority).append("/").append(path)
        val uri = Uri.parse(sb.toString())

        return uri
    }


    @JvmStatic
    fun queryData2(locusProviderHelper: LocusProviderHelper, context: Context, uri: Uri,
                   displayWidthPx: Int): Cursor? {

        // Null projection, selection, arguments and sort order ask for all columns and rows in the
        // provider's default order.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        // A cursor with no rows is logged as an error and yields null, just like a null cursor.
        if (cursor != null && cursor.count != 0) {
            return cursor
        } else {
            if (LogConfig.minPriority.value <= Log.ERROR) {
                AppLog.e(null, logTag(LogConfig, "ActionBasics"),
                        "queryData($context, $uri), invalid or empty cursor received")
            }
        }
        return null
    }


    @Throws(VersionRequiredException::class)
    fun getPoint2(context: Context, locusVersion: LocusVersion, pointId: Long): Point? {
        // The provider is queried only when a() or b() holds with c at least 235; otherwise the
        // exception names version 235.
        if ((locusVersion.a() && locusVersion.c >= 235) || ((locusVersion.b()
                        && locusVersion.c >= 235))) {
            // The point id becomes the last path segment, so id 42 gives .../waypoint/42.
            val uri = ContentUris.withAppendedId(LocusProviderHelper!!.getProviderUri2(locusVersion,
                    ProviderFeature.UPDATE_01, "LocusDataProvider", "waypoint"), pointId)
            var c = LocusProviderHelper!!.queryData2(this, context, uri, 12)
            if (c != null && c.moveToFirst()) {
                try {
                    // load point as byte array
                    val point = Point()

                    // Column 1 holds the serialized point; a read failure is logged and falls
                    // through to return null.
                    point.read(c.getBlob(1))
                    return point
                } catch (e: Exception) {
                    if (LogConfig.minPriority.value <= Log.ERROR) {
                        AppLog.e(e, logTag(LogConfig, "ActionBasics"), "getPoint($context, $pointId)")
                    }
                } finally {
                    c?.closeQuietly()
                }
            } else {
                if (LogConfig.minPriority.value <= Log.DEBUG) {
                    AppLog.log(LogLevel.D, null, logTag(LogConfig, "ActionBasics"),
                            "getPoint($context, $locusVersion, $pointId), no such point exists", arrayOf<Any>())
                }
            }
        } else {
            throw VersionRequiredException(
                    "Required version: Map (235), or Pro (235), not installed!")
        }
        return null
    }

    fun getLocusInfo(context: BaseApplication, uri: Uri): ByteArray? {
        var c: Cursor? = null

        try {
            // Expects column 0 of the first row to be the key "locusInfo" and column 1 to be the
            // data; later rows are never looked at.
            c = LocusProviderHelper!!.queryData2(this, context, uri, 8)
            if (c != null && c.moveToFirst()) {
                val key = c.getString(0)
                if ("locusInfo" == key) {
                    return c.getBlob(1)
                } else {
                    if (LogConfig.minPriority.value <= Log.WARN) {
                        AppLog.w(logTag(LogConfig, "ActionBasics"), "queryData($context, $uri, locusInfo), received " +
                                "data does not contains required key")
                    }
                }
            }
            return null
        } finally {
            // Runs on every exit, including the early return of the blob and any exception from
            // the query.
            c?.closeQuietly()
        }
    }
}
