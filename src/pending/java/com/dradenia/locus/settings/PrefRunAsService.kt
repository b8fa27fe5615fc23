package com.dradenia.locus.settings

import app.common.ResourceStrings
import app.notification.KeepAliveNotification
import app.worker3.WorkerRegistry
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Class for running app as service.
 *
 * @param titleId title string id
 * @param summaryId summary string id
 * @param key preference key
 * @param defValue default preference status
 */
class PrefRunAsService(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(
    titleId,
    summaryId,
    key,
    defValue
) {

    /**
     * Fills the app name into the summaryId string. If the name cannot be read, the error is
     * logged and "App" is used instead.
     */
    override val title: CharSequence get() {
        val appName = try {
            ResourceStrings.getString(R.string._app_name)
        } catch (e: Exception) {
            // log the problem and fall back to a generic name
            val category = LogCategory.DEFAULT
            // Logs only when the category's minimum level permits it, and uses the default logger
            // when none is set.
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.createTag(category, null), "appName", e)
            }
            "App"
        }
        return ResourceStrings.getString(summaryId, appName)
    }

    override fun onChanged() {
        if (getValue()) {
            WorkerRegistry.registerWorker(KeepAliveNotification.instance)
        } else {
            WorkerRegistry.unregisterWorker(KeepAliveNotification.instance)
        }
    }
}
