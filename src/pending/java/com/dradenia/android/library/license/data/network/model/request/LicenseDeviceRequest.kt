package com.dradenia.android.library.license.data.network.model.request

import android.os.Build
import app.common.AppContext
import app.crypto.DeviceIdStore
import app.parse.ValueParser
import app.ui.support.MapAppHelper
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Request model for device-related endpoints, carrying common identifiers and device
 * information.
 *
 * @property licenseKey
 *   Currently owned license key.
 * @property flavor
 *   Currently used app flavor.
 * @property deviceId
 *   Device internal ID.
 * @property deviceSpec
 *   Device specification.
 * @property majorVersionCode
 *   Major version code of the app,
 *   based on first number before `.` of `versionName`.
 */
data class LicenseDeviceRequest(
    val licenseKey: String,
    val flavor: Int = MapAppHelper.getLazyInstance().firstInstance,
    val deviceId: String = DeviceIdStore.loadDeviceId(),
    val deviceSpec: String = Build.MANUFACTURER + "|" + Build.DEVICE + "|" + Build.MODEL,
    val majorVersionCode: Int = run {
        /**
         * Stays empty if the package lookup fails, so the major version falls back to 0 instead of
         * failing the request.
         */
        var versionNameLocal = ""
        try {
            val context = AppContext.getApp()
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName is treated the same as a failed lookup.
            versionNameLocal = pi.versionName ?: ""
        } catch (e: Exception) {
            // log at error priority (6) if the category allows it
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "versionName", e)
            }
        }

        // find most top number before `.`
        val idx = versionNameLocal.indexOf(".")
        /**
         * Only digits before the first dot count, so "12.3.1" gives 12. A version name with no
         * dot, or one that starts with a dot, gives 0.
         */
        if (idx > 0) ValueParser.parseInt(0, versionNameLocal.substring(0, idx)) else 0
    })
