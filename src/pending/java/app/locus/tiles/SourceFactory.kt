/*
 * Builds on first use the three helpers that OnlineMapProvider reads through its lazy fields,
 * choosing the type by kind. Each object is made with the owning provider and given its starting
 * zoom, thread and validity settings.
 */
package app.locus.tiles

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppContext
import debug.Logger2
import keys.StringFormatter
import app.misc.OnlineMapExpiry
import app.misc.PurchasableMapSource

/**
 * Kind 0 builds the primary loader, kind 1 the secondary loader, and any other kind the
 * TileDatabaseHelper.
 */
public class SourceFactory(public val owner: OnlineMapProvider, public val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val key = OnlineMapExpiry(owner)
                key.expiryLimit = -1
                key.setMinZoom(Int.MAX_VALUE)
                key.setLimitThreads2(4)
                val it = y8_2.prim
                // The required version is read under a key built from the owner id, with
                // Int.MAX_VALUE as the default when nothing is saved.
                val requiredVersion = it.M0(Int.MAX_VALUE, StringFormatter.buildKey(owner.id, "KEY_I_ONLINE_MAP_VALID_FOR_ID_")).toInt()
                val versionCurrent = try {
                    val ctx = AppContext.getApp()
                    ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
                } catch (tag: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "versionCurrent", tag)
                    }
                    0
                }
                // The saved required version is used when the current version is at least 872 or
                // the saved value is non-zero. Otherwise the limit is Int.MAX_VALUE, so a failed
                // lookup with a saved 0 gives Int.MAX_VALUE.
                val limit = if (versionCurrent >= 872 || requiredVersion != 0) requiredVersion else Int.MAX_VALUE
                key.updateValidity(Int.MAX_VALUE, true)
                key.updateValidity(limit, false)
                return key
            }
            1 -> {
                val key2 = PurchasableMapSource(owner)
                key2.setMinZoom(10000)
                // One loader thread normally, two when Logger2 is enabled.
                key2.setLimitThreads2(if (Logger2.isEnabled()) 2 else 1)
                return key2
            }
            else -> return TileDatabaseHelper(owner)
        }
    }
}
